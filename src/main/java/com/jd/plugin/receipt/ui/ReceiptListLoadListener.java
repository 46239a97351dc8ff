package com.jd.plugin.receipt.ui;

import com.jd.plugin.receipt.ui.widget.ActionCallback;

class ReceiptListLoadListener implements ActionCallback {
	final ReceiptListFragment	fragment;

	ReceiptListLoadListener(final ReceiptListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		// Refresh resets to page 1 before loading. Load-more leaves pageIndex to loadReceipts.
		fragment.pageIndex = 1;
		fragment.loadReceipts(false, true);
	}

	@Override
	public void onLoadMore() {
		fragment.loadReceipts(false, false);
	}
}
