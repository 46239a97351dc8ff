/*
 * Handles the login reply. On success it stores the login state in AppConfig, installs the
 * server's image-check thresholds and recognition tips, then starts the plugin's first fragment.
 * On failure it dismisses progress and responds according to the result code. onFinish dismisses
 * progress after either outcome.
 */
package com.jd.plugin.receipt;

import android.text.TextUtils;

import com.jd.plugin.receipt.recognize.ImageCheckParams;
import com.jd.plugin.receipt.recognize.ReceiptImageChecker;
import com.jd.plugin.receipt.recognize.ReceiptTips;
import com.jd.plugin.receipt.net.callback.ResultCallback;
import com.jd.plugin.receipt.entity.LoginInfo;
import com.jd.plugin.receipt.ui.EmptyFragment;
import com.jd.plugin.receipt.util.AppConfig;
import com.jd.plugin.receipt.widget.CustomToast;

/**
 * 登陆回调
 */
class LoginCallback extends ResultCallback<LoginInfo> {

    final Plugin plugin;

    LoginCallback(Plugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onFinish() {
        plugin.dismissProgress();
    }

    @Override
    public void onSuccess(LoginInfo result, String msg) {
        AppConfig.unbound = false;
        AppConfig.setLoginInfo(result);
        // Server values of zero fall back to the ImageCheckParams defaults, and every later
        // ReceiptImageChecker check uses these params.
        ImageCheckParams imageCheckParams = new ImageCheckParams(result.centerGray, result.binaryGray,
                result.scaleWidth, result.scaleHeight, result.centerAreaScale, result.whitePercentage);
        ReceiptImageChecker.setParams(imageCheckParams);
        String tips = result.ticket_identification_tips;
        if (!TextUtils.isEmpty(tips)) {
            // Split on a literal '|', so "a|b|c" gives three tips; an empty or null field leaves
            // the previous tips in place.
            ReceiptTips.setTips(tips.split("\\|"));
        }
        plugin.startFirstFragment(plugin.firstFragment());
    }

    @Override
    public void onFailure(String resultCode, String msg) {
        //show error message
        plugin.dismissProgress();
        // Code 1005 shows a tip dialog with the message, 1006 marks the user unbound and shows an
        // EmptyFragment, and any other code shows a toast and finishes the activity.
        if ("1005".equals(resultCode)) {
            plugin.showTipDialog(msg);
        } else if ("1006".equals(resultCode)) {
            AppConfig.unbound = true;
            AppConfig.unboundMessage = msg;
            plugin.startFirstFragment(new EmptyFragment());
        } else {
            CustomToast.makeText(plugin.receiptActivity, msg).show();
            plugin.receiptActivity.finish();
        }
    }
}
