/*
 * Turns the result query reply into the fragment's views. A failure shows the error view and, when
 * the flag allows and a message exists, a toast; onFinish dismisses the progress.
 */
package com.jd.plugin.receipt.ui.receiptcenter.goagoorder;

import android.text.TextUtils;

import com.jd.plugin.receipt.net.callback.ResultCallback;
import com.jd.plugin.receipt.widget.CustomToast;

import org.json.JSONObject;

class QueryResultCallback extends ResultCallback<JSONObject> {
	/**
	 * 是否显示错误的Toast提示
	 */
	private final boolean showErrorToast;

	final GoAGoResultFragment fragment;

	QueryResultCallback(GoAGoResultFragment fragment, boolean showErrorToast) {
		this.fragment = fragment;
		this.showErrorToast = showErrorToast;
	}

	@Override
	public void onFinish() {
		fragment.plugin.dismissProgress();
	}

	@Override
	public void onFailure(String errCode, String errMsg) {
		fragment.showError(true);
		if (showErrorToast && !TextUtils.isEmpty(errMsg)) {
			CustomToast.makeText(fragment.mActivity, errMsg).show();
		}
	}

	@Override
	public void onSuccess(JSONObject t, String des) {
		// Code "1111" shows the failure layout and "0000" the success layout. "9999" goes through
		// onFailure with the reply's desc as its message. Any other code leaves the views
		// unchanged.
		String resultCode = t.optString("resultCode");
		if ("1111".equals(resultCode)) {
			fragment.showResult(true);
		} else if ("0000".equals(resultCode)) {
			fragment.showResult(false);
		} else if ("9999".equals(resultCode)) {
			onFailure(resultCode, t.optString("desc"));
		}
	}

}
