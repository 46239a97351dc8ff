package com.jd.plugin.receipt.ui.impl;

import com.jd.plugin.receipt.ui.widget.ActionCallback;

/**
 * onRefresh is pull-to-refresh of page 1 without progress. onLoadMore loads the page after
 * currentPage.
 */
class ListPullListener implements ActionCallback {
	final AbsRefreshListFragment fragment;

	ListPullListener(AbsRefreshListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		// Reset before the request, so after a failed refresh the next load-more asks for page 2.
		fragment.currentPage = 1;
		fragment.requestData(false, true);
	}

	@Override
	public void onLoadMore() {
		fragment.requestData(false, false);
	}
}
