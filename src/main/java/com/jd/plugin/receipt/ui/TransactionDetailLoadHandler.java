/*
 * Lets a posted message restart the transaction list load on the handler's thread, using the same
 * steps as the retry click.
 */
package com.jd.plugin.receipt.ui;

import android.os.Handler;
import android.os.Message;

class TransactionDetailLoadHandler extends Handler {

    final TransactionDetailListFragment fragment;

    TransactionDetailLoadHandler(final TransactionDetailListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(final Message msg) {
        // what 1 restarts from page 1 with progress shown. Other values are ignored.
        switch (msg.what) {
            case 1:
                fragment.plugin.showProgress("");
                // The reset comes first, so loadDetails asks for page 1 and a later load-more asks
                // for page 2.
                fragment.pageIndex = 1;
                fragment.loadDetails(fragment.pageIndex, true);
                break;
            default:
                break;
        }
    }
}
