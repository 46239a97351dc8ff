/*
 * Handles the reply to a quantity change for one favorite record shown at a list position. On
 * success, the record takes the new number, the plus/minus control for that row is reset, a
 * collect broadcast is sent for the record's rule, and the summary is refreshed. On failure, the
 * control is set back to the record's number and any error text is toasted.
 */
package com.jd.plugin.receipt.ui;

import android.text.TextUtils;

import com.jd.plugin.receipt.net.callback.ResultCallback;
import com.jd.plugin.receipt.entity.FavoriteRecord;
import com.jd.plugin.receipt.widget.CustomToast;

class FavoriteNumberCallback extends ResultCallback {

	private final int position;
	private final FavoriteRecord record;
	private final int newNumber;
	final MyFavoriteFragment fragment;

	FavoriteNumberCallback(MyFavoriteFragment instance, FavoriteRecord record, int number, int position) {
		super();
		fragment = instance;
		this.record = record;
		this.newNumber = number;
		this.position = position;
	}

	@Override
	public void onFinish() {
		fragment.plugin.dismissProgress();
	}

	@Override
	public void onSuccess(Object result, String message) {
		applyNumberChange((String) result, message);
	}

	/**
	 * 失败后恢复原有数量
	 */
	@Override
	public void onFailure(String errorCode, String error) {
		fragment.adapter.setPlusMinusValue(fragment.listView, position, record.number);
		if (!TextUtils.isEmpty(error)) {
			CustomToast.makeText(fragment.mActivity, error).show();
		}
	}

	/**
	 * 成功后执行对数据层页面层的刷新
	 * 
	 * @param result
	 * @param message
	 */
	public void applyNumberChange(String result, String message) {
		// The record is only written here. Until success, record.number still holds the old value
		// that onFailure puts back into the control.
		record.number = newNumber;
		// 重置输入框
		fragment.adapter.resetPlusMinus(fragment.listView, position);
		fragment.broadcastCollected(record.rule.id);
		fragment.refreshSummary();
	}
}
