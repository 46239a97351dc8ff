/*
 * Turns gestures detected on a HorizontalListView into actions on it. Down and fling go straight
 * to the view, and scroll moves its target offset nextX. Tap and long press find the child under
 * the finger and report its adapter position. Reporting of taps and long presses is skipped while
 * blockTouchAction is set.
 */
package com.jd.plugin.receipt.widget;

import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener {

	final HorizontalListView owner;

	HorizontalListGestureListener(HorizontalListView horizontalListView) {
		owner = horizontalListView;
	}

	public boolean onDown(MotionEvent event) {
		return owner.onDown(event);
	}

	public boolean onFling(MotionEvent event, MotionEvent event2,
			float velocityX, float velocityY) {
		return owner.onFling(event, event2, velocityX, velocityY);
	}

	public void onLongPress(MotionEvent event) {
		owner.releasePressedChild();
		// Only a non-negative child index is acted on below.
		int childIndex = owner.getChildIndex((int) event.getX(), (int) event.getY());
		if (childIndex >= 0 && !owner.blockTouchAction) {
			View view = owner.getChildAt(childIndex);
			AdapterView.OnItemLongClickListener longClickListener = owner
					.getOnItemLongClickListener();
			if (longClickListener != null) {
				// The position is the first adapter index plus the child index; for example, child
				// 2 with firstAdapterIndex 10 is item 12.
				int position = owner.firstAdapterIndex + childIndex;
				// Haptic feedback plays only when the listener returns true for the long press.
				if (longClickListener.onItemLongClick(owner, view, position,
						owner.adapter.getItemId(position)))
					owner.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
			}
		}
	}

	public boolean onScroll(MotionEvent event, MotionEvent event2,
			float distanceX, float distanceY) {
		// Stops parent views from intercepting the drag once scrolling starts.
		owner.disallowParentIntercept(true);
		owner.setCurrentScrollState(ScrollState.SCROLL_STATE_TOUCH_SCROLL);
		owner.releasePressedChild();
		// nextX grows when the finger moves left, because the detector gives distanceX as the
		// previous x minus the current x.
		owner.nextX += (int) distanceX;
		owner.handleScrollDelta(Math.round(distanceX));
		owner.requestLayout();
		return true;
	}

	public boolean onSingleTapConfirmed(MotionEvent event) {
		owner.releasePressedChild();
		AdapterView.OnItemClickListener itemClickListener = owner
				.getOnItemClickListener();
		int childIndex = owner.getChildIndex((int) event.getX(), (int) event.getY());
		if (childIndex >= 0 && !owner.blockTouchAction) {
			View view = owner.getChildAt(childIndex);
			int position = owner.firstAdapterIndex + childIndex;
			if (itemClickListener != null) {
				itemClickListener.onItemClick(owner, view, position,
						owner.adapter.getItemId(position));
				return true;
			}
		}
		// When no item listener handled the tap, a plain click on the view itself is reported;
		// false is returned in that case.
		if (owner.clickListener != null && !owner.blockTouchAction)
			owner.clickListener.onClick(owner);
		return false;
	}
}
