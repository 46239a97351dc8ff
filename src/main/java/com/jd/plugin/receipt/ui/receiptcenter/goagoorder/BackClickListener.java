/*
 * Click handler for the result page's query-other button; it acts as a back press on the hosting
 * activity.
 */
package com.jd.plugin.receipt.ui.receiptcenter.goagoorder;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final GoAGoResultFragment fragment;

	BackClickListener(GoAGoResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.mActivity.onBackPressed();
	}

}
