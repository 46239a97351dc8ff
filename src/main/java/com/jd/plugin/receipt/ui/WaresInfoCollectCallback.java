package com.jd.plugin.receipt.ui;

import android.text.TextUtils;

import com.jd.plugin.receipt.net.callback.ResultCallback;
import com.jd.plugin.receipt.widget.CustomToast;

/**
 * One added set of waresNumber items: the count goes up, the picture flies to the shopping list
 * and the home page is told the rule is collected.
 */
class WaresInfoCollectCallback extends ResultCallback<String> {

	final WaresInfoFragment	fragment;

	WaresInfoCollectCallback(final WaresInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFinish() {
		fragment.plugin.dismissProgress();
	}

	@Override
	public void onSuccess(final String result, final String message) {
		fragment.collectCount += fragment.records.waresNumber;
		fragment.refreshCollectState();
		fragment.runFlyAnimation();
		fragment.broadcastCollectChange(fragment.records.rule.id);
	}

	@Override
	public void onFailure(final String errorCode, final String errorMessage) {
		if (!TextUtils.isEmpty(errorMessage)) {
			CustomToast.makeText(fragment.mActivity, errorMessage).show();
		}
	}
}
