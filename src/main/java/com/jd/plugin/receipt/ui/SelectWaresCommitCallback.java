package com.jd.plugin.receipt.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.jd.plugin.receipt.entity.CommitResult;
import com.jd.plugin.receipt.net.callback.ResultCallback;
import com.jd.plugin.receipt.widget.CustomToast;

/**
 * A submitted claim opens the result page with the expected cash back; a failure shows the
 * server's message.
 */
class SelectWaresCommitCallback extends ResultCallback<CommitResult> {

	final SelectWaresFragment	fragment;

	SelectWaresCommitCallback(final SelectWaresFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFinish() {
		fragment.plugin.dismissProgress();
	}

	@Override
	public void onSuccess(final CommitResult result, final String message) {
		Bundle bundle = new Bundle();
		bundle.putDouble("amount", result == null ? 0 : result.theoryAmount);
		ResultFragment resultFragment = new ResultFragment();
		resultFragment.setArguments(bundle);
		fragment.plugin.startFragmentUpAndDown(resultFragment);
	}

	@Override
	public void onFailure(final String errorCode, final String errorMessage) {
		if (!TextUtils.isEmpty(errorMessage)) {
			CustomToast.makeText(fragment.mActivity, errorMessage).show();
		}
	}
}
