/*
 * Callback that receives a new checked state as a boolean.
 */
package com.jd.plugin.receipt.widget;

public interface StateListener {
	public void onStateChanged(boolean isChecked);
}
