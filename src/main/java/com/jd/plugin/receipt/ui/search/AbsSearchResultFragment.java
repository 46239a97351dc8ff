/*
 * Builds a search results screen from a shared frame: a search title bar on top and a content area
 * filled by a subclass. onCreate takes the Plugin from the host activity. onCreateView inflates
 * the frame and asks the subclass for its content view and keyword. The title bar shows the
 * keyword read-only. Cancel pops the back stack, and tapping the edit area reopens the search
 * screen.
 */
package com.jd.plugin.receipt.ui.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jd.plugin.receipt.Plugin;
import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.ui.search.widget.SearchTitleBarView;
import com.jd.robile.plugin.PluginFragment;

public abstract class AbsSearchResultFragment extends PluginFragment {
    /**
     * Public because the listeners and subclass helpers in this package call navigation and
     * progress methods on it.
     */
    public Plugin plugin;
    
    private RelativeLayout contentArea;
    private SearchTitleBarView titleBar;
    
    /**
     * Both listeners are created when the fragment is constructed and hold this instance, so they
     * can be attached as soon as the views exist.
     */
    private OnClickListener cancelListener = new PopBackListener(this);
    private OnClickListener editRootListener = new EditRootClickListener(this);
    
    
    public abstract String getKeyword();
    public abstract View createContentView(LayoutInflater layoutInflater);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any click or load, since every listener reaches the host only through
        // this field.
        plugin = (Plugin) mActivity.getPluginContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_abs_search_result, null);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        contentArea = (RelativeLayout) rootView.findViewById(R.id.content_area);
        titleBar = (SearchTitleBarView) rootView.findViewById(R.id.searchbar);
        // The subclass builds its content here during onCreateView, after onCreate, so subclass
        // state set in onCreate is already available; a null result leaves the content area empty.
        View content = createContentView(LayoutInflater.from(mActivity));
        if (content != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            contentArea.addView(content, params);
        }
        
        titleBar.setHint("查找您想返现的商品");
        titleBar.setKeyword(getKeyword());
        titleBar.setCancelBtnListener(cancelListener);
        titleBar.setEditRootviewClickListener(editRootListener);
        // With editing turned off, the bar only displays the current keyword, and a tap goes to
        // editRootListener instead of opening the keyboard.
        titleBar.setEditEnable(false);
    }
    
}
