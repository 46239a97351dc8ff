/*
 * Any message it receives makes the GoAGo detail fragment request its order detail again; what the
 * message holds is ignored.
 */
package com.jd.plugin.receipt.ui.receiptcenter.goagoorder;

import android.os.Handler;
import android.os.Message;

class GoAGoDetailHandler extends Handler {

	final GoAGoOrderDetailsFragment fragment;

	GoAGoDetailHandler(GoAGoOrderDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.requestDetail();
	}

}
