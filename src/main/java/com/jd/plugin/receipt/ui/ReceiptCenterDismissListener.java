package com.jd.plugin.receipt.ui;

import android.view.View;

class ReceiptCenterDismissListener implements View.OnClickListener {

	final MyReceiptCenterFragment	fragment;

	ReceiptCenterDismissListener(final MyReceiptCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		// Opens the XJK module like the confirm listener but leaves activatePending unchanged.
		fragment.openXjkModule();
		fragment.dialog.cancel();
	}
}
