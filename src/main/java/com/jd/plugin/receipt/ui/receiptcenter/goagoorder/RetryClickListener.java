/*
 * Reload button handler that queries the result again with the error toast on, unlike the
 * automatic first query.
 */
package com.jd.plugin.receipt.ui.receiptcenter.goagoorder;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

	final GoAGoResultFragment fragment;

	RetryClickListener(GoAGoResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.requestResult(true);
	}

}
