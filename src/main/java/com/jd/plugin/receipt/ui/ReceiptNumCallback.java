/*
 * Copies the three receipt counts from a UserAccount reply into MyReceiptCenterFragment's account
 * and count buttons, then marks the data as loaded. onFinish records the update time, labels and
 * completes the pull-to-refresh, hides progress and calls showFirstUseGuide.
 */
package com.jd.plugin.receipt.ui;

import com.jd.plugin.receipt.entity.UserAccount;
import com.jd.plugin.receipt.net.callback.ResultCallback;
import com.jd.plugin.receipt.util.AmountFormatter;

class ReceiptNumCallback extends ResultCallback<UserAccount> {

	final MyReceiptCenterFragment	fragment;
	private final boolean			isRefresh;

	ReceiptNumCallback(final MyReceiptCenterFragment fragment, final boolean isRefresh) {
		this.fragment = fragment;
		this.isRefresh = isRefresh;
	}

	@Override
	public void onFinish() {
		fragment.lastUpdateTime = System.currentTimeMillis();
		fragment.pullRefresh.getHeaderLayout().setLastUpdatedLabel("上次刷新："
				+ AmountFormatter.formatTime(fragment.lastUpdateTime));
		fragment.pullRefresh.onRefreshComplete();
		fragment.plugin.dismissProgress();
		fragment.showFirstUseGuide();
	}

	@Override
	public void onSuccess(final UserAccount result, final String message) {

		if (result != null) {

			// The account is created when missing. Only the three counts are copied, so other
			// account fields keep their values.
			if (fragment.account == null) {
				fragment.account = new UserAccount();
			}

			fragment.account.unCheckNum = result.unCheckNum;
			fragment.account.successNum = result.successNum;
			fragment.account.failNum = result.failNum;
			fragment.pendingBtn.setNum(fragment.account.unCheckNum);
			fragment.successBtn.setNum(fragment.account.successNum);
			fragment.failedBtn.setNum(fragment.account.failNum);

		}

		// This flag is set even when the result is null.
		fragment.dataLoaded = true;
	}

	@Override
	public void onFailure(final String errorCode, final String errorMessage) {
		// On a first load, a failure shows "- -" on each button. On a refresh, the previous counts
		// stay.
		if (!isRefresh) {
			fragment.pendingBtn.setNum("- -");
			fragment.successBtn.setNum("- -");
			fragment.failedBtn.setNum("- -");
		}
	}

}
