/*
 * Click handler that only cancels the fragment's secondDialog and changes no other state.
 */
package com.jd.plugin.receipt.ui;

import android.view.View;

class ReceiptCenterDialogCancelListener implements View.OnClickListener {
	final MyReceiptCenterFragment	fragment;

	ReceiptCenterDialogCancelListener(final MyReceiptCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		fragment.secondDialog.cancel();
	}

}
