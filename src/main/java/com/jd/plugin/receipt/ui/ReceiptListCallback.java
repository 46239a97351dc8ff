/*
 * Passes each page of ReceiptBean results, with the page number it asked for, to
 * ReceiptListFragment.onReceiptsLoaded and then clears isFirstLoad. onFinish hides progress and
 * commits the list view.
 */
package com.jd.plugin.receipt.ui;

import com.jd.plugin.receipt.entity.ReceiptBean;
import com.jd.plugin.receipt.net.callback.ResultCallback;
import com.jd.plugin.receipt.widget.CustomToast;

import java.util.ArrayList;

class ReceiptListCallback extends ResultCallback<ArrayList<ReceiptBean>> {

	final ReceiptListFragment	fragment;
	private final int			pageIndex;

	ReceiptListCallback(final ReceiptListFragment fragment, final int pageIndex) {
		this.fragment = fragment;
		this.pageIndex = pageIndex;
	}

	@Override
	public void onFinish() {
		fragment.plugin.dismissProgress();
		fragment.receiptListView.commit();
	}

	@Override
	public void onFailure(final String errorCode, final String errorMessage) {

		// An empty adapter shows the error view. Otherwise the rows stay and the message is
		// toasted, unless the code is "1002".
		if (fragment.receiptAdapter.getCount() == 0) {
			fragment.showErrorView(true);
		} else if (!"1002".equals(errorCode)) {
			CustomToast.makeText(fragment.mActivity, errorMessage).show();
		}
	}

	@Override
	public void onSuccess(final ArrayList<ReceiptBean> result, final String message) {
		fragment.onReceiptsLoaded(result, pageIndex);
		fragment.isFirstLoad = false;
	}
}
