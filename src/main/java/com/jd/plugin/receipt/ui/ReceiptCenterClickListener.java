/*
 * On click, records a tracking event with a fixed code, then opens a new MyReceiptCenterFragment
 * through the home fragment's plugin.
 */
package com.jd.plugin.receipt.ui;

import android.view.View;

import com.jd.plugin.receipt.bury.BurierUtil;

class ReceiptCenterClickListener implements View.OnClickListener {
	private final HomeFragment fragment;

	ReceiptCenterClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		BurierUtil.bury(fragment.getActivity(), "pailifan4005");
		MyReceiptCenterFragment f = new MyReceiptCenterFragment();
		fragment.plugin
				.startFragment(f);
	}

}
