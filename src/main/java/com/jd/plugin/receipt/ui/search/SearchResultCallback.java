/*
 * Receives one page of product search results for a SearchResultFragment and updates its shared
 * state: the records list, currentPage, autoLoadMore and the loading flag. onFinish undoes the
 * progress and loading state whatever the outcome. onFailure chooses between the error view and a
 * toast. onSuccess replaces the list for page 1 and appends to it for later pages. A page shorter
 * than 10 turns auto-load-more off.
 */
package com.jd.plugin.receipt.ui.search;

import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.entity.WaresRecords;
import com.jd.plugin.receipt.net.callback.ResultCallback;
import com.jd.plugin.receipt.util.AmountFormatter;
import com.jd.plugin.receipt.widget.CustomToast;

import java.util.ArrayList;

class SearchResultCallback extends ResultCallback<ArrayList<WaresRecords>> {
    
    final SearchResultFragment fragment;
    /**
     * The page this callback was created for. It decides replace or append and is copied to
     * currentPage on success.
     */
    private final int requestPage;

    SearchResultCallback(SearchResultFragment searchResultFragment, int page) {
        fragment = searchResultFragment;
        requestPage = page;
    }

    @Override
    public void onFinish() {
        fragment.plugin.dismissProgress();
        // Clearing loading lets loadPage send the next request; until then loadPage drops new
        // requests.
        fragment.loading = false;

        fragment.pullToRefresh.getHeaderLayout().setLastUpdatedLabel("上次刷新："
                + AmountFormatter.formatTime(System.currentTimeMillis()));
        fragment.pullToRefresh.onRefreshComplete();

        // After a later page, the grid scrolls by 25 dp so the newly added rows come into view.
        if (requestPage != 1) {
            fragment.resultGrid.smoothScrollBy(
                    fragment.mActivity.getResources().getDimensionPixelSize(R.dimen.dp_25), 0);
        }

    }

    @Override
    public void onFailure(String code, String msg) {
        // With nothing shown yet, the full error view with its retry button replaces the grid;
        // otherwise the results already on screen stay and only a toast appears.
        if (fragment.adapter.getCount() == 0) {
            fragment.showError(true);
        } else if (!"1002".equals(code)) {
            CustomToast.makeText(fragment.mActivity, msg).show();
        }
    }

    @Override
    public void onSuccess(ArrayList<WaresRecords> data, String msg) {
        // Also makes the grid visible again, undoing an earlier error view before the empty or
        // result state is chosen.
        fragment.showError(false);
        if (data == null || data.size() == 0) {
            // An empty first page shows the empty view; an empty later page only ends paging and
            // leaves the loaded results in place.
            if (requestPage == 1) {
                fragment.showEmpty(true);
            } else {
                fragment.autoLoadMore = false;
                fragment.pullToRefresh.setAutoLoadMoreEnable(fragment.autoLoadMore);
            }
            return;
        }

        if (requestPage == 1) {
            // Page 1 replaces the list, so a pull-down refresh does not duplicate results.
            fragment.records.clear();
            fragment.records.addAll(data);
            fragment.showEmpty(false);
        } else {
            fragment.records.addAll(data);
        }

        // Set only for non-empty pages, so the next pull up asks for the page after the last one
        // that had data.
        fragment.currentPage = requestPage;
        // a short page means there is nothing more to load
        if (data.size() < 10) {
            fragment.autoLoadMore = false;
            fragment.pullToRefresh.setAutoLoadMoreEnable(fragment.autoLoadMore);
        }
        // The adapter is notified after records change, so the grid redraws from the updated list.
        fragment.adapter.notifyDataSetChanged();
    }
}
