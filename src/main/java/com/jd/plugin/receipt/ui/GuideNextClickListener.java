/*
 * Moves the guide's pager to index 1. It reads viewPager from the fragment at click time, so the
 * pager must exist by then.
 */
package com.jd.plugin.receipt.ui;

import android.view.View;

/**
 * Shows the second guide page.
 */
class GuideNextClickListener implements View.OnClickListener {

	final GuideFragment	fragment;

	GuideNextClickListener(final GuideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		fragment.viewPager.setCurrentItem(1);
	}
}
