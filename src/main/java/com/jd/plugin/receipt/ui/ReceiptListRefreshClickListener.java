/*
 * Click handler that calls loadReceipts(true, true), the same call ReceiptListHandler makes.
 */
package com.jd.plugin.receipt.ui;

import android.view.View;

class ReceiptListRefreshClickListener implements View.OnClickListener {

	final ReceiptListFragment	fragment;

	ReceiptListRefreshClickListener(final ReceiptListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		fragment.loadReceipts(true, true);
	}
}
