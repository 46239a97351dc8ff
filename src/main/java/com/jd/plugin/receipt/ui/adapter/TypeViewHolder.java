/*
 * Holds the name label of one goods type row.
 */
package com.jd.plugin.receipt.ui.adapter;

import android.widget.TextView;

class TypeViewHolder {

    TextView typeText;
}
