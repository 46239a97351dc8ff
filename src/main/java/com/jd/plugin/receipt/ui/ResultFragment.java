/*
 * Shows the submission-success screen, reading an optional amount argument and showing a tip text.
 * While the view exists, the plugin title bar shows "提交成功" and a share button bound to
 * shareClickListener. These are set in onCreateView and again in each onResume, and the share
 * button is removed in onDestroyView. onViewCreated posts message 0 to ResultTitleHandler after
 * 200 ms.
 */
package com.jd.plugin.receipt.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.plugin.receipt.Plugin;
import com.jd.plugin.receipt.R;
import com.jd.robile.plugin.PluginFragment;

/**
 *提交成功界面
 *
 */

public class ResultFragment extends PluginFragment
{
    /**
     * Stays 0.0 when the arguments lack an "amount" entry.
     */
    private double amount;
    private Handler handler = new ResultTitleHandler(this);

    Plugin plugin;
    private TextView tipView;

    View.OnClickListener shareClickListener = new ResultShareClickListener(this);

    @Override
    public void onCreate(android.os.Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("amount"))
        {
            amount = bundle.getDouble("amount");
        }

        plugin = (Plugin)mActivity.getPluginContext();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.result_fragment, container, false);
        tipView = (TextView)root.findViewById(R.id.theory_amount_tip);
        tipView.setText(getString(R.string.result_tip_msg));

        if (plugin != null)
        {
            plugin.setSimpleTitle("提交成功");
            plugin.setTitleBarShareBtn(true, shareClickListener);
        }

        return root;
    };

    @Override
    public void onDestroyView()
    {
        // Removes the share button so that it does not stay on the shared title bar for the
        // screens that follow.
        plugin.setTitleBarShareBtn(false, null);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        handler.sendEmptyMessageDelayed(0, 200);
    }

    @Override
    public void onResume()
    {
        // Re-applied on every resume because the title bar belongs to the plugin and other screens
        // change it.
        super.onResume();
        if (plugin != null)
        {
            plugin.setSimpleTitle("提交成功");
            plugin.setTitleBarShareBtn(true, shareClickListener);
        }
    }

}
