/*
 * On click, if a network is available, shows progress, resets pageIndex to 1 and reloads the first
 * page of OverdueDetailListFragment with the flag true. Otherwise it toasts the network_invalide
 * string and sends no request.
 */
package com.jd.plugin.receipt.ui;

import android.view.View;

import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.util.NetworkUtil;
import com.jd.plugin.receipt.widget.CustomToast;

class OverdueDetailRetryListener implements View.OnClickListener {

    final OverdueDetailListFragment fragment;

    OverdueDetailRetryListener(final OverdueDetailListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        if (NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
            fragment.plugin.showProgress("");
            fragment.pageIndex = 1;
            fragment.loadPage(fragment.pageIndex, true);
        } else {
            CustomToast.makeText(fragment.mActivity, fragment.getString(R.string.network_invalide)).show();
        }
    }
}
