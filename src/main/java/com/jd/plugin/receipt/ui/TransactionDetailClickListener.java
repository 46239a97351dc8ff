/*
 * Handles a tap that reloads the transaction list from page 1 when the device reports a network.
 * TransactionDetailLoadHandler performs the same reset.
 */
package com.jd.plugin.receipt.ui;

import android.view.View;

import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.util.NetworkUtil;
import com.jd.plugin.receipt.widget.CustomToast;

class TransactionDetailClickListener implements View.OnClickListener {

    final TransactionDetailListFragment fragment;

    TransactionDetailClickListener(final TransactionDetailListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // Retries from page 1 with progress when a network is available; otherwise a toast.
        if (NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
            fragment.plugin.showProgress("");
            // pageIndex is reset before the call, so the next load-more asks for page 2.
            fragment.pageIndex = 1;
            fragment.loadDetails(fragment.pageIndex, true);
        } else {
            // With no network, only a toast from the network_invalide string appears, and
            // pageIndex is left unchanged.
            CustomToast.makeText(fragment.mActivity, fragment.getString(R.string.network_invalide)).show();
        }
    }
}
