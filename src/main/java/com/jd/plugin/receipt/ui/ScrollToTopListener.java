/*
 * On click, records a tracking event, then jumps the home fragment's inner ScrollView to its top
 * with fullScroll(FOCUS_UP).
 */
package com.jd.plugin.receipt.ui;

import android.view.View;
import android.widget.ScrollView;

import com.jd.plugin.receipt.bury.BurierUtil;

class ScrollToTopListener implements View.OnClickListener {
	private final HomeFragment fragment;

	ScrollToTopListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		BurierUtil.bury(fragment.getActivity() , "pailifan4011");
		ScrollView svView = fragment.refreshScrollView.getRefreshableView();
		svView.fullScroll(ScrollView.FOCUS_UP);
	}
}
