package com.jd.plugin.receipt.ui;

import com.jd.plugin.receipt.entity.WaresRecords;
import com.jd.plugin.receipt.net.callback.ResultCallback;

/**
 * Replaces the record passed in with the server's current one and binds it again. A failure shows
 * the server's message in a dialog.
 */
class WaresInfoCallback extends ResultCallback<WaresRecords> {

	final WaresInfoFragment	fragment;

	WaresInfoCallback(final WaresInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFinish() {
		fragment.plugin.dismissProgress();
	}

	@Override
	public void onSuccess(final WaresRecords result, final String message) {
		if (result != null) {
			fragment.records = result;
			fragment.bindRuleInfo();
		}
	}

	@Override
	public void onFailure(final String errorCode, final String errorMessage) {
		fragment.showMessageDialog(errorMessage);
	}
}
