/*
 * Click handler that calls exchangeToWallet on the fragment first and then cancels its dialog.
 */
package com.jd.plugin.receipt.ui;

import android.view.View;

class ReceiptCenterWalletExchangeListener implements View.OnClickListener {

	final MyReceiptCenterFragment	fragment;

	ReceiptCenterWalletExchangeListener(final MyReceiptCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		fragment.exchangeToWallet();
		fragment.dialog.cancel();
	}
}
