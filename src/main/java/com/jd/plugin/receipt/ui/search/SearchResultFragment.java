/*
 * Shows the product search results for a keyword as a paged pull-to-refresh grid inside the
 * AbsSearchResultFragment frame. The keyword comes from the arguments set by newInstance. The
 * first load is posted 600 ms after the views are built. loadPage sends requests of 10 items, and
 * SearchResultCallback fills records, updates currentPage and toggles the empty and error views.
 * Results survive view recreation in records, and the auto-load-more flag is kept in the arguments
 * between onStop and onResume.
 */
package com.jd.plugin.receipt.ui.search;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.entity.WaresRecords;
import com.jd.plugin.receipt.upload.ReceiptApi;
import com.jd.plugin.receipt.request2.WaresQueryRequest;
import com.jd.plugin.receipt.ui.adapter.WaresAdapter;
import com.jd.plugin.receipt.ui.widget.MyPullToRefreshGridView;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class SearchResultFragment extends AbsSearchResultFragment {
    
    /**
     * Package-visible fields are read and written by SearchResultCallback and the listener
     * classes.
     */
    MyPullToRefreshGridView pullToRefresh;
    GridView resultGrid;
    WaresAdapter adapter;
    private ViewGroup emptyView;
    private View errorView;
    private Button retryButton;
    
    /**
     * Whether pulling up near the end loads the next page automatically; page 1 turns it on and a
     * short or empty page turns it off.
     */
    boolean autoLoadMore = false;
    /**
     * 1-based number of the last page that returned data.
     */
    int currentPage = 1;
    /**
     * True while a request is outstanding; loadPage refuses to start another.
     */
    boolean loading = false;
    
    /**
     * Outlives the view, so a recreated view shows the earlier results without reloading.
     */
    ArrayList<WaresRecords> records = new ArrayList<WaresRecords>();
    
    private Handler loadHandler = new InitialLoadHandler(this);

    public static SearchResultFragment newInstance(String keyword) {
        SearchResultFragment result = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putString("args_keyword", keyword);
        result.setArguments(args);
        return result;
    }
    
    @Override
    public View createContentView(LayoutInflater layoutInflater) {
        View contentView = layoutInflater.inflate(R.layout.fragment_serach_result, null);
        initViews(contentView);
        return contentView;
    }

    @Override
    public String getKeyword() {
        // Needs the arguments set by newInstance.
        return getArguments().getString("args_keyword");
    }

    private void initViews(View contentView) {
        emptyView = (ViewGroup)contentView.findViewById(R.id.empty_area);
        errorView = contentView.findViewById(R.id.error_view);
        retryButton = (Button)contentView.findViewById(R.id.error_view_reload_btn);
        retryButton.setOnClickListener(new RetryClickListener(this));
        pullToRefresh = (MyPullToRefreshGridView)contentView.findViewById(R.id.wares_gridview);
        resultGrid = pullToRefresh.getRefreshableView();
        
        resultGrid.setOnItemClickListener(new WaresItemClickListener(this));
        pullToRefresh.setOnRefreshListener(new ResultRefreshListener(this));
        pullToRefresh.getFooterLayout().setLastUpdatedLabel(null);
        
        // The adapter comes from onCreate, which runs before onCreateView reaches
        // createContentView.
        resultGrid.setAdapter(adapter);
        
        showError(false);
        if (records == null || records.size() <= 0) {
            // The first load waits 600 ms through InitialLoadHandler, so the progress indicator
            // and request start after the view is in place.
            loadHandler.sendEmptyMessageDelayed(1, 600);
            
        } else {
            // With existing records, the grid is shown at once and no request is sent.
            showEmpty(false);
        }
    }

    /**
     * Toggles between the error view and the grid; the empty view is left as it is.
     */
    void showError(boolean should) {
        if (should) {
            errorView.setVisibility(View.VISIBLE);
            resultGrid.setVisibility(View.GONE);
        } else {
            errorView.setVisibility(View.GONE);
            resultGrid.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Toggles between the empty view and the grid; the error view is left as it is.
     */
    final void showEmpty(boolean showThis) {
        if (showThis) {
            emptyView.setVisibility(View.VISIBLE);
            resultGrid.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            resultGrid.setVisibility(View.VISIBLE);
        }
    }

    public void loadPage(int page, boolean isRefresh) {
        // Any load of page 1 turns auto-load-more back on, even when the request is then dropped.
        if (page == 1) {
            autoLoadMore = true;
            pullToRefresh.setAutoLoadMoreEnable(autoLoadMore);
        }
        if (loading) {
            // A request is already running, so this call sends nothing; it only dismisses any
            // progress indicator just shown by its caller.
            plugin.dismissProgress();
            return;
        }
        WaresQueryRequest waresRequest = new WaresQueryRequest(page, 10, getKeyword());
        // Set just before the request is sent; SearchResultCallback.onFinish clears it.
        loading = true;
        ReceiptApi.getInstance(mActivity).fetchWaresSearch(this, waresRequest, new SearchResultCallback(this, page));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BitmapUtils bitmapUtils = new BitmapUtils(mActivity);
        // Built here, before the view exists, so initViews can attach it.
        adapter = new WaresAdapter(mActivity, records, bitmapUtils);
    }

    @Override
    public void onResume() {
        super.onResume();
        plugin.mTitleBar.setVisibility(View.GONE);
        // Bundle.getBoolean gives false when no value was stored, so on the first resume auto-load
        // stays off until the delayed page-1 load turns it on.
        autoLoadMore = getArguments().getBoolean("args_key_autoload");
        pullToRefresh.setAutoLoadMoreEnable(autoLoadMore);
    }

    @Override
    public void onStop() {
        // Written into the arguments so onResume can restore the flag when the fragment comes
        // back.
        getArguments().putBoolean("args_key_autoload", autoLoadMore);
        super.onStop();
    }
    
}
