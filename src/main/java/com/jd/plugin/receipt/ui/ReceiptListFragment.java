/*
 * Shows a paged list of receipts for one status, picked by the receipt_type argument read in
 * onCreate. onCreateView finds the views, wires the list listeners and calls scheduleLoad. On the
 * first load, scheduleLoad posts a delayed message to the handler; on later view rebuilds it only
 * turns pull-up loading back on. loadReceipts sends a TicketListRequest and keeps its HttpHandler
 * so that onDestroyView can cancel it. onReceiptsLoaded takes a page body with its page number and
 * replaces or appends adapter rows, updating pageIndex, the load-more switch and the empty view.
 * The empty message and the page title both depend on receiptType 0, 1 or 2.
 */
package com.jd.plugin.receipt.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jd.plugin.receipt.Plugin;
import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.entity.ReceiptBean;
import com.jd.plugin.receipt.upload.ReceiptApi;
import com.jd.plugin.receipt.request2.TicketListRequest;
import com.jd.plugin.receipt.ui.adapter.ReceiptListAdapter;
import com.jd.plugin.receipt.ui.widget.CPListView;
import com.jd.robile.plugin.PluginFragment;
import com.lidroid.xutils.http.HttpHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 小票列表界面
 *
 */
public class ReceiptListFragment extends PluginFragment {

    /**
     * Used as the request page size and as the full-page threshold: a page with fewer than 10
     * items means there are no more pages, so load-more is switched off.
     */
    private int pageSize = 10;
    /**
     * Receives message 0, which scheduleLoad posts 400 ms after the first view is built.
     */
    private Handler handler = new ReceiptListHandler(this);
    // 小票状态
    int receiptType;

    /**
     * Taken from the activity's plugin context in onCreate and used for the progress dialog and
     * the title bar.
     */
    Plugin plugin;

    // 小票列表
    CPListView receiptListView;
    /**
     * Created in onCreate, not in onCreateView, so its rows survive a view rebuild; scheduleLoad
     * reads its count to decide whether to re-enable pull-up loading.
     */
    ReceiptListAdapter receiptAdapter;

    // 分页加载的当前页面索引
    int pageIndex = 1;

    // 标识第一次加载
    boolean isFirstLoad = true;

    // 无数据提示
    private View emptyArea;
    private TextView emptyMsgView;

    // 有数据时展示的界面
    private View contentArea;

    // 错误提示界面
    private View errorView;

    /**
     * Mirrors the adapter's list after each non-empty page.
     */
    private List<ReceiptBean> receipts;

    /**
     * Holds only the most recent request, so onDestroyView cancels that one.
     */
    private HttpHandler<?> httpHandler;

    /**
     * The order matters: showErrorView needs errorView and contentArea already found, and
     * initListView needs receiptListView plus the adapter built in onCreate.
     */
    private void initViews(View root)
    {
        emptyMsgView = (TextView)root.findViewById(R.id.empty_msg);

        receiptListView = (CPListView)root.findViewById(R.id.receipt_list_lv);

        emptyArea = root.findViewById(R.id.empty_area);
        errorView = root.findViewById(R.id.error_view);
        contentArea = root.findViewById(R.id.content_area);

        reloadButton = (Button)root.findViewById(R.id.error_view_reload_btn);
        reloadButton.setOnClickListener(new ReceiptListRefreshClickListener(this));
        showErrorView(false);

        initListView();
        setEmptyText();
    }

    /**
     * Swaps errorView and contentArea, so at most one of the two is visible.
     */
    void showErrorView(boolean show)
    {
        if (show)
        {
            errorView.setVisibility(View.VISIBLE);
            contentArea.setVisibility(View.GONE);
        }
        else
        {
            errorView.setVisibility(View.GONE);
            contentArea.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pull-up loading starts disabled and is enabled only after a full page arrives, in
     * onReceiptsLoaded or scheduleLoad.
     */
    private void initListView()
    {
        receiptListView.setAdapter(receiptAdapter);
        // 设置下拉刷新使能
        receiptListView.setRefreshEnable(true);
        // 默认不使能上拉加载
        receiptListView.setLoadEnable(false);
        // 启用自动加载更多
        receiptListView.setAutoPullLoadEnable(true);
        receiptListView.setCPListViewListener(new ReceiptListLoadListener(this));
        receiptListView.setOnItemClickListener(new ReceiptListItemClickListener(this));
    }

    private Button reloadButton;

    /**
     * Formats empty_msg_receipt_list with a status label for types 0, 1 and 2; any other type
     * leaves the message blank.
     */
    private void setEmptyText()
    {
        String statusStr = "";
        switch (receiptType)
        {
            case 0:
                statusStr = mActivity.getResources().getString(R.string.empty_msg_receipt_list, "待审核");
                break;
            case 1:
                statusStr = mActivity.getResources().getString(R.string.empty_msg_receipt_list, "返现成功");
                break;
            case 2:
                statusStr = mActivity.getResources().getString(R.string.empty_msg_receipt_list, "返现失败");
                break;
            default:
                break;
        }
        emptyMsgView.setText(statusStr);
    }

    private void showEmptyView(boolean show)
    {
        if (show)
        {
            emptyArea.setVisibility(View.VISIBLE);
            receiptListView.setVisibility(View.GONE);
        }
        else
        {
            emptyArea.setVisibility(View.GONE);
            receiptListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 首次加载时延迟触发加载，否则按已有数据恢复上拉加载
     */
    private void scheduleLoad()
    {
        // For example, coming back with 10 rows in the adapter re-enables pull-up, while 7 rows
        // keeps it off because the last page was short.
        if (isFirstLoad)
        {
            // 第一次加载时启动刷新功能
            handler.sendEmptyMessageDelayed(0, 400);
        }
        else if (receiptListView.getAdapter().getCount() >= pageSize)
        {
            // 已有一整页数据时允许上拉加载
            receiptListView.setLoadEnable(true);
        }
    }

    /**
     * The next page is pageIndex + 1, but pageIndex itself only moves once the response reaches
     * onReceiptsLoaded. For example, with pageIndex 2 this requests page 3.
     */
    void loadReceipts(boolean toShowProgress, final boolean isFirstPage)
    {
        if (toShowProgress)
        {
            plugin.showProgress("");
        }

        int pageNum = isFirstPage ? 1 : pageIndex + 1;
        TicketListRequest request = new TicketListRequest(receiptType, String.valueOf(pageNum), String.valueOf(pageSize));

        // The requested page number travels with the callback so that the response can be matched
        // to the page it asked for.
        httpHandler = ReceiptApi.getInstance(mActivity).fetchReceiptList(this, request, new ReceiptListCallback(this, pageNum));
    }

    /**
     * The pageIndex parameter shadows the field. Page 1 with 10 items replaces the rows and
     * enables load-more. Page 2 with 4 items appends them and disables it. An empty page 1 shows
     * the empty view, and an empty later page keeps the rows but stops pull-up.
     */
    protected void onReceiptsLoaded(ArrayList<ReceiptBean> body, int pageIndex)
    {
        // 隐藏错误界面
        showErrorView(false);
        // 页面有数据展示
        if (body != null && body.size() != 0)
        {
            // 如果当前加载的小于设定的加载条数
            if (body.size() < pageSize)
            {
                receiptListView.setLoadEnable(false);
            }
            else
            {
                receiptListView.setLoadEnable(true);
            }

            // The field is updated only here, so a failed request leaves it unchanged.
            this.pageIndex = pageIndex;
            if (this.pageIndex == 1)
            {
                receiptAdapter.setReceipts(body);

                // 设置空提示界面不显示
                showEmptyView(false);
            }
            else
            {
                receiptAdapter.appendReceipts(body);
            }

            receipts = receiptAdapter.getReceipts();
        }
        else
        {
            // 设置当前页面索引
            this.pageIndex = pageIndex;
            // 如果是第一页
            if (this.pageIndex == 1)
            {
                // 展示提示无数据提示界面
                showEmptyView(true);
            }
            else
            {
                // 没有更多数据则不能拖动上拉
                receiptListView.setLoadEnable(false);
            }
        }
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Bundle.getInt returns 0 when the key is missing, which selects the first status.
        receiptType = getArguments().getInt("receipt_type");

        plugin = (Plugin)mActivity.getPluginContext();

        receiptAdapter = new ReceiptListAdapter(mActivity, receiptType);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.fragment_receipt_list, container, false);

        initViews(root);
        scheduleLoad();

        return root;
    }

    @Override
    public void onDestroyView()
    {
        if (httpHandler != null)
        {
            httpHandler.cancel();
        }

        super.onDestroyView();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Set on every resume so the shared title bar shows this status again after returning from
        // another screen; other types give an empty title.
        if (plugin != null)
        {
            String statusStr = "";
            switch (receiptType)
            {
                case 0:
                    statusStr = "待审核小票";
                    break;
                case 1:
                    statusStr = "返现成功小票";
                    break;
                case 2:
                    statusStr = "返现失败小票";
                    break;
                default:
                    break;
            }
            plugin.setSimpleTitle(statusStr);
        }
    }

}
