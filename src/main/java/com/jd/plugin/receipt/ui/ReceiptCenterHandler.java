/*
 * Reloads MyReceiptCenterFragment by message. A message with what 1 shows progress, then loads
 * account info and statistics with false. A message with what 2 loads both with true and shows no
 * progress. Other codes are ignored.
 */
package com.jd.plugin.receipt.ui;

import android.os.Handler;
import android.os.Message;

class ReceiptCenterHandler extends Handler {

	final MyReceiptCenterFragment	fragment;

	ReceiptCenterHandler(final MyReceiptCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(final Message msg) {

		switch (msg.what) {
		case 1:
			fragment.plugin.showProgress("");
			fragment.loadAccountInfo(false);
			fragment.loadStatistics(false);
			break;

		case 2:
			fragment.loadAccountInfo(true);
			fragment.loadStatistics(true);
			break;

		default:
			break;

		}

	}
}
