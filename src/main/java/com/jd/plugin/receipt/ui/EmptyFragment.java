/*
 * Inflates an empty layout and puts a message dialog over it each time the view is created. The
 * title is reset to the home title on every resume.
 */
package com.jd.plugin.receipt.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.plugin.receipt.Plugin;
import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.ui.widget.ConfirmDialog;
import com.jd.plugin.receipt.util.AppConfig;
import com.jd.robile.plugin.PluginFragment;

/**
 * Shows nothing but a dialog with AppConfig.unboundMessage. The dialog's OK listener finishes the whole
 * host activity, not just this fragment.
 */
public class EmptyFragment extends PluginFragment  {

	private Plugin plugin;
	private ConfirmDialog messageDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast plugin is kept so onResume can set the title, so onCreate must run before
		// onResume.
		plugin = (Plugin) mActivity.getPluginContext();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.empty_fragment, container, false);
		// This runs on every view creation, so a recreated view shows the dialog again using the
		// same dialog instance.
		showMessageDialog(AppConfig.unboundMessage);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		plugin.setSimpleTitle(mActivity.getString(R.string.home_title));

	}

	private void showMessageDialog(String message) {
		// The dialog is built once per fragment instance. Later calls only replace its message and
		// show it again.
		if (messageDialog == null) {
			messageDialog = new ConfirmDialog(mActivity);
			messageDialog.setButtonsVisibility(View.GONE);
			messageDialog.setOkClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mActivity.finish();
				}
			});
		}
		messageDialog.setMessage(message);
		messageDialog.show();
	}
}
