/*
 * Handles message code 1 by showing a progress indicator and reloading the favorites list from
 * page 1 through the fragment's loadPage; any other code is ignored.
 */
package com.jd.plugin.receipt.ui;

import android.os.Handler;
import android.os.Message;

class FavoriteHandler extends Handler {

	final MyFavoriteFragment fragment;

	FavoriteHandler(MyFavoriteFragment instance) {
		fragment = instance;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// 更新数据及状态
			fragment.plugin.showProgress("");
			fragment.page = 1;
			fragment.loadPage(fragment.page, true);
			break;
		}
	}
}
