/*
 * Callback notified with a WaresRecords record that has changed.
 */
package com.jd.plugin.receipt.ui.adapter;

import com.jd.plugin.receipt.entity.WaresRecords;

public interface WaresRecordListener {
	public void onRecordChanged(WaresRecords records);
}
