/*
 * Sends each touch on the view to the owner's gesture detector and returns whether the detector
 * consumed it.
 */
package com.jd.plugin.receipt.widget;

import android.view.MotionEvent;
import android.view.View;

class HorizontalListTouchListener implements View.OnTouchListener {

	final HorizontalListView owner;

	HorizontalListTouchListener(HorizontalListView horizontalListView) {
		owner = horizontalListView;
	}

	public boolean onTouch(View view, MotionEvent event) {
		return owner.gestureDetector.onTouchEvent(event);
	}
}
