/*
 * Shows the search screen's soft keyboard when any message arrives. SearchFragment.onResume posts
 * one with a delay.
 */
package com.jd.plugin.receipt.ui.search;

import android.os.Handler;
import android.os.Message;

class ShowKeyboardHandler extends Handler {
    
    final SearchFragment fragment;

    ShowKeyboardHandler(SearchFragment searchFragment) {
        fragment = searchFragment;

    }

    @Override
    public void handleMessage(Message msg) {
        // Works the same for any message code, since msg is never read.
        fragment.toggleKeyboard(true);
    }
    
}
