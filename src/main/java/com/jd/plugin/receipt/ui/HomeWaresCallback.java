package com.jd.plugin.receipt.ui;

import com.jd.plugin.receipt.entity.WaresRecords;
import com.jd.plugin.receipt.net.callback.ResultCallback;
import com.jd.plugin.receipt.util.AmountFormatter;
import com.jd.plugin.receipt.widget.CustomToast;
import com.jd.plugin.receipt.widget.FirstUseGuideDialog;

import java.util.ArrayList;

/**
 * Handles one wares page of the home grid. Page 1 replaces the records, later pages extend them.
 */
class HomeWaresCallback extends ResultCallback<ArrayList<WaresRecords>> {
	private final HomeFragment fragment;
	private final int requestPage;

	HomeWaresCallback(HomeFragment fragment, int page) {
		this.fragment = fragment;
		this.requestPage = page;
	}

	@Override
	public void onFinish() {
		// Runs after both success and failure, so the next loadPage may proceed.
		fragment.requesting = false;
		fragment.plugin.dismissProgress();
		fragment.refreshScrollView.onRefreshComplete();
	}

	/**
	 * A cancelled request ends here instead of in onFinish.
	 */
	@Override
	public void onEnd() {
		fragment.requesting = false;
	}

	@Override
	public void onFailure(String code, String msg) {
		// With nothing shown, a failure switches to the error view. Otherwise it shows a toast,
		// except for code "1002", which ReceiptApi has already shown.
		if (fragment.waresRecords.isEmpty()) {
			fragment.showErrorView(true);
		} else if (!"1002".equals(code)) {
			CustomToast.makeText(fragment.mActivity, msg).show();
		}
	}

	@Override
	public void onSuccess(ArrayList<WaresRecords> data, String msg) {
		fragment.showErrorView(false);
		fragment.lastUpdateTime = System.currentTimeMillis();
		fragment.refreshScrollView.getHeaderLayout().setLastUpdatedLabel(
				"上次刷新：" + AmountFormatter.formatTime(fragment.lastUpdateTime));
		// An empty page one shows the empty state. An empty later page only stops auto load-more.
		if (data == null || data.size() == 0) {
			if (requestPage == 1) {
				fragment.showEmptyState(true);
			} else {
				fragment.refreshScrollView.setAutoLoadMoreEnable(false);
			}
			return;
		}
		if (requestPage == 1) {
			fragment.waresRecords.clear();
		}
		fragment.waresRecords.addAll(data);
		fragment.showEmptyState(false);
		fragment.page = requestPage;
		// The go-to-top button is off while only the first page is loaded.
		fragment.loadedCount = requestPage > 1 ? fragment.waresRecords.size() : 0;
		// a short page means there is nothing more to load
		if (data.size() < 10) {
			fragment.refreshScrollView.setAutoLoadMoreEnable(false);
		}
		fragment.waresAdapter.notifyDataSetChanged();
		fragment.resizeGrid();
		// The first-use guide comes once, over the first page shown.
		if (fragment.shouldShowGuide()) {
			fragment.firstUse = false;
			new FirstUseGuideDialog(fragment.mActivity).show();
		}
	}
}
