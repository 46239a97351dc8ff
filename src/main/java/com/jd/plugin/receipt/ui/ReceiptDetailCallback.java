/*
 * Puts a ReceiptBean reply into ReceiptDetailsFragment.receipt and calls bindReceipt. onFinish
 * hides progress.
 */
package com.jd.plugin.receipt.ui;

import android.text.TextUtils;

import com.jd.plugin.receipt.entity.ReceiptBean;
import com.jd.plugin.receipt.net.callback.ResultCallback;
import com.jd.plugin.receipt.widget.CustomToast;

class ReceiptDetailCallback extends ResultCallback<ReceiptBean> {

	final ReceiptDetailsFragment	fragment;

	ReceiptDetailCallback(final ReceiptDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFinish() {
		fragment.plugin.dismissProgress();
	}

	@Override
	public void onSuccess(final ReceiptBean result, final String message) {
		// A reply without a receipt keeps the one already shown.
		if (result != null) {
			fragment.receipt = result;
			fragment.bindReceipt();
		}

	}

	@Override
	public void onFailure(final String errorCode, final String errorMessage) {
		// A null or empty error message gives no feedback at all.
		if (!TextUtils.isEmpty(errorMessage)) {
			CustomToast.makeText(fragment.mActivity, errorMessage).show();
		}
	}
}
