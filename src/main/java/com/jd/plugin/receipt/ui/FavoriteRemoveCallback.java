/*
 * Completes the removal of one favorite after the server accepts it. It broadcasts the rule as
 * uncollected, drops the item at the stored position, builds a new adapter over the same list,
 * updates the empty view, and refreshes the summary. A failure only toasts a non-empty error text.
 */
package com.jd.plugin.receipt.ui;

import android.text.TextUtils;

import com.jd.plugin.receipt.net.callback.ResultCallback;
import com.jd.plugin.receipt.ui.adapter.FavoriteRecordAdapter;
import com.jd.plugin.receipt.widget.CustomToast;

class FavoriteRemoveCallback extends ResultCallback {

	final MyFavoriteFragment fragment;
	private final String ruleIdText;
	private final int position;

	FavoriteRemoveCallback(MyFavoriteFragment instance, String ruleId, int itemPosition) {
		fragment = instance;
		ruleIdText = ruleId;
		position = itemPosition;
	}

	@Override
	public void onFinish() {
		fragment.plugin.dismissProgress();
	}

	@Override
	public void onSuccess(Object result, String message) {
		refreshAfterRemove((String) result, message);
	}

	@Override
	public void onFailure(String errorCode, String error) {
		if (!TextUtils.isEmpty(error)) {
			CustomToast.makeText(fragment.mActivity, error).show();
		}
	}

	public void refreshAfterRemove(String result, String message) {
		// 移除成功
		fragment.broadcastUncollected(Long.valueOf(ruleIdText), -1);
		// position indexes favorites as captured when the request was sent, so the list must still
		// hold the same order when the reply arrives.
		fragment.favorites.remove(position);
		// 重新设置Adapter
		fragment.adapter = new FavoriteRecordAdapter(fragment.getActivity(), fragment.favorites,
				fragment);
		fragment.listView.setAdapter(fragment.adapter);
		if (fragment.favorites.size() == 0) {
			fragment.favorites.clear();
			fragment.adapter.notifyDataSetChanged();
			fragment.showEmpty(true);
		} else {
			fragment.showEmpty(false);
		}
		// 刷新汇总信息
		fragment.refreshSummary();
		// After the adapter is replaced, the list is scrolled back to the removed row's position.
		// For position 0, no selection is set.
		if (position >= 1) {
			fragment.listView.setSelection(position);
		}
	}
}
