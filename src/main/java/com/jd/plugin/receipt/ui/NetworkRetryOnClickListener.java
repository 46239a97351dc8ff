/*
 * Retry button for the favorites error view. When the network is reachable, it shows progress and
 * reloads from page 1. Otherwise it toasts the network_invalide string.
 */
package com.jd.plugin.receipt.ui;

import android.view.View;

import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.util.NetworkUtil;
import com.jd.plugin.receipt.widget.CustomToast;

// 网络有异常时的重试监听
class NetworkRetryOnClickListener implements View.OnClickListener {

	final MyFavoriteFragment fragment;

	NetworkRetryOnClickListener(MyFavoriteFragment instance) {
		fragment = instance;
	}

	@Override
	public void onClick(View v) {
		// 检查网络可连接，否则提示网络异常
		if (NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
			fragment.plugin.showProgress("");
			// 从第一页开始刷新
			fragment.page = 1;
			// page is reset before the request so the load callback's bookkeeping starts again
			// from 1.
			fragment.loadPage(fragment.page, true);
		} else {
			CustomToast.makeText(fragment.mActivity, fragment.getString(R.string.network_invalide)).show();
		}
	}

}
