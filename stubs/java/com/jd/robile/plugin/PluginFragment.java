// Stand-in for the host framework's plug-in fragment: a support fragment that keeps its PluginActivity.
package com.jd.robile.plugin;

import android.app.Activity;
import android.support.v4.app.Fragment;

public class PluginFragment extends Fragment {

    /**
     * Set on attach and kept after detach, since request callbacks still use it.
     */
    public PluginActivity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (PluginActivity) activity;
    }
}
