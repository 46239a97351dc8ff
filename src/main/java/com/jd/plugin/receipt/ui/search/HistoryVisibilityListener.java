/*
 * Shows or hides the history block of the search screen whenever the number of history entries
 * changes.
 */
package com.jd.plugin.receipt.ui.search;

import android.view.View;

class HistoryVisibilityListener implements HistoryCountListener {
    
    final SearchFragment fragment;

    HistoryVisibilityListener(SearchFragment searchFragment) {
        fragment = searchFragment;
    }
    
    @Override
    public void onHistoryCountChanged(int count) {
        // Visibility is set only when it differs, which avoids redundant layout passes on repeated
        // notifies.
        if (count > 0) {
            if (fragment.historyContainer.getVisibility() != View.VISIBLE) {
                fragment.historyContainer.setVisibility(View.VISIBLE);
            }
        } else {
            if (fragment.historyContainer.getVisibility() != View.GONE) {
                fragment.historyContainer.setVisibility(View.GONE);
            }
            // With no history left, the search bar's keyword is also emptied, for example after
            // clear history.
            fragment.searchBar.setKeyword("");
        }
    }
}
