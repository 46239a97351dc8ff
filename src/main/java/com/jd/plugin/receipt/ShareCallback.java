/*
 * Callback for share requests that only logs: a successful share logs the server message under the
 * tag "share"; failure and finish do nothing.
 */
package com.jd.plugin.receipt;

import com.jd.plugin.receipt.net.callback.ResultCallback;
import com.jd.plugin.receipt.util.Logger;

class ShareCallback extends ResultCallback {

    final Plugin plugin;

    ShareCallback(Plugin plugin){
        this.plugin = plugin;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onSuccess(Object result, String msg) {
        // The cast assumes the result is a String.
        logShare((String) result, msg);
    }

    @Override
    public void onFailure(String resultCode, String msg) {

    }

    public void logShare(String data, String msg) {
        Logger.log("share", msg, "d");
    }
}
