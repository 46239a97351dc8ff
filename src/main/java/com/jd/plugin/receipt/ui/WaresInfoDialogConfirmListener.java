package com.jd.plugin.receipt.ui;

import android.view.View;

import com.jd.plugin.receipt.ui.widget.ConfirmDialog;

/**
 * OK of the message dialog cancels it, so WaresInfoCancelListener runs as for the back key.
 */
class WaresInfoDialogConfirmListener implements View.OnClickListener {

	final WaresInfoFragment	fragment;
	private final ConfirmDialog	dialog;

	WaresInfoDialogConfirmListener(final WaresInfoFragment fragment, final ConfirmDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		dialog.cancel();
	}
}
