/*
 * On a dialog cancel, cancels the ResultHandler for the receipt activity, passes cancelCode to the
 * optional listener, then acts on that code.
 */
package com.jd.plugin.receipt;

import android.content.DialogInterface;

import com.jd.robile.maframe.ResultHandler;
import com.jd.robile.maframe.concurrent.CancelListener;

class ResultCancelListener implements DialogInterface.OnCancelListener {

    final Plugin plugin;
    private final CancelListener listener;
    private final int cancelCode;

    ResultCancelListener(Plugin plugin, CancelListener listener, int cancelCode) {
        this.plugin = plugin;
        this.listener = listener;
        this.cancelCode = cancelCode;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        ResultHandler.cancel(plugin.receiptActivity);
        // The listener may be null; in that case the code is only handled by the switch below.
        if (listener != null) {
            listener.onCancel(cancelCode);
        }
        // Codes 0, 1 and 2 call backFinish, code 3 finishes the activity directly, and any other
        // code does nothing further.
        switch (cancelCode) {
            case 0:
                plugin.backFinish();
                break;
            case 1:
                plugin.backFinish();
                break;
            case 2:
                plugin.backFinish();
                break;
            case 3:
                plugin.receiptActivity.finish();
                break;
            default:
                break;
        }
    }
}
