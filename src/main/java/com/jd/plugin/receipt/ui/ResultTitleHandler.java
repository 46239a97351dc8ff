/*
 * On any message, sets a fixed title on ResultFragment and shows the title-bar share button wired
 * to shareClickListener. Nothing happens while plugin is null.
 */
package com.jd.plugin.receipt.ui;

import android.os.Handler;
import android.os.Message;

class ResultTitleHandler extends Handler {

	final ResultFragment	fragment;

	ResultTitleHandler(final ResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(final Message msg) {
	    if (fragment.plugin != null) {
	        fragment.plugin.setSimpleTitle("提交成功");
	        fragment.plugin.setTitleBarShareBtn(true, fragment.shareClickListener);
	    }
	}

}
