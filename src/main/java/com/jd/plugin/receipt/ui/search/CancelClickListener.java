/*
 * Handles the cancel button on the search screen by hiding the soft keyboard and then popping the
 * fragment back stack.
 */
package com.jd.plugin.receipt.ui.search;

import android.view.View;
import android.view.View.OnClickListener;

class CancelClickListener implements OnClickListener {
    
    final SearchFragment fragment;

    CancelClickListener(SearchFragment searchFragment) {
        fragment = searchFragment;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden first, while the search field still belongs to a live view.
        fragment.toggleKeyboard(false);
        fragment.getFragmentManager().popBackStack();
    }
}
