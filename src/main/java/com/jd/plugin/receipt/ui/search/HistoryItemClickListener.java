/*
 * Handles a tap on a history entry by rerunning that search and promoting the entry to the top of
 * the history.
 */
package com.jd.plugin.receipt.ui.search;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class HistoryItemClickListener implements OnItemClickListener {
    
    final SearchFragment fragment;

    HistoryItemClickListener(SearchFragment searchFragment) {
        fragment = searchFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The keyword is read before moveToTop, because moving changes which entry sits at this
        // position.
        String keyword = (String) fragment.historyAdapter.getItem(position);
        fragment.searchBar.setKeyword(keyword);
        fragment.historyAdapter.moveToTop(position);
        // search replaces this screen with the results, so these calls must come before it.
        fragment.search(keyword);
    }
}
