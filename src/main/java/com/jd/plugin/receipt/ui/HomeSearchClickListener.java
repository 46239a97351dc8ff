package com.jd.plugin.receipt.ui;

import android.view.View;

import com.jd.plugin.receipt.ui.search.SearchFragment;

class HomeSearchClickListener implements View.OnClickListener {
	private final HomeFragment fragment;

	HomeSearchClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		// The search screen fades in with an empty keyword box.
		fragment.plugin.startFragmentFade(SearchFragment.newInstance(false));
	}
}
