/*
 * Every message it gets starts a result query with the error toast suppressed; this serves the
 * page's first automatic query.
 */
package com.jd.plugin.receipt.ui.receiptcenter.goagoorder;

import android.os.Handler;
import android.os.Message;

class GoAGoResultHandler extends Handler {

	final GoAGoResultFragment fragment;

	GoAGoResultHandler(GoAGoResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.requestResult(false);
	}

}
