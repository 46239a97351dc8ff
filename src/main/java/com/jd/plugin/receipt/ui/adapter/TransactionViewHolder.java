/*
 * Caches a transaction row's type, date and amount texts plus its full and half divider views.
 */
package com.jd.plugin.receipt.ui.adapter;

import android.view.View;
import android.widget.TextView;

public class TransactionViewHolder {
	public TextView typeText;
	public TextView dateText;
	public TextView amountText;
	public View line;
	public View halfLine;
}
