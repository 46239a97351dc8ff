/*
 * When a ware's quantity changes, stores the new number on its record and calls the grid adapter's
 * dispatchWaresSelect with null. The previous number is ignored.
 */
package com.jd.plugin.receipt.ui.adapter;

import com.jd.plugin.receipt.entity.WaresRecords;
import com.jd.plugin.receipt.widget.QuantityListener;

class QuantityChangeListener implements QuantityListener {
	private final WaresGridAdapter adapter;
	private final WaresRecords records;

	QuantityChangeListener(WaresGridAdapter adapter, WaresRecords records) {
		this.adapter = adapter;
		this.records = records;
	}

	public void onQuantityChanged(int number, int previousNumber) {
		records.number = number;
		adapter.dispatchWaresSelect(null);
	}

}
