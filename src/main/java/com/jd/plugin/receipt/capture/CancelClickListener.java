/*
 * OK listener of the camera-failure tip: closes the dialog, then pops the back stack to leave the
 * capture screen.
 */
package com.jd.plugin.receipt.capture;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final CaptureFragment fragment;

	CancelClickListener(CaptureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.tipDialog.cancel();
		fragment.getFragmentManager().popBackStack();
	}

}
