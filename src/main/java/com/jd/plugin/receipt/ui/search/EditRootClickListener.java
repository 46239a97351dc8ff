/*
 * Handles taps on the read-only search bar of a results screen by replacing it with a search
 * screen opened in "from result" mode.
 */
package com.jd.plugin.receipt.ui.search;

import android.view.View;
import android.view.View.OnClickListener;

class EditRootClickListener implements OnClickListener {
    
    final AbsSearchResultFragment fragment;

    EditRootClickListener(AbsSearchResultFragment searchResultFragment) {
        fragment = searchResultFragment;
    }

    @Override
    public void onClick(View v) {
        // Passing true makes SearchFragment prefill its bar with the most recent history entry,
        // which is the keyword just searched.
        fragment.plugin.popAndStartFragmentFade(SearchFragment.newInstance(true));
    }
    
}
