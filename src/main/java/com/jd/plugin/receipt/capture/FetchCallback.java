package com.jd.plugin.receipt.capture;

import android.os.Bundle;
import android.text.TextUtils;

import com.jd.plugin.receipt.entity.CommitResult;
import com.jd.plugin.receipt.net.callback.ResultCallback;
import com.jd.plugin.receipt.ui.ResultFragment;
import com.jd.plugin.receipt.widget.CustomToast;

/**
 * 直接提交的结果：成功进入提交成功页，显示理论返现金额
 */
class FetchCallback extends ResultCallback<CommitResult> {
	final CaptureFragment fragment;

	FetchCallback(CaptureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(CommitResult result, String msg) {
		Bundle bundle = new Bundle();
		bundle.putDouble("amount", result == null ? 0 : result.theoryAmount);
		ResultFragment resultFragment = new ResultFragment();
		resultFragment.setArguments(bundle);
		fragment.plugin.startFragmentUpAndDown(resultFragment);
	}

	@Override
	public void onFailure(String resultCode, String msg) {
		if (!TextUtils.isEmpty(msg)) {
			CustomToast.makeText(fragment.mActivity, msg).show();
		}
	}

	@Override
	public void onFinish() {
		fragment.plugin.dismissProgress();
	}
}
