package com.jd.plugin.receipt.ui;

import android.view.View;

/**
 * Leaves the guide from its first page, back to the screen that opened it.
 */
class GuideBackClickListener implements View.OnClickListener {

	final GuideFragment	fragment;

	GuideBackClickListener(final GuideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		fragment.getFragmentManager().popBackStack();
	}
}
