/*
 * Click handler for the title bar's delete icon: clearing the keyword field also fires its
 * text-change listeners.
 */
package com.jd.plugin.receipt.ui.search.widget;

import android.view.View;

final class ClearTextListener implements View.OnClickListener {
	final SearchTitleBarView titleBarView;
	
	ClearTextListener(SearchTitleBarView titleBarView){
		this.titleBarView = titleBarView;
	}

	@Override
	public void onClick(View v) {
		titleBarView.keywordEdit.setText("");
	}
	
}
