package com.jd.plugin.receipt.ui;

import android.support.v4.view.ViewPager;

/**
 * Moves the banner dots with the pager. Positions are virtual and map onto the banners by modulo.
 */
class HomePageChangeListener implements ViewPager.OnPageChangeListener {
	private final HomeFragment fragment;

	HomePageChangeListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		if (fragment.bannerAdapter.getBanners().size() > 0) {
			fragment.adPointView.setSelect(fragment.bannerAdapter.toRealPosition(position));
		}
	}
}
