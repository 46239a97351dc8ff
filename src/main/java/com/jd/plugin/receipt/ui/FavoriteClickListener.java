/*
 * On click, records a tracking event with a fixed code, then opens a new MyFavoriteFragment
 * through the home fragment's plugin.
 */
package com.jd.plugin.receipt.ui;

import android.view.View;

import com.jd.plugin.receipt.bury.BurierUtil;

class FavoriteClickListener implements View.OnClickListener {
	private final HomeFragment fragment;

	FavoriteClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		BurierUtil.bury(fragment.getActivity() , "pailifan4004");
		MyFavoriteFragment f = new MyFavoriteFragment();
		fragment.plugin.startFragment(f);
	}
}
