/*
 * Caches the four views of one receipt row so rebinding skips lookups.
 */
package com.jd.plugin.receipt.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ReceiptViewHolder {
    public ImageView tipIconView;
    public ImageView imageView;
    public TextView timeView;
    public TextView tipView;
}
