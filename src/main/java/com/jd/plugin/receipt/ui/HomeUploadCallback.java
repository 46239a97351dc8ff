package com.jd.plugin.receipt.ui;

import android.text.TextUtils;

import com.jd.plugin.receipt.capture.CaptureFragment;
import com.jd.plugin.receipt.entity.RemainingNumberOfUpload;
import com.jd.plugin.receipt.net.callback.ResultCallback;
import com.jd.plugin.receipt.widget.CustomToast;

/**
 * Opens the camera while uploads are still allowed today. Count 0 may upload, 3 may upload but is
 * near the limit, 2 is over the limit; the server's msg says why.
 */
class HomeUploadCallback extends ResultCallback<RemainingNumberOfUpload> {
	private final HomeFragment fragment;

	HomeUploadCallback(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFinish() {
		fragment.plugin.dismissProgress();
	}

	@Override
	public void onFailure(String code, String msg) {
		stay();
		if (!TextUtils.isEmpty(msg)) {
			CustomToast.makeText(fragment.mActivity, msg).show();
		}
	}

	@Override
	public void onSuccess(RemainingNumberOfUpload result, String msg) {
		if (result != null && !TextUtils.isEmpty(result.msg) && result.count != 0) {
			CustomToast.makeText(fragment.mActivity, result.msg).show();
		}
		if (result == null || result.count == 0 || result.count == 3) {
			fragment.plugin.startFragmentUpAndDown(new CaptureFragment());
		} else {
			stay();
		}
	}

	/**
	 * Home stays in view: its camera entry takes taps again and reaching the end loads more again,
	 * both of which the tap had switched off.
	 */
	private void stay() {
		fragment.loadMoreEnabled = true;
		fragment.refreshScrollView.setAutoLoadMoreEnable(true);
	}
}
