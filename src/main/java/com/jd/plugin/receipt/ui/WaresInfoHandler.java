package com.jd.plugin.receipt.ui;

import android.os.Handler;
import android.os.Message;

class WaresInfoHandler extends Handler {

	final WaresInfoFragment	fragment;

	WaresInfoHandler(final WaresInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(final Message msg) {
		// what 1 requests the rule details. Other values are ignored.
		switch (msg.what) {
		case 1:
			fragment.loadRuleDetail();
			break;
		default:
			break;
		}
	}
}
