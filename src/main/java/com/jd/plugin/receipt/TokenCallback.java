/*
 * Receives the token reply from the host bridge request made in Plugin.initUI. On failure it shows
 * no_account_info and closes the activity; on success it stores the token and starts the login.
 */
package com.jd.plugin.receipt;

import android.os.Bundle;

import com.jd.jrapp.pbridge.IHttpResponseHandle;
import com.jd.plugin.receipt.widget.CustomToast;
import com.jd.plugin.receipt.util.AppConfig;

class TokenCallback implements IHttpResponseHandle {

    /**
     * The savedInstanceState from initUI, handed to doLogin so that a restored activity skips the
     * login request.
     */
    private final Bundle bundle;
    final Plugin plugin;

    TokenCallback(Plugin plugin, Bundle bundle) {
        this.plugin = plugin;
        this.bundle = bundle;
    }

    @Override
    public void onFailure(Throwable e, String strMsg) {
        CustomToast.makeText(plugin.receiptActivity, plugin.receiptActivity.getString(R.string.no_account_info)).show();
        plugin.receiptActivity.finish();
    }

    @Override
    public void onSuccess(String token) {
        AppConfig.token = token;
        plugin.doLogin(bundle, true);
    }
}
