/*
 * Handles the reply to a cash exchange requested from MyReceiptCenterFragment. On success it sets
 * the account's cashNumber to zero, redraws the amount label, hides progress and shows a fixed
 * prompt dialog. On failure it hides progress and toasts any non-empty error message. onFinish
 * does nothing, so each outcome hides progress itself.
 */
package com.jd.plugin.receipt.ui;

import android.text.TextUtils;

import com.jd.plugin.receipt.net.callback.ResultCallback;
import com.jd.plugin.receipt.util.AmountFormatter;
import com.jd.plugin.receipt.widget.CustomToast;

class CashExchangeCallback extends ResultCallback {

	final MyReceiptCenterFragment	fragment;

	CashExchangeCallback(final MyReceiptCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onSuccess(final Object result, final String message) {
		// The result is cast to String, so any other non-null result type throws
		// ClassCastException before the success steps run.
		handleSuccess((String) result, message);
	}

	@Override
	public void onFailure(final String errorCode, final String errorMessage) {
		fragment.plugin.dismissProgress();
		if (!TextUtils.isEmpty(errorMessage)) {
			CustomToast.makeText(fragment.mActivity, errorMessage).show();
		}
	}

	public void handleSuccess(final String message, final String extra) {
		fragment.account.cashNumber = 0;
		fragment.receiptValue.setText(AmountFormatter.formatAmount(fragment.account.cashNumber));
		fragment.plugin.dismissProgress();
		fragment.showPromptDialog( "\u5df2\u6210\u529f\u5151\u6362\u5230\u5c0f\u91d1\u5e93\uff01");
	}
}
