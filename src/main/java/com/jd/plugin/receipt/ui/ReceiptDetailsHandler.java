/*
 * Handler that calls requestDetail on ReceiptDetailsFragment for every message, whatever its what
 * code.
 */
package com.jd.plugin.receipt.ui;

import android.os.Handler;
import android.os.Message;

class ReceiptDetailsHandler extends Handler {

	final ReceiptDetailsFragment	fragment;

	ReceiptDetailsHandler(final ReceiptDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(final Message msg) {
		fragment.requestDetail();
	}
}
