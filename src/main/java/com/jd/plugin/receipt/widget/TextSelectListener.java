package com.jd.plugin.receipt.widget;

/**
 * Receives the selected goods type code; HomeTypeView's item click handler passes the adapter's
 * type id.
 */
public interface TextSelectListener {
	public void onTextSelected(String typeCode);
}
