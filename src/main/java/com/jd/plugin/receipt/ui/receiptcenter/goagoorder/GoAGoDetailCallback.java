/*
 * Handles the GoAGo order detail reply. onFinish dismisses the progress that requestDetail showed,
 * and a non-null order replaces the fragment's copy and redraws it. An empty error message
 * suppresses the failure toast.
 */
package com.jd.plugin.receipt.ui.receiptcenter.goagoorder;

import android.text.TextUtils;

import com.jd.plugin.receipt.entity.ThirdOrderBean;
import com.jd.plugin.receipt.net.callback.ResultCallback;
import com.jd.plugin.receipt.widget.CustomToast;

class GoAGoDetailCallback extends ResultCallback<ThirdOrderBean> {

	final GoAGoOrderDetailsFragment fragment;

	GoAGoDetailCallback(GoAGoOrderDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFinish() {
		fragment.plugin.dismissProgress();
	}

	@Override
	public void onSuccess(ThirdOrderBean t, String des) {
		if (t != null) {
			fragment.order = t;
			fragment.refreshViews();
		}
	}

	@Override
	public void onFailure(String errCode, String errMsg) {
		if (!TextUtils.isEmpty(errMsg)) {
			CustomToast.makeText(fragment.mActivity, errMsg).show();
		}
	}

}
