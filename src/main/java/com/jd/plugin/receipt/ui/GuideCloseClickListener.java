package com.jd.plugin.receipt.ui;

import android.view.View;

/**
 * Closes the guide from its last page, back to the screen that opened it.
 */
class GuideCloseClickListener implements View.OnClickListener {

	final GuideFragment	fragment;

	GuideCloseClickListener(final GuideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		fragment.getFragmentManager().popBackStack();
	}
}
