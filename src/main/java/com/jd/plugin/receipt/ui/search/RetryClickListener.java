/*
 * Handles the retry button on the results error view, reloading from page 1 when the network is up
 * and otherwise showing a toast.
 */
package com.jd.plugin.receipt.ui.search;

import android.view.View;
import android.view.View.OnClickListener;

import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.util.NetworkUtil;
import com.jd.plugin.receipt.widget.CustomToast;

class RetryClickListener implements OnClickListener {
    
    final SearchResultFragment fragment;

    RetryClickListener(SearchResultFragment searchResultFragment) {
        fragment = searchResultFragment;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
            fragment.plugin.showProgress("");
            // Loads with the progress indicator shown, the same way as the first load in
            // InitialLoadHandler.
            fragment.loadPage(1, true);
        } else {
            // No request is sent while offline; the error view stays visible.
            CustomToast.makeText(fragment.mActivity, fragment.getString(R.string.network_invalide)).show();
        }
    }
    
}
