/*
 * Caches the label of a history row in the row's tag, so recycled rows skip the view lookup.
 */
package com.jd.plugin.receipt.ui.search;

import android.widget.TextView;

class HistoryViewHolder {
    TextView label;
}
