/*
 * Forwards the list widget's refresh and load-more actions to OverdueDetailListFragment.loadPage,
 * with false as the second argument.
 */
package com.jd.plugin.receipt.ui;

import com.jd.plugin.receipt.ui.widget.ActionCallback;

class OverdueDetailLoadMoreListener implements ActionCallback {

    final OverdueDetailListFragment fragment;

    OverdueDetailLoadMoreListener(final OverdueDetailListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Refresh resets to page 1.
        fragment.pageIndex = 1;
        fragment.loadPage(fragment.pageIndex, false);
    }

    @Override
    public void onLoadMore() {
        // pageIndex is raised only by OverdueListCallback after a non-empty reply, so a failed
        // load-more asks for the same page again.
        fragment.loadPage(fragment.pageIndex + 1, false);
    }
}
