/*
 * Click listener that reports event id pailifan4401 through BurierUtil.bury and then calls the
 * favorites fragment's checkout.
 */
package com.jd.plugin.receipt.ui;

import android.view.View;

import com.jd.plugin.receipt.bury.BurierUtil;

class RefreshOnClickListener implements View.OnClickListener {

	final MyFavoriteFragment fragment;

	RefreshOnClickListener(MyFavoriteFragment instance) {
		fragment = instance;
	}

	@Override
	public void onClick(View v) {
		BurierUtil.bury(fragment.getActivity(), "pailifan4401");
		fragment.checkout();
	}
}
