/*
 * Inflates R.layout.fragment_test with the activity's own inflater and no parent view, and returns
 * it; the fragment has no state or other behaviour.
 */
package com.jd.plugin.receipt.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.plugin.receipt.R;
import com.jd.robile.plugin.PluginFragment;

public class TestFragment extends PluginFragment
{

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        LayoutInflater mLayoutInflater = LayoutInflater.from(mActivity);
        View root = mLayoutInflater.inflate(R.layout.fragment_test, null);

        return root;
    }

}
