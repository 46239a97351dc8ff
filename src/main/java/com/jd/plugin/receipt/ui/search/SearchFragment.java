/*
 * Builds the search entry screen: an editable search bar above a list of past keywords. The
 * history is read as JSON from the default SharedPreferences in onCreateView and kept in a
 * HistoryAdapter. It is written back in onDestroyView. The helper listener classes work on the
 * package-visible fields searchBar, historyContainer and historyAdapter. A search hides the
 * keyboard and hands a SearchResultFragment for the keyword to the plugin's pop-and-start call.
 * onResume focuses the bar and shows the keyboard after a delay.
 */
package com.jd.plugin.receipt.ui.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.google.gson.Gson;
import com.jd.plugin.receipt.Plugin;
import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.ui.search.widget.SearchTitleBarView;
import com.jd.robile.plugin.PluginFragment;

import java.util.List;

public class SearchFragment extends PluginFragment {
    private Plugin plugin;
    private SharedPreferences prefs;
    
    /**
     * Package-visible so the listener classes can read and set the keyword.
     */
    SearchTitleBarView searchBar;
    View historyContainer;
    private ListView historyList;
    private TextView clearHistoryView;
    
    HistoryAdapter historyAdapter;
    
    /**
     * True when opened from a results screen. The bar is then prefilled with the newest history
     * entry.
     */
    private boolean fromResult;
    
    private OnClickListener cancelListener = new CancelClickListener(this);
    private OnClickListener clearListener = new ClearHistoryListener(this);
    /**
     * Keeps the history block's visibility in step with the adapter's count.
     */
    private HistoryCountListener historyCountListener = new HistoryVisibilityListener(this);
    private OnEditorActionListener editorActionListener = new SearchActionListener(this);
    
    /**
     * Delays showing the keyboard; see onResume.
     */
    private Handler keyboardHandler = new ShowKeyboardHandler(this);
    
    /**
     * Returns the base type, but the fragment is always a SearchFragment whose arguments carry the
     * flag that onCreate reads.
     */
    public static PluginFragment newInstance(boolean isFromResult) {
        SearchFragment f = new SearchFragment();
        Bundle args = new Bundle();
        args.putBoolean("isFromResultFragment", isFromResult);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        plugin = (Plugin) mActivity.getPluginContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(mActivity);
        // Needs the arguments that newInstance sets; without them getArguments returns null and
        // this throws.
        fromResult = getArguments().getBoolean("isFromResultFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_search, null);
        initViews(rootView);
        // Runs after initViews because it needs historyContainer, historyList and searchBar to
        // exist.
        showHistory();
        
        return rootView;
    }

    private void initViews(View rootView) {
        searchBar = (SearchTitleBarView) rootView.findViewById(R.id.searchbar);
        historyContainer = rootView.findViewById(R.id.ll_history);
        // Makes the background of the top view of this hierarchy transparent.
        historyContainer.getRootView().setBackgroundColor(getResources().getColor(android.R.color.transparent));
        historyList = (ListView) rootView.findViewById(R.id.lv_history);
        clearHistoryView = (TextView) rootView.findViewById(R.id.tv_clear_history);
        
        searchBar.setHint("查找您想返现的商品");
        searchBar.setCancelBtnListener(cancelListener);
        searchBar.setSerachActionListener(editorActionListener);
        
        clearHistoryView.setOnClickListener(clearListener);
        
        // Item taps rerun the tapped keyword through HistoryItemClickListener.
        historyList.setOnItemClickListener(new HistoryItemClickListener(this));
    }

    void search(String keyword) {
        // The keyboard is hidden before the screen is swapped, while the edit field still has a
        // window token.
        toggleKeyboard(false);
        plugin.popAndStartFragmentFade(SearchResultFragment.newInstance(keyword));
    }
    
    private void showHistory() {
        List<String> history = readHistory();
        // With no stored history the block starts hidden, and the adapter gets a null list, which
        // addItem replaces on the first search.
        if (history == null || history.size() <= 0) {
            historyContainer.setVisibility(View.GONE);
        }
        historyList.setAdapter(historyAdapter = new HistoryAdapter(mActivity, history, historyCountListener));
        
        if (fromResult && history != null && !history.isEmpty()) {
            // Index 0 is the newest entry, because addItem and moveToTop both put keywords at the
            // front.
            searchBar.setKeyword(history.get(0));
        }
    }
    
    private List<String> readHistory() {
        // An empty string default means nothing has been saved yet.
        String values = prefs.getString("sp_history_key", "");
        if (!TextUtils.isEmpty(values)) {
            try {
                Gson gson = new Gson();
                // Uses the type captured by HistoryListTypeToken, so Gson builds a List<String>.
                return gson.fromJson(values, new HistoryListTypeToken(this).getType());
            } catch (Exception e) {
                // unreadable history is treated as no history
            }
        }
        // Callers must handle null, which covers both "nothing saved" and "unreadable".
        return null;
    }

    final void toggleKeyboard(boolean showIt) {
        try {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if(showIt) {
                // SHOW_FORCED asks the input method to show the keyboard even though no touch on
                // the field requested it.
                imm.showSoftInput(searchBar.getEdit(), InputMethodManager.SHOW_FORCED);
            } else {
                imm.hideSoftInputFromWindow(searchBar.getEdit().getWindowToken(), 0);
            }
        } catch (Exception e) {
            // toggling the keyboard is best-effort
        }
    }
    
    private void saveHistory() {
        Gson gson = new Gson();
        // After clear history the list is empty but not null, so "[]" is stored; readHistory then
        // returns an empty list, and the block stays hidden.
        List<String> history = historyAdapter.getItems();
        if (history != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("sp_history_key", gson.toJson(history).toString());
            // commit writes synchronously, so the history is stored before the view is torn down.
            editor.commit();
        }
    }
    
    @Override
    public void onDestroyView() {
        // Saving in onDestroyView also covers leaving through search, because the history was
        // updated before the screen was replaced.
        saveHistory();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host's own title bar is hidden because this screen draws its own search bar.
        plugin.mTitleBar.setVisibility(View.GONE);
        searchBar.requestEditFocus();
        // ShowKeyboardHandler shows the keyboard 400 ms after the edit field takes focus, and it
        // ignores the message code 100.
        keyboardHandler.sendEmptyMessageDelayed(100, 400);
    }
    
    
}
