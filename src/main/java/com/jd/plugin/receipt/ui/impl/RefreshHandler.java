/*
 * Any message, whatever its content, reloads page 1 with progress; it serves the delayed first
 * load.
 */
package com.jd.plugin.receipt.ui.impl;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	final AbsRefreshListFragment fragment;

	RefreshHandler(AbsRefreshListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message message) {
		fragment.requestData(true, true);
	}
}
