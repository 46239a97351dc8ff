/*
 * Turns ResultCallback events into fragment calls: a success payload is cast to List and loaded, a
 * failure shows an error, and onFinish ends the loading state.
 */
package com.jd.plugin.receipt.ui.impl;

import java.util.List;

import com.jd.plugin.receipt.net.callback.ResultCallback;

class RefreshCallback extends ResultCallback {
	final AbsRefreshListFragment fragment;

	RefreshCallback(AbsRefreshListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFinish() {
		fragment.onLoadComplete();
	}

	@Override
	public void onSuccess(Object t, String msg) {
		// A non-List payload throws ClassCastException, while null passes through to the
		// empty-data path.
		onListResult((List) t, msg);
	}

	@Override
	public void onFailure(String code, String message) {
		fragment.showError(code, message);
	}

	/**
	 * 处理数据加载成功事件
	 * 
	 * @param data
	 * @param msg 加载结果提示
	 */
	public void onListResult(List data, String msg) {
		fragment.onDataLoaded(data);
	}
}
