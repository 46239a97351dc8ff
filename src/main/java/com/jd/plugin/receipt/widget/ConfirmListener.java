/*
 * Callback pair that a caller implements to learn whether the user confirmed or cancelled.
 */
package com.jd.plugin.receipt.widget;

public interface ConfirmListener {
	public void onConfirm();
	public void onCancel();
}
