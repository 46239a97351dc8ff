/*
 * Reacts to adapter notifications for HorizontalListView. Both paths clear the press highlight and
 * the low-data flag and request a redraw and relayout. A change marks the data as changed, while
 * an invalidation resets the view.
 */
package com.jd.plugin.receipt.widget;

import android.database.DataSetObserver;

class HorizontalListDataObserver extends DataSetObserver {

	final HorizontalListView owner;

	HorizontalListDataObserver(HorizontalListView horizontalListView) {
		owner = horizontalListView;
	}

	public void onChanged() {
		owner.dataChanged = true;
		owner.lowDataNotified = false;
		owner.releasePressedChild();
		owner.invalidate();
		owner.requestLayout();
	}

	public void onInvalidated() {
		owner.lowDataNotified = false;
		owner.releasePressedChild();
		owner.reset();
		owner.invalidate();
		owner.requestLayout();
	}
}
