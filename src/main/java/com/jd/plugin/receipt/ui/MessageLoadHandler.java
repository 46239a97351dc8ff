/*
 * On a message whose what is 1, resets the message fragment to page 1, shows progress and loads
 * that page with true. Any other code is ignored.
 */
package com.jd.plugin.receipt.ui;

import android.os.Handler;
import android.os.Message;

class MessageLoadHandler extends Handler{

	private final MessageFragment fragment;

	MessageLoadHandler(MessageFragment fragment) {
		this.fragment = fragment;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
			{
				fragment.page = 1;
				fragment.plugin.showProgress("");
				fragment.loadPage(fragment.page,true);
			}
			break;
			default:
				break;
		}
	}
}
