/*
 * Captures the generic type List<String> so Gson can turn the stored JSON history back into a
 * typed list.
 */
package com.jd.plugin.receipt.ui.search;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class HistoryListTypeToken extends TypeToken<List<String>> {
    
    final SearchFragment fragment;

    HistoryListTypeToken(SearchFragment searchFragment) {
        fragment = searchFragment;
    }
}
