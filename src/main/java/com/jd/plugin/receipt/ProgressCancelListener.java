/*
 * Whichever dialog fires the cancel event, this listener dismisses the plugin's mProgressDialog2
 * and ignores the dialog argument.
 */
package com.jd.plugin.receipt;

import android.content.DialogInterface;

class ProgressCancelListener implements DialogInterface.OnCancelListener {

    final Plugin plugin;

    ProgressCancelListener(Plugin plugin){
        this.plugin = plugin;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        plugin.mProgressDialog2.dismiss();
    }
}
