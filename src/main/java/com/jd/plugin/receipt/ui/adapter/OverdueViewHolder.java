/*
 * Caches an overdue row's date, amount and divider views for reuse.
 */
package com.jd.plugin.receipt.ui.adapter;

import android.view.View;
import android.widget.TextView;

public class OverdueViewHolder {

    public TextView dateView;
    public TextView amountView;
    public View lineView;
    public View halfLineView;
}
