/*
 * Handler whose every message, whatever it holds, makes the direct order detail fragment fetch its
 * order detail again.
 */
package com.jd.plugin.receipt.ui.receiptcenter.directorder;

import android.os.Handler;
import android.os.Message;

class DetailRefreshHandler extends Handler {

	final DirectOrderDetailFragment fragment;

	DetailRefreshHandler(DirectOrderDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.requestDetail();
	}

}
