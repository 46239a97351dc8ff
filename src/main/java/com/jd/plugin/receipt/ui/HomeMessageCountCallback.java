package com.jd.plugin.receipt.ui;

import com.jd.plugin.receipt.entity.MessageNumberInfo;
import com.jd.plugin.receipt.net.callback.ResultCallback;

/**
 * Shows the unread message count on the cash-back center button. A failure leaves it as it was.
 */
class HomeMessageCountCallback extends ResultCallback<MessageNumberInfo> {
	private final HomeFragment fragment;

	HomeMessageCountCallback(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onFailure(String code, String msg) {
	}

	@Override
	public void onSuccess(MessageNumberInfo result, String msg) {
		if (result != null && result.toReadNewsNumber > 0) {
			fragment.cashbackBean.setDesc(result.toReadNewsNumber + "条新消息");
		} else {
			fragment.cashbackBean.setDesc("去拍小票吧");
		}
		fragment.cashbackButton.bindData(fragment.cashbackBean);
	}
}
