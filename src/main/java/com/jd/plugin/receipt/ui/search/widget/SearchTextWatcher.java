package com.jd.plugin.receipt.ui.search.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the title bar's delete button while the keyword box holds text, and hides it when empty.
 */
final class SearchTextWatcher implements TextWatcher {
	final SearchTitleBarView titleBarView;

	SearchTextWatcher(SearchTitleBarView titleBarView) {
		this.titleBarView = titleBarView;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		titleBarView.deleteButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}

}
