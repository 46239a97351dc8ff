/*
 * On click, records a tracking event, then asks the home fragment's plugin to open the configured
 * help URL in a web view, tagged "home_help".
 */
package com.jd.plugin.receipt.ui;

import android.view.View;

import com.jd.plugin.receipt.bury.BurierUtil;
import com.jd.plugin.receipt.util.AppConfig;

class HelpClickListener implements View.OnClickListener {
	private final HomeFragment fragment;

	HelpClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		BurierUtil.bury(fragment.getActivity(), "pailifan4002");
		fragment.plugin.startWebView(AppConfig.helpUrl, "",
				"home_help");
	}

}
