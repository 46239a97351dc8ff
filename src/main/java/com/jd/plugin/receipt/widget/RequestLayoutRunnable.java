/*
 * Requests a layout pass on the owning HorizontalListView when run, so the request can be posted
 * and deferred.
 */
package com.jd.plugin.receipt.widget;

class RequestLayoutRunnable implements Runnable {

	final HorizontalListView owner;

	RequestLayoutRunnable(HorizontalListView horizontalListView) {
		owner = horizontalListView;
	}

	public void run() {
		owner.requestLayout();
	}
}
