package com.jd.plugin.receipt.ui;

import com.jd.plugin.receipt.entity.WaresRecords;
import com.jd.plugin.receipt.net.callback.ResultCallback;
import com.jd.plugin.receipt.widget.CustomToast;

import java.util.ArrayList;

/**
 * Handles one page of selectable wares. Page 1 replaces the records, later pages extend them, and
 * earlier choices are put back on the records shown.
 */
class SelectWaresListCallback extends ResultCallback<ArrayList<WaresRecords>> {

	final SelectWaresFragment	fragment;
	private final int			requestPage;

	SelectWaresListCallback(final SelectWaresFragment fragment, final int page) {
		this.fragment = fragment;
		this.requestPage = page;
	}

	@Override
	public void onFinish() {
		fragment.plugin.dismissProgress();
		// Runs after both success and failure, so the next loadWares may proceed.
		fragment.isRequesting = false;
		fragment.waresListView.onRefreshComplete();
	}

	@Override
	public void onFailure(final String errorCode, final String errorMessage) {
		// With nothing shown, a failure switches to the error view. Otherwise it shows a toast,
		// except for code "1002".
		if (fragment.records.isEmpty()) {
			fragment.showErrorView(true);
		} else if (!"1002".equals(errorCode)) {
			CustomToast.makeText(fragment.mActivity, errorMessage).show();
		}
	}

	@Override
	public void onSuccess(final ArrayList<WaresRecords> data, final String message) {
		fragment.showErrorView(false);
		// An empty page one shows the empty view. An empty later page only stops auto load-more.
		if (data == null || data.size() == 0) {
			if (requestPage == 1) {
				fragment.records.clear();
				fragment.waresAdapter.notifyDataSetChanged();
				fragment.showEmptyView(true);
			} else {
				fragment.autoLoad = false;
				fragment.waresListView.setAutoLoadMoreEnable(fragment.autoLoad);
			}
			return;
		}
		if (requestPage == 1) {
			fragment.records.clear();
			fragment.showEmptyView(false);
		}
		fragment.records.addAll(data);
		fragment.pageIndex = requestPage;
		// a short page means there is nothing more to load
		if (data.size() < 10) {
			fragment.autoLoad = false;
			fragment.waresListView.setAutoLoadMoreEnable(fragment.autoLoad);
		}
		// Also refreshes the grid.
		fragment.restoreSelection();
	}
}
