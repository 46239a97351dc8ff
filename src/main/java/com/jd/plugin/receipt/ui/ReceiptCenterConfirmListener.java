/*
 * Confirm click: calls openXjkModule, sets activatePending to true, and then cancels the
 * fragment's dialog.
 */
package com.jd.plugin.receipt.ui;

import android.view.View;

class ReceiptCenterConfirmListener implements View.OnClickListener {
	final MyReceiptCenterFragment	fragment;

	ReceiptCenterConfirmListener(final MyReceiptCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		fragment.openXjkModule();
		fragment.activatePending = true;
		fragment.dialog.cancel();
	}
}
