/*
 * Base fragment for a paged list on a CPListView with pull-to-refresh, load-more, and separate
 * empty and error panels. Subclasses supply the title, empty message, adapter and fetchPage. The
 * callback field routes success to onDataLoaded, failure to showError and completion to
 * onLoadComplete. requestData stores the page it asks for in requestPage, and only onDataLoaded
 * copies it into currentPage, so a failed load-more retries the same page next time. The first
 * page is requested 400 ms after the view is created, through RefreshHandler.
 */
package com.jd.plugin.receipt.ui.impl;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.jd.plugin.receipt.Plugin;
import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.net.callback.ResultCallback;
import com.jd.plugin.receipt.ui.widget.CPListView;
import com.jd.plugin.receipt.widget.CustomToast;
import com.jd.robile.plugin.PluginFragment;
import com.lidroid.xutils.http.HttpHandler;

import java.util.List;

/**
 * 下拉刷新，上滑加载列表
 */
public abstract class AbsRefreshListFragment<T> extends PluginFragment {
    private View emptyArea;
    private CPListView listView;
    private TextView emptyMsgView;

    private View errorView;
    private View contentArea;

    private Button reloadButton;

    /**
     * Package-private because ListPullListener resets it to 1 on pull-to-refresh.
     */
    int currentPage = 1;
    /**
     * A response shorter than this is treated as the last page.
     */
    private int pageSize = 10;
    private int requestPage;

    /**
     * Becomes false only after a non-empty response, so an empty first page leaves it true.
     */
    private boolean firstLoad = true;

    public HttpHandler httpHandler;
    public Plugin plugin;

    /**
     * Its events go to this fragment's onDataLoaded, showError and onLoadComplete.
     */
    public ResultCallback<List<T>> callback = new RefreshCallback(
            AbsRefreshListFragment.this);

    /**
     * Delivers the delayed first-page request queued by autoLoadIfNeeded.
     */
    private Handler handler = new RefreshHandler(AbsRefreshListFragment.this);

    /**
     * 获取页面的标题
     */
    public abstract String getTitle();

    /**
     * 获取对应页数的数据
     * 
     * @param page 加载的页数
     * @param pageSize 页面大小
     */
    public abstract void fetchPage(int page, int pageSize);

    /**
     * 处理列表项的点击事件
     */
    public abstract void onListItemClick(AdapterView<?> parent, View view,
                                         int position, long id);

    /**
     * 获取当列表为空时要显示出来的提示
     */
    public abstract String getEmptyMessage();

    /**
     * 获取列表的Adapter
     */
    public abstract AbsListAdapter<T> getListAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the activity's plugin context is not a Plugin.
        plugin = (Plugin) mActivity.getPluginContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refresh_list, container,
                false);

        // Must run before autoLoadIfNeeded, which reads listView.
        initViews(view);

        //自动加载第一页，延时加载
        autoLoadIfNeeded();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancels the request held in httpHandler, if a subclass stored one, before the views are
        // released.
        if (httpHandler != null) {
            httpHandler.cancel();
        }

        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (plugin != null) {
            // Set on every resume, so the title returns when coming back to this fragment.
            plugin.setSimpleTitle(getTitle());
        }
    }

    /**
     * 初始化各个视图
     */
    private void initViews(View view) {
        emptyMsgView = (TextView) view.findViewById(R.id.empty_msg);

        listView = (CPListView) view.findViewById(R.id.receipt_list_lv);

        emptyArea = view.findViewById(R.id.empty_area);

        errorView = view.findViewById(R.id.error_view);
        contentArea = view.findViewById(R.id.content_area);

        reloadButton = (Button) view.findViewById(R.id.error_view_reload_btn);
        reloadButton.setOnClickListener(new ReloadClickListener(
                AbsRefreshListFragment.this));

        // Starts with the content visible and the error panel hidden.
        showErrorView(false);

        setupListView();

        emptyMsgView.setText(getEmptyMessage());
    }

    /**
     * 空白区提示处理
     * 
     * @param show true:显示 false:隐藏
     */
    private void showEmptyView(boolean show) {
        if (show) {
            emptyArea.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyArea.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 错误提示
     * 
     * @param show TRUE表示显示，false表示取消显示
     */
    private void showErrorView(boolean show) {
        if (show) {
            errorView.setVisibility(View.VISIBLE);
            contentArea.setVisibility(View.GONE);
        } else {
            errorView.setVisibility(View.GONE);
            contentArea.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 错误回调
     * 
     * @param code 错误码
     * @param message 错误信息
     */
    void showError(String code, String message) {
        // With no items yet, the full error panel replaces the content. With items already shown,
        // they stay and only a toast appears, and the toast is skipped for code "1002".
        if (getListAdapter().getCount() == 0) {
            showErrorView(true);
        } else {
            if (!"1002".equals(code)) {
                CustomToast.makeText(mActivity, message).show();
            }
        }
    }

    /**
     * 请求数据
     * 
     * @param isShowProgress true:显示进度 false:不显示
     * @param isRefresh true:刷新第一页 false:加载下一页
     */
    void requestData(boolean isShowProgress, boolean isRefresh) {
        if (isShowProgress) {
            plugin.showProgress("");
        }

        if (isRefresh) {
            // Example: with currentPage 2, a load-more requests page 3, while a refresh always
            // requests page 1.
            requestPage = 1;
        } else {
            requestPage = currentPage + 1;
        }

        fetchPage(requestPage, pageSize);
    }

    /**
     * 数据加载完毕回调
     */
    void onDataLoaded(List<T> data) {
        showErrorView(false);
        // On an empty first page the empty panel hides the list and the adapter is left unchanged.
        // On a later page load-more is disabled, and currentPage still advances, for example from
        // 2 to 3.
        if (data == null || data.size() == 0) {
            currentPage = requestPage;
            if (currentPage == 1) {
                showEmptyView(true);
            } else {
                listView.setLoadEnable(false);
            }
        } else {

            // Example: 7 items against pageSize 10 disables load-more, while exactly 10 keeps it
            // enabled.
            if (data.size() < pageSize) {
                listView.setLoadEnable(false);
            } else {
                listView.setLoadEnable(true);
            }

            currentPage = requestPage;

            // Page 1 replaces the adapter contents and brings the list back from the empty panel;
            // later pages append.
            if (currentPage == 1) {
                getListAdapter().replaceItems(data);
                showEmptyView(false);
            } else {
                getListAdapter().appendItems(data);
            }

            firstLoad = false;  //延时加载绕过时间只有在这个时间赋值
        }
    }

    /**
     * 加载更多处理
     */
    private void autoLoadIfNeeded() {
        // While no data has arrived, each new view schedules page 1 with progress after 400 ms.
        // Otherwise the adapter already holds data, and load-more is re-enabled only when the list
        // reports at least pageSize rows.
        if (firstLoad) {
            handler.sendEmptyMessageDelayed(0, 400);
        } else {
            if (listView.getAdapter().getCount() >= pageSize) {
                listView.setLoadEnable(true);
            }
        }
    }

    /**
     * 取消加载的提示
     */
    final void onLoadComplete() {
        // Called from RefreshCallback.onFinish to hide the progress and call commit on the list.
        plugin.dismissProgress();
        listView.commit();
    }

    /**
     * 给ListView设置Adapter，并设置滑动加载事件
     */
    private void setupListView() {
        // getListAdapter is called again in showError and onDataLoaded, so it must return this
        // same instance for data to reach the visible list.
        listView.setAdapter(getListAdapter());

        //支持刷新
        listView.setRefreshEnable(true);
        //加载更多默认关闭
        listView.setLoadEnable(false);
        //自动加载更多开启
        listView.setAutoPullLoadEnable(true);
        // Pull and load-more gestures go to ListPullListener, which calls requestData.
        listView.setCPListViewListener(new ListPullListener(AbsRefreshListFragment.this));

        listView.setOnItemClickListener(new ItemClickListener(AbsRefreshListFragment.this));
    }
}
