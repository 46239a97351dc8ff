/*
 * Maps message-list gestures to page loads. Refresh resets the fragment's page to 1; load-more
 * requests the next page. Both pass false.
 */
package com.jd.plugin.receipt.ui;

import com.jd.plugin.receipt.ui.widget.ActionCallback;

class MessageListListener implements ActionCallback {
	private final MessageFragment fragment;

	MessageListListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() { // 下拉刷新
		fragment.page = 1;
		fragment.loadPage(fragment.page,false);
	}

	@Override
	public void onLoadMore() { // 上拉获取更多
		fragment.loadPage(fragment.page + 1,false);
	}
}
