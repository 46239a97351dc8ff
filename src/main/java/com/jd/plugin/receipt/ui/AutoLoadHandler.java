/*
 * Re-enables auto load-more on the home fragment's refresh scroll view whenever any message
 * arrives, whatever its what code.
 */
package com.jd.plugin.receipt.ui;

import android.os.Handler;
import android.os.Message;

class AutoLoadHandler extends Handler {
	private final HomeFragment fragment;

	AutoLoadHandler(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.refreshScrollView
				.setAutoLoadMoreEnable(true);
	}
}
