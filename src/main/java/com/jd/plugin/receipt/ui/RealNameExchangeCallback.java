/*
 * Handles the reply to a real-name exchange requested from MyReceiptCenterFragment. On success it
 * sets cashNumber to zero, redraws the amount label, hides progress and shows a single-button
 * dialog with fixed text. On failure it hides progress and toasts any non-empty error message.
 * onFinish is empty, so each path hides progress itself.
 */
package com.jd.plugin.receipt.ui;

import android.text.TextUtils;

import com.jd.plugin.receipt.net.callback.ResultCallback;
import com.jd.plugin.receipt.util.AmountFormatter;
import com.jd.plugin.receipt.widget.CustomToast;

class RealNameExchangeCallback extends ResultCallback {

	final MyReceiptCenterFragment	fragment;

	RealNameExchangeCallback(final MyReceiptCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onSuccess(final Object result, final String message) {
		// The result is cast to String, so any other non-null type throws ClassCastException.
		handleSuccess((String) result, message);
	}

	@Override
	public void onFailure(final String errorCode, final String errorMessage) {
		fragment.plugin.dismissProgress();
		if (!TextUtils.isEmpty(errorMessage)) {
			CustomToast.makeText(fragment.mActivity, errorMessage).show();
		}
	}

	/**
	 * Neither parameter is read; the dialog text is fixed.
	 */
	public void handleSuccess(final String message, final String extra) {
		fragment.account.cashNumber = 0;
		fragment.receiptValue.setText(AmountFormatter.formatAmount(fragment.account.cashNumber));
		fragment.plugin.dismissProgress();
		fragment.showSingleButtonDialog("\u5151\u6362\u6210\u529f\uff0c\u5b8c\u6210\u5b9e\u540d\u8ba4\u8bc1\u5373\u53ef\u5728\u201c\u6211\u7684\u8d44\u4ea7\u201d\u4e2d\u67e5\u770b\uff01");
	}
}
