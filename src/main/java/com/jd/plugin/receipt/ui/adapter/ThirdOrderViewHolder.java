/*
 * Caches one order row's status badge, source logo, date text and status text.
 */
package com.jd.plugin.receipt.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ThirdOrderViewHolder {
    public ImageView tipIcon;
    public ImageView icon;
    public TextView timeText;
    public TextView tipText;
}
