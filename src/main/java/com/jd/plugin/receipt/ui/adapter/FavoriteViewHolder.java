/*
 * Plain holder with no logic: each public field points at one child view of a favorites row
 * (checkbox, pictures, texts, PlusMinusView, divider lines), so whoever keeps the holder can reach
 * them without searching the view tree.
 */
package com.jd.plugin.receipt.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.plugin.receipt.widget.PlusMinusView;

/**
 * These are the cached views of a favorites row, stored as its tag.
 */
class FavoriteViewHolder {
    public CheckBox chooseBox;
    public TextView invalidText;
    public ImageView goodsPic;
    public ImageView goodsPicTag;
    public TextView nameText;
    public TextView returnNumText;
    public TextView receiptValueText;
    public TextView receiptValueDescText;
    public ViewGroup backContainer;
    public PlusMinusView plusMinusView;
    public View lineView;
    public View lineHalfView;
}
