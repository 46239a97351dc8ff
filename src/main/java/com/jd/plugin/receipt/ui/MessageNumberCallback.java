/*
 * Shows or hides the fragment's newBadge from the unread count in a MessageNumberInfo reply.
 * Failures leave the badge as it was, and onFinish does nothing.
 */
package com.jd.plugin.receipt.ui;

import android.view.View;

import com.jd.plugin.receipt.entity.MessageNumberInfo;
import com.jd.plugin.receipt.net.callback.ResultCallback;

class MessageNumberCallback extends ResultCallback<MessageNumberInfo> {

	final MyReceiptCenterFragment	fragment;

	MessageNumberCallback(final MyReceiptCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onSuccess(final MessageNumberInfo result, final String message) {
		// A null result or a count of zero or less hides the badge. For example, toReadNewsNumber
		// 3 shows it and 0 hides it.
		if (result != null && result.toReadNewsNumber > 0) {
			fragment.newBadge.setVisibility(View.VISIBLE);
		} else {
			fragment.newBadge.setVisibility(View.GONE);
		}
	}

	@Override
	public void onFailure(final String errorCode, final String errorMessage) {
		// 仅用于控制“新”标签是否出现，所以条约登录等问题，可以不用在这里处理
	}

}
