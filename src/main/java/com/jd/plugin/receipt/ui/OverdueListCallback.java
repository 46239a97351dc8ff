/*
 * Applies one page of OverdueListBean results to OverdueDetailListFragment. Page 1 replaces the
 * list and later pages append to it. The fragment's pageIndex takes this request's page number
 * only after a non-empty reply. onFinish hides progress and commits the list view.
 */
package com.jd.plugin.receipt.ui;

import com.jd.plugin.receipt.entity.OverdueListBean;
import com.jd.plugin.receipt.net.callback.ResultCallback;
import com.jd.plugin.receipt.widget.CustomToast;

import java.util.ArrayList;

class OverdueListCallback extends ResultCallback<ArrayList<OverdueListBean>> {

    final OverdueDetailListFragment fragment;
    private final int pageIndex;

    OverdueListCallback(final OverdueDetailListFragment fragment, final int pageIndex) {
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

        // With no rows shown, a failure switches to the error view. With rows shown, the rows stay
        // and the message is toasted, unless the error code is "1002", which stays silent.
        if (fragment.adapter.getCount() == 0) {
            fragment.showError(true);
        } else if (!"1002".equals(errorCode)) {
            CustomToast.makeText(fragment.mActivity, errorMessage).show();
        }
    }

    @Override
    public void onSuccess(final ArrayList<OverdueListBean> pageResult,
            final String message) {
        fragment.showError(false);

        if (pageResult != null && pageResult.size() != 0) {
            // A short page means the end of the data. For example, 20 items keeps load-more on,
            // while 7 items switches it off.
            if (pageResult.size() < 20) {
                fragment.listView.setLoadEnable(false);
            } else {
                fragment.listView.setLoadEnable(true);
            }
            if (pageIndex == 1) {
                fragment.overdueList.clear();
                fragment.overdueList.addAll(pageResult);
                fragment.adapter.notifyDataSetChanged();
                fragment.showEmpty(false);
            } else {
                fragment.overdueList.addAll(pageResult);
                fragment.adapter.notifyDataSetChanged();
            }
            fragment.pageIndex = pageIndex;
            fragment.listView.addEndView(pageResult, 20);

        } else {
            // An empty page 1 shows the empty view. An empty later page changes neither the list
            // nor the load-more state.
            if (pageIndex == 1) {
                fragment.showEmpty(true);
            }
        }
    }
}
