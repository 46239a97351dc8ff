/*
 * Connects the pull-to-refresh grid to paging. A pull down reloads from page 1, and a pull up asks
 * for the page after the last one loaded.
 */
package com.jd.plugin.receipt.ui.search;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class ResultRefreshListener implements OnRefreshListener2<GridView> {
    
    final SearchResultFragment fragment;

    ResultRefreshListener(SearchResultFragment searchResultFragment) {
        fragment = searchResultFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        // Page 1 also turns auto-load-more back on inside loadPage.
        fragment.loadPage(1, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // currentPage only moves forward after a non-empty success, so after a failed or empty
        // page the same next page is asked for again.
        fragment.loadPage(fragment.currentPage + 1, false);
    }
    
}
