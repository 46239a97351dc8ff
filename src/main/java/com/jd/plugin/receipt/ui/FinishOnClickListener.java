/*
 * Click listener that finishes the activity hosting the given EmptyFragment, closing that screen
 * on any click.
 */
package com.jd.plugin.receipt.ui;

import android.view.View;

class FinishOnClickListener implements android.view.View.OnClickListener {

	final EmptyFragment fragment;

	FinishOnClickListener(EmptyFragment instance) {
		fragment = instance;
	}

	@Override
	public void onClick(View v) {
		fragment.mActivity.finish();
	}

}
