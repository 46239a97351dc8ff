/*
 * Holds a picture row's image view and its index label.
 */
package com.jd.plugin.receipt.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class PicViewHolder {

    public ImageView picView;
    public TextView indexView;
}
