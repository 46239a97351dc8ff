/*
 * Shows and hides the home fragment's floating controls as it scrolls. The go-to-top button
 * appears once the scroll view's Y reaches loadedCount; a loadedCount of 0 skips that check. A
 * pinned copy of the type bar appears once the reported scrollY reaches the inline type bar's top.
 * Scrolling back above that point hides both controls and clears their flags.
 */
package com.jd.plugin.receipt.ui;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

class ScrollVisibilityListener implements PullToRefreshScrollView.OnScrollListener {
	private final HomeFragment fragment;

	ScrollVisibilityListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(int scrollY) {
		if (fragment.loadedCount != 0) {
			if (fragment.scrollView.getScrollY() >= fragment.loadedCount) {
				if (fragment.gotoTopView.getVisibility() == View.GONE) {
					fragment.showGotoTop = true;
					fragment.gotoTopView.setVisibility(View.VISIBLE);
				}
			}

		}

		if (scrollY >= fragment.typeView.getTop()) {
			if (fragment.typeViewTop.getVisibility() == View.GONE) {
				fragment.typeViewTop.setVisibility(View.VISIBLE);
				fragment.showTypeView = true;
			}

		} else {
			if (fragment.typeViewTop.getVisibility() == View.VISIBLE) {
				fragment.typeViewTop.setVisibility(View.GONE);
				fragment.showTypeView = false;
				fragment.gotoTopView.setVisibility(View.GONE);
				fragment.showGotoTop = false;
			}
		}

	}
}
