/*
 * Handles a request made from MyFavoriteFragment. Success opens a CaptureFragment that carries the
 * selected wares, and onFinish hides the progress indicator. Failure shows a toast only when the
 * error message is non-empty.
 */
package com.jd.plugin.receipt.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.jd.plugin.receipt.capture.CaptureFragment;
import com.jd.plugin.receipt.net.callback.ResultCallback;
import com.jd.plugin.receipt.widget.CustomToast;

import java.io.Serializable;
import java.util.List;

class FavoriteCaptureCallback extends ResultCallback {

	final MyFavoriteFragment	fragment;
	/**
	 * The list is given at construction and later stored in a Bundle through a Serializable cast,
	 * so the list object passed in must implement Serializable.
	 */
	private final List selectedWares;

	FavoriteCaptureCallback(final MyFavoriteFragment fragment, final List selectedWares) {
		this.fragment = fragment;
		this.selectedWares = selectedWares;
	}

	@Override
	public void onFinish() {
		fragment.plugin.dismissProgress();
	}

	@Override
	public void onSuccess(final Object result, final String message) {
		startCaptureFragment((String) result, message);
	}

	@Override
	public void onFailure(final String errorCode, final String errorMessage) {
		if (!TextUtils.isEmpty(errorMessage)) {
			CustomToast.makeText(fragment.mActivity, errorMessage).show();
		}
	}

	/**
	 * Neither parameter is read. The arguments hold only the fixed oprType 1 and selectedWares,
	 * and the fragment is opened through plugin.startFragmentUpAndDown.
	 */
	public void startCaptureFragment(final String result, final String message) {
		final CaptureFragment captureFragment = new CaptureFragment();
		final Bundle bundle = new Bundle();
		bundle.putInt("oprType", 1);
		bundle.putSerializable("selectWaresList", (Serializable) selectedWares);
		captureFragment.setArguments(bundle);
		fragment.plugin.startFragmentUpAndDown(captureFragment);
	}
}
