/*
 * Holds the views of one selectable ware cell: its root, picture, check mark, amount, category
 * name, and the quantity control that the check listener shows or hides.
 */
package com.jd.plugin.receipt.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.plugin.receipt.widget.PlusMinusView;

class SelectableWaresHolder {
	private final WaresGridAdapter adapter;
	public View itemView;
	public ImageView icon;
	public ImageView checkIcon;// 对号图标
	public TextView amountText;// 金额
	TextView nameText;// 类别名称
	PlusMinusView quantityView;

	SelectableWaresHolder(WaresGridAdapter adapter) {
		this.adapter = adapter;
	}
}
