/*
 * Forwards item clicks from the refreshable list unchanged to the fragment's abstract
 * onListItemClick.
 */
package com.jd.plugin.receipt.ui.impl;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final AbsRefreshListFragment fragment;

	ItemClickListener(AbsRefreshListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		fragment.onListItemClick(adapterView, view, position, id);
	}
}
