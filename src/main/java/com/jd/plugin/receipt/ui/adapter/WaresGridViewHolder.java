/*
 * Caches a ware cell's picture, status tag icon, name text and rebate text, and is attached to the
 * cell as its tag.
 */
package com.jd.plugin.receipt.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class WaresGridViewHolder {
	private final WaresAdapter adapter;

	WaresGridViewHolder(WaresAdapter adapter) {
		this.adapter = adapter;
	}

	public ImageView image;
	public ImageView tagIcon;// 图片顶部状态标签图标
	public TextView nameText;// 图片下方物品名称
	public TextView rebateText;// 小票返现额度
}
