/*
 * A ViewPager page-change listener that holds a GuideFragment. All three callbacks have empty
 * bodies, so page selection, scrolling and scroll-state changes trigger nothing.
 */
package com.jd.plugin.receipt.ui;

import android.support.v4.view.ViewPager;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	final GuideFragment	fragment;

	GuidePageChangeListener(final GuideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(final int state) {
	}

	@Override
	public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(final int position) {

	}
}
