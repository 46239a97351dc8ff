/*
 * Three plain constants with no fields; HorizontalListView stores the current one.
 */
package com.jd.plugin.receipt.widget;

/**
 * HorizontalListView的滚动状态
 */
enum ScrollState {
	SCROLL_STATE_IDLE, SCROLL_STATE_TOUCH_SCROLL, SCROLL_STATE_FLING
}
