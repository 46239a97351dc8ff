package com.jd.plugin.receipt.ui;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ReceiptCenterRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

	final MyReceiptCenterFragment	fragment;

	ReceiptCenterRefreshListener(final MyReceiptCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(final PullToRefreshBase<ScrollView> refreshView) {
		// A pull refresh reloads data and receipt counts with the flag true. Unlike the handler
		// paths, it also reloads the unread message count.
		fragment.loadAccountInfo(true);
		fragment.loadMessageNumber();
		fragment.loadStatistics(true);
	}
}
