package com.jd.plugin.receipt.ui;

import com.jd.plugin.receipt.ui.widget.ActionCallback;

class ReceiptListLoadListener implements ActionCallback {
	final ReceiptListFragment	fragment;

	ReceiptListLoadListener(final ReceiptListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPrimary() {
		// Primary resets to page 1 before loading. Secondary leaves pageIndex to loadData.
		fragment.pageIndex = 1;
		fragment.loadData(false, true);
	}

	@Override
	public void onSecondary() {
		fragment.loadData(false, false);
	}
}
