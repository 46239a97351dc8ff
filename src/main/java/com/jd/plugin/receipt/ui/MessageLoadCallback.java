/*
 * Applies one page of messages to MessageFragment. The first page replaces the message list, later
 * pages append to it, and load-more stays on only after a full page. Afterwards the list view gets
 * an end view based on the page size. Failures show the error view when nothing is listed;
 * otherwise they show a toast, unless the error code is 1002.
 */
package com.jd.plugin.receipt.ui;

import com.jd.plugin.receipt.net.callback.ResultCallback;
import com.jd.plugin.receipt.entity.MessageInfo;
import com.jd.plugin.receipt.widget.CustomToast;

import java.util.ArrayList;

class MessageLoadCallback extends ResultCallback<ArrayList<MessageInfo>> {

	final MessageFragment fragment;
	private final int pageNumber;

	MessageLoadCallback(MessageFragment instance, int targetPage) {
		fragment = instance;
		pageNumber = targetPage;
	}

	@Override
	public void onFinish() {
		fragment.plugin.dismissProgress();
		fragment.listView.commit();
	}

	@Override
	public void onFailure(final String errorCode, final String error) {
		if (fragment.adapter.getCount() == 0) {
			fragment.showError(true);
		} else if (!"1002".equals(errorCode)) {
			CustomToast.makeText(fragment.mActivity, error).show();
		}
	}

	@Override
	public void onSuccess(ArrayList<MessageInfo> result, String message) {
		fragment.showError(false);
		if (result != null && result.size() != 0) {
			// 下一页不是满屏，不需尝试分页
			if (result.size() < fragment.pageSize) {
				// For example, with a pageSize of 20, a page of 19 switches load-more off, while a
				// page of 20 keeps it on.
				fragment.listView.setLoadEnable(false);
			} else {
				fragment.listView.setLoadEnable(true);
			}
			// 结果添加到list
			// 如果是第一页数据，需要覆盖数组，并通知界面展示
			if (pageNumber == 1) {
				fragment.messages.clear();
				fragment.messages.addAll(result);
				fragment.adapter.notifyDataSetChanged();
				fragment.showEmpty(false);
			} else {
				fragment.messages.addAll(result);
				fragment.adapter.notifyDataSetChanged();
			}
			fragment.page = pageNumber;
			fragment.listView.addEndView(result, fragment.pageSize);
		} else {
			// 如果是第一页数据，显示空页面
			if (pageNumber == 1) {
				// An empty first page only shows the empty view. Unlike the favorites loader, it
				// does not clear the existing messages.
				fragment.showEmpty(true);
			} else {
				fragment.listView.setLoadEnable(false);
			}
		}
	}
}
