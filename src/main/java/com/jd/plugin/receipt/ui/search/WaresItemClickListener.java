/*
 * Opens the product detail screen for a tapped search result. It passes the record and its
 * position.
 */
package com.jd.plugin.receipt.ui.search;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.jd.plugin.receipt.ui.WaresInfoFragment;

class WaresItemClickListener implements OnItemClickListener {
    
    final SearchResultFragment fragment;

    WaresItemClickListener(SearchResultFragment searchResultFragment) {
        fragment = searchResultFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes records directly, so the grid's rows must stay in the same order as
        // records.
        WaresInfoFragment infoFragment = WaresInfoFragment.newInstance(fragment.records.get(position), position);
        fragment.plugin.startFragment(infoFragment);
    }
}
