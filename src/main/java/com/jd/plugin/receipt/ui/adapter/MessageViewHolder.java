/*
 * Caches a message row's title, date, content and divider views, plus the adapter that created it,
 * so recycled rows skip view lookups.
 */
package com.jd.plugin.receipt.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.jd.plugin.receipt.widget.EllipsizingTextView;

class MessageViewHolder {
    public TextView titleView;
    public View lineView;
    public View halfLineView;
    public TextView dateView;
    public EllipsizingTextView contentView;

    final MessageAdapter adapter;

    MessageViewHolder(MessageAdapter adapter) {
        this.adapter = adapter;
    }
}
