/*
 * Closes a results screen by popping the fragment back stack when its cancel button is tapped.
 */
package com.jd.plugin.receipt.ui.search;

import android.view.View;
import android.view.View.OnClickListener;

class PopBackListener implements OnClickListener {
    
    final AbsSearchResultFragment fragment;

    PopBackListener(AbsSearchResultFragment searchResultFragment) {
        fragment = searchResultFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getFragmentManager().popBackStack();
    }
    
}
