/*
 * Lets OverdueDetailListFragment trigger a full reload by message. A message with what 1 shows
 * progress, resets pageIndex to 1 and loads page 1 with the flag true. Any other code is ignored.
 */
package com.jd.plugin.receipt.ui;

import android.os.Handler;
import android.os.Message;

class OverdueDetailHandler extends Handler {

    final OverdueDetailListFragment fragment;

    OverdueDetailHandler(final OverdueDetailListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(final Message msg) {

        switch (msg.what) {
            case 1:
                fragment.plugin.showProgress("");
                fragment.pageIndex = 1;
                fragment.loadPage(fragment.pageIndex, true);

                break;
            default:
                break;
        }
    }
}
