/*
 * Takes the reply to a wares claim submission. onFinish dismisses the plugin's progress. Success
 * puts the expected amount into a Bundle under "amount" and opens ResultFragment with the
 * up-and-down transition. It is public and holds only a PluginFragment, so fragments from other
 * packages, such as the capture screen, reuse it.
 */
package com.jd.plugin.receipt.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.jd.plugin.receipt.Plugin;
import com.jd.plugin.receipt.entity.CommitResult;
import com.jd.plugin.receipt.net.callback.ResultCallback;
import com.jd.plugin.receipt.widget.CustomToast;
import com.jd.robile.plugin.PluginFragment;

/**
 * A submitted claim opens the result page with the expected cash back; a failure shows the
 * server's message.
 */
public class SelectWaresCommitCallback extends ResultCallback<CommitResult> {

	final PluginFragment	fragment;

	public SelectWaresCommitCallback(final PluginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFinish() {
		((Plugin) fragment.mActivity.getPluginContext()).dismissProgress();
	}

	@Override
	public void onSuccess(final CommitResult result, final String message) {
		Bundle bundle = new Bundle();
		// A null result still opens the result page, with the amount set to 0.
		bundle.putDouble("amount", result == null ? 0 : result.theoryAmount);
		ResultFragment resultFragment = new ResultFragment();
		resultFragment.setArguments(bundle);
		((Plugin) fragment.mActivity.getPluginContext()).startFragmentUpAndDown(resultFragment);
	}

	@Override
	public void onFailure(final String errorCode, final String errorMessage) {
		// A null or empty message shows no toast.
		if (!TextUtils.isEmpty(errorMessage)) {
			CustomToast.makeText(fragment.mActivity, errorMessage).show();
		}
	}
}
