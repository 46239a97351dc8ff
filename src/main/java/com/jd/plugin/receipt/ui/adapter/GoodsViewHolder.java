/*
 * Caches a goods row's title and count views and is attached to the row as its tag.
 */
package com.jd.plugin.receipt.ui.adapter;

import android.widget.TextView;

class GoodsViewHolder {
	private final GoodsAdapter adapter;

	GoodsViewHolder(GoodsAdapter adapter) {
		this.adapter = adapter;
	}

	public TextView titleText;
	public TextView numText;

}
