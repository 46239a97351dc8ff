/*
 * Moves the guide's pager to index 0. It reads viewPager from the fragment at click time, so the
 * pager must exist by then.
 */
package com.jd.plugin.receipt.ui;

import android.view.View;

/**
 * Shows the first guide page.
 */
class GuidePrevClickListener implements View.OnClickListener {

	final GuideFragment	fragment;

	GuidePrevClickListener(final GuideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		fragment.viewPager.setCurrentItem(0);
	}
}
