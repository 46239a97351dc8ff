package com.jd.plugin.receipt.ui;

import android.content.DialogInterface;

/**
 * The details could not be loaded, so closing the message dialog also leaves the page.
 */
class WaresInfoCancelListener implements DialogInterface.OnCancelListener {

	final WaresInfoFragment	fragment;

	WaresInfoCancelListener(final WaresInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCancel(final DialogInterface dialog) {
		fragment.mActivity.getSupportFragmentManager().popBackStack();
	}
}
