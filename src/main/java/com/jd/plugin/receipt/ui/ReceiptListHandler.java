/*
 * Handler that calls loadReceipts(true, true) on ReceiptListFragment for any message it receives.
 */
package com.jd.plugin.receipt.ui;

import android.os.Handler;
import android.os.Message;

class ReceiptListHandler extends Handler {

	final ReceiptListFragment	fragment;

	ReceiptListHandler(final ReceiptListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(final Message msg) {
		fragment.loadReceipts(true, true);
	}

}
