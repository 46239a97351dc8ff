/*
 * Handles the reload button by requesting page 1 again with the progress indicator shown.
 */
package com.jd.plugin.receipt.ui.impl;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	final AbsRefreshListFragment fragment;

	ReloadClickListener(AbsRefreshListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.requestData(true, true);
	}
}
