/*
 * Restores the home fragment's scroll position and the auto load-more flag read from its
 * arguments. When the pinned type bar was showing, the stored scrollY first grows by 10.
 */
package com.jd.plugin.receipt.ui;

class RestoreScrollRunnable implements Runnable {
	private final HomeFragment fragment;

	RestoreScrollRunnable(HomeFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
		if (fragment.showTypeView) {
			fragment.scrollY += 10;
		}
		// 这里重新进行设值
		fragment.refreshScrollView.setAutoLoadMoreEnable(fragment
				.getArguments().getBoolean("AutoLoadMoreEnable"));

		fragment.scrollView.scrollTo(0, fragment.scrollY);

	}
}
