/*
 * Handles the clear-history link by emptying the search screen's history adapter.
 */
package com.jd.plugin.receipt.ui.search;

import android.view.View;
import android.view.View.OnClickListener;

class ClearHistoryListener implements OnClickListener {
    
    final SearchFragment fragment;

    ClearHistoryListener(SearchFragment searchFragment) {
        fragment = searchFragment;

    }

    @Override
    public void onClick(View v) {
        // clearItems notifies the adapter, so the count listener sees zero, hides the history
        // block and clears the keyword; the empty list is saved when the view is destroyed.
        fragment.historyAdapter.clearItems();
    }
    
}
