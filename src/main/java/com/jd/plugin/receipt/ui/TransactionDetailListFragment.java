/*
 * Shows a paged list of transaction details in a CPListView with pull-down refresh and automatic
 * load-more. onCreateView builds the views, hides the error view and posts message 1 to
 * TransactionDetailLoadHandler after 400 ms. loadDetails sends a TransactionQueryRequest for 20
 * rows per page and passes the page number on to TransactionDetailListCallback. The paging and
 * reload listeners each receive this fragment. The details field outlives view rebuilds, and each
 * new adapter is built over it.
 */
package com.jd.plugin.receipt.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jd.plugin.receipt.Plugin;
import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.entity.TransactionDetail;
import com.jd.plugin.receipt.upload.ReceiptApi;
import com.jd.plugin.receipt.request2.TransactionQueryRequest;
import com.jd.plugin.receipt.ui.adapter.TransactionDetailAdapter;
import com.jd.plugin.receipt.ui.widget.CPListView;
import com.jd.robile.plugin.PluginFragment;

import java.util.ArrayList;

/**
 * 交易明细列表
 *
 */
public class TransactionDetailListFragment extends PluginFragment {
    // Hander 刷新列表数据
    private Handler handler = new TransactionDetailLoadHandler(this);

    // 交易明细列表
    CPListView listView;
    /**
     * Created anew in initViews on each view build, over the details list field.
     */
    TransactionDetailAdapter detailAdapter;

    // 分页加载的当前页面索引
    int pageIndex = 1;

    // 无数据提示
    private ViewGroup emptyArea;

    // 错误提示界面
    private View errorView;

    // 错误提示界面刷新按钮
    private Button reloadButton;

    // 有数据时展示的界面
    private View contentArea;

    Plugin plugin;

    // 分页加载的列表
    ArrayList<TransactionDetail> details = new ArrayList<TransactionDetail>();

    /**
     * Requests 20 rows per page, the same size onCreateView passes to addEndView.
     */
    final void loadDetails(int pageIndex, boolean showProgress)
    {
        TransactionQueryRequest request = new TransactionQueryRequest(0, pageIndex, 20);
        ReceiptApi.getInstance(mActivity).fetchTransactions(this, request, new TransactionDetailListCallback(this, pageIndex));
    }

    private void initViews(View root)
    {
        listView = (CPListView)root.findViewById(R.id.detail_list);

        emptyArea = (ViewGroup)root.findViewById(R.id.empty_area);

        errorView = root.findViewById(R.id.error_view);
        reloadButton = (Button)root.findViewById(R.id.error_view_reload_btn);

        contentArea = root.findViewById(R.id.content_area);

        // The reload button and the paging listener both receive this fragment.
        reloadButton.setOnClickListener(new TransactionDetailClickListener(this));

        detailAdapter = new TransactionDetailAdapter(mActivity, details);
        listView.setAdapter(detailAdapter);

        // 设置下拉刷新
        listView.setRefreshEnable(true);
        // 默认不启用上拉加载
        listView.setLoadEnable(false);
        // 启用自动加载
        listView.setAutoPullLoadEnable(true);

        listView.setCPListViewListener(new TransactionDetailPagingListener(this));
    }

    void showErrorView(boolean toShow)
    {
        if (toShow)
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
     * Swaps the empty area and the list, so at most one of the two is visible.
     */
    final void showEmptyView(boolean toShow)
    {
        if (toShow)
        {
            emptyArea.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        else
        {
            emptyArea.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        plugin = (Plugin)mActivity.getPluginContext();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.transaction_details_fragment, container, false);
        // Forces the root view to fill its parent in both directions.
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        initViews(root);

        showErrorView(false);

        // 发送加载列表数据
        handler.sendEmptyMessageDelayed(1, 400);
        // 加载过列表则使用Adapter里边缓存的列表
        if (detailAdapter.getDetails() != null && detailAdapter.getDetails().size() > 0)
        {
            // Passes the same page size of 20 that loadDetails requests.
            listView.addEndView(detailAdapter.getDetails(), 20);
        }

        return root;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Set on every resume because the plugin title bar is shared with other screens.
        plugin.setSimpleTitle(getString(R.string.transaction_detail_title));
    }
}
