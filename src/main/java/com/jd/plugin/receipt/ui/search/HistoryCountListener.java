/*
 * Lets HistoryAdapter report how many history entries it holds after each change.
 */
package com.jd.plugin.receipt.ui.search;

public interface HistoryCountListener {
    void onHistoryCountChanged(int count);
}
