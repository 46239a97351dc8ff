/*
 * A message with what 1 shows progress and loads wares page 1 with the flag true. Other codes do
 * nothing.
 */
package com.jd.plugin.receipt.ui;

import android.os.Handler;
import android.os.Message;

class SelectWaresHandler extends Handler {

	final SelectWaresFragment	fragment;

	SelectWaresHandler(final SelectWaresFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(final Message msg) {

		switch (msg.what) {
		case 1:
			fragment.plugin.showProgress("");
			fragment.loadWares(1, true);

			break;
		default:
			break;
		}
	}
}
