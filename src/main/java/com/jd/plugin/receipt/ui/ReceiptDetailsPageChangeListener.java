/*
 * Keeps the arrows in step with the selected pager page. The left arrow is disabled on the first
 * page and the right arrow on the last page.
 */
package com.jd.plugin.receipt.ui;

import android.support.v4.view.ViewPager;

class ReceiptDetailsPageChangeListener implements ViewPager.OnPageChangeListener {

	final ReceiptDetailsFragment	fragment;

	ReceiptDetailsPageChangeListener(final ReceiptDetailsFragment fragment) {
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

		if (position == 0) {
			fragment.leftArrow.setEnabled(false);
		} else {
			fragment.leftArrow.setEnabled(true);
		}

		// For example, with 3 photos, position 2 disables the right arrow. With one photo,
		// position 0 disables both arrows.
		if (position == fragment.photoAdapter.getCount() - 1) {
			fragment.rightArrow.setEnabled(false);
		} else {
			fragment.rightArrow.setEnabled(true);
		}
	}

}
