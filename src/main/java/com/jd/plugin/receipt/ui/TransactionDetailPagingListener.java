package com.jd.plugin.receipt.ui;

import com.jd.plugin.receipt.ui.widget.ActionCallback;

class TransactionDetailPagingListener implements ActionCallback {

    final TransactionDetailListFragment fragment;

    TransactionDetailPagingListener(final TransactionDetailListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Refresh (pull down) restarts from page 1.
        fragment.pageIndex = 1;
        fragment.loadDetails(fragment.pageIndex, false);
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page; TransactionDetailListCallback advances pageIndex when rows come.
        fragment.loadDetails(fragment.pageIndex + 1, false);
    }
}
