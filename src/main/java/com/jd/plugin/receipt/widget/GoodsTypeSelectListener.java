/*
 * Receives the chosen goods type id; GoodsTypePopup passes an empty string when it is dismissed.
 */
package com.jd.plugin.receipt.widget;

public interface GoodsTypeSelectListener {
	public void onSelected(String id);
}
