/*
 * A pull-down loads page 1, and a pull-up loads the page after fragment.pageIndex; both pass
 * false. For example, pageIndex 3 requests page 4.
 */
package com.jd.plugin.receipt.ui;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SelectWaresRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {

	final SelectWaresFragment	fragment;

	SelectWaresRefreshListener(final SelectWaresFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(final PullToRefreshBase<GridView> refreshView) {
		fragment.loadWares(1, false);
	}

	@Override
	public void onPullUpToRefresh(final PullToRefreshBase<GridView> refreshView) {
		fragment.loadWares(fragment.pageIndex + 1, false);
	}
}
