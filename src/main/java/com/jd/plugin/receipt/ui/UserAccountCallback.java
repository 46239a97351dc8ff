/*
 * Shows the cash amount from a UserAccount reply on MyReceiptCenterFragment, and onFinish
 * completes the pull-to-refresh. A null reply toasts a fixed message and hides progress. A
 * non-null reply copies only cashNumber, makes rmbPrefix visible and does not hide progress
 * itself.
 */
package com.jd.plugin.receipt.ui;

import android.text.TextUtils;
import android.view.View;

import com.jd.plugin.receipt.entity.UserAccount;
import com.jd.plugin.receipt.net.callback.ResultCallback;
import com.jd.plugin.receipt.util.AmountFormatter;
import com.jd.plugin.receipt.widget.CustomToast;

class UserAccountCallback extends ResultCallback<UserAccount> {

	final MyReceiptCenterFragment	fragment;
	private final boolean			isRefresh;

	UserAccountCallback(final MyReceiptCenterFragment fragment, final boolean isRefresh) {
		this.fragment = fragment;
		this.isRefresh = isRefresh;
	}

	@Override
	public void onFinish() {
		fragment.pullRefresh.onRefreshComplete();
	}

	@Override
	public void onSuccess(final UserAccount result, final String message) {

		if (result == null) {
			CustomToast.makeText(fragment.mActivity, "获取用户信息失败").show();
			fragment.plugin.dismissProgress();
		} else {

			if (fragment.account == null) {
				fragment.account = new UserAccount();
			}

			fragment.account.cashNumber = result.cashNumber;
			fragment.rmbPrefix.setVisibility(View.VISIBLE);
			fragment.receiptValue.setText(AmountFormatter.formatAmount(fragment.account.cashNumber));

		}

	}

	@Override
	public void onFailure(final String errorCode, final String errorMessage) {

		// The error message is toasted only when it is non-empty and the code is not "1002".
		// Progress is hidden in every failure case.
		if (!TextUtils.isEmpty(errorMessage) && !"1002".equals(errorCode)) {
			CustomToast.makeText(fragment.mActivity, errorMessage).show();
		}

		// On a first load, the amount shows "- -". On a refresh, the previous amount is kept.
		if (!isRefresh) {
			fragment.receiptValue.setText("- -");
		}

		fragment.plugin.dismissProgress();
	}

}
