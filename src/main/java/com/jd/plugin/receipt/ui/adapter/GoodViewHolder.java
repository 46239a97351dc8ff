/*
 * Holds a goods row's title and number views together with the adapter that created it.
 */
package com.jd.plugin.receipt.ui.adapter;

import android.widget.TextView;

class GoodViewHolder {
    public TextView titleView;
    public TextView numView;

    final ChooseGoodAdapter adapter;

    GoodViewHolder(ChooseGoodAdapter adapter) {
        this.adapter = adapter;
    }
}
