/*
 * On a click, cancels the given ConfirmDialog and then finishes the plugin's receipt activity, so
 * this button closes both the dialog and the screen.
 */
package com.jd.plugin.receipt;

import android.view.View;

import com.jd.plugin.receipt.ui.widget.ConfirmDialog;

class CancelClickListener implements View.OnClickListener {

    final Plugin plugin;
    private final ConfirmDialog dialog;

    CancelClickListener(Plugin plugin, ConfirmDialog dialog){
        this.plugin = plugin;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
        plugin.receiptActivity.finish();
    }
}
