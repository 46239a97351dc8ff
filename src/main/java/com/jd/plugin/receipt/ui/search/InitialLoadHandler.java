/*
 * Starts the first load of a results screen when it gets message 1, which initViews posts with a
 * delay. Any other message is ignored.
 */
package com.jd.plugin.receipt.ui.search;

import android.os.Handler;
import android.os.Message;

class InitialLoadHandler extends Handler {
    
    final SearchResultFragment fragment;

    InitialLoadHandler(SearchResultFragment searchResultFragment) {
        fragment = searchResultFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            // The progress indicator shown here is dismissed by SearchResultCallback.onFinish, or
            // by loadPage when a load is already running.
            fragment.plugin.showProgress("");
            fragment.loadPage(1, true);
            break;

        default:
            break;
        }
    }
}
