/*
 * Handles the search key of the soft keyboard on the search screen. A non-empty keyword is
 * recorded in history and searched, and an empty one shows a toast.
 */
package com.jd.plugin.receipt.ui.search;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.jd.plugin.receipt.widget.CustomToast;

class SearchActionListener implements OnEditorActionListener {
    
    final SearchFragment fragment;

    SearchActionListener(SearchFragment searchFragment) {
        fragment = searchFragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled; any other action returns false, so the default editor
        // handling still applies.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = fragment.searchBar.getKeyword();
            // TextUtils.isEmpty treats both null and "" as empty, so neither is saved to history
            // nor searched.
            if (!TextUtils.isEmpty(keyword)) {
                // The keyword goes into history before search replaces this screen, so it is in
                // the list that onDestroyView saves.
                fragment.historyAdapter.addItem(keyword);
                fragment.search(keyword);
            } else {
                CustomToast.makeText(fragment.mActivity, "请您输入想返现的商品").show();
            }
            // Returning true consumes the action even when the keyword was empty, so the field
            // does not also run its default action.
            return true;
        }
        return false;
    }
    
}
