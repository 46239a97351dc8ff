/*
 * Merges one page of transaction details into TransactionDetailListFragment's list. Page 1
 * replaces the list and later pages append to it. The fragment's pageIndex moves to this page only
 * when rows arrive, and TransactionDetailPagingListener asks for pageIndex + 1 next. A failure
 * shows the error view while the adapter is empty, and a toast otherwise.
 */
package com.jd.plugin.receipt.ui;

import com.jd.plugin.receipt.entity.TransactionDetail;
import com.jd.plugin.receipt.net.callback.ResultCallback;
import com.jd.plugin.receipt.widget.CustomToast;

import java.util.ArrayList;

/**
 * Pages rows into details. pageIndex is the page this request asked for.
 */
class TransactionDetailListCallback extends ResultCallback<ArrayList<TransactionDetail>> {

    final TransactionDetailListFragment fragment;
    private final int pageIndex;

    TransactionDetailListCallback(final TransactionDetailListFragment fragment, final int pageIndex) {
        this.fragment = fragment;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onFinish() {
        fragment.plugin.dismissProgress();
        fragment.listView.commit();
    }

    @Override
    public void onFailure(final String errorCode, final String errorMessage) {
        // Emptiness is judged by the adapter, so the error view never hides rows already listed;
        // code "1002" gets no toast, as in the other list callbacks.
        if (fragment.detailAdapter.getCount() == 0) {
            fragment.showErrorView(true);
        } else if (!"1002".equals(errorCode)) {
            CustomToast.makeText(fragment.mActivity, errorMessage).show();
        }
    }

    @Override
    public void onSuccess(final ArrayList<TransactionDetail> pageResult, final String message) {
        fragment.showErrorView(false);

        if (pageResult != null && pageResult.size() != 0) {
            // Page size is 20; a shorter page is the last one.
            fragment.listView.setLoadEnable(pageResult.size() >= 20);
            if (pageIndex == 1) {
                fragment.details.clear();
                fragment.showEmptyView(false);
            }
            fragment.details.addAll(pageResult);
            fragment.detailAdapter.notifyDataSetChanged();
            // Advances only when rows came back, so an empty next page is requested again.
            fragment.pageIndex = pageIndex;
            fragment.listView.addEndView(pageResult, 20);
        } else if (pageIndex == 1) {
            // An empty later page leaves the list, pageIndex and load-more as they were.
            fragment.showEmptyView(true);
        }
    }
}
