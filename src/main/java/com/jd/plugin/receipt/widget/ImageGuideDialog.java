/*
 * Cancelable dialog that shows a single guide image and closes when the image is tapped. The image
 * resource and a preference key come in through the constructor. show writes false under that key
 * in the default shared preferences before displaying. onCreate builds the centered, title-less,
 * transparent window with the image.
 */
package com.jd.plugin.receipt.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.jd.plugin.receipt.R;

public class ImageGuideDialog extends Dialog implements View.OnClickListener {
	private ImageView imageView;
	private SharedPreferences prefs;
	private int imageRes;
	private String prefKey;

	public ImageGuideDialog(Context context, int imageRes, String prefKey) {
		super(context, R.style.guide_dialog);

		this.imageRes = imageRes;
		this.prefKey = prefKey;
	}

	@Override
	public void onClick(View view) {
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.image_guide);
		// Unlike the first-use guide, this dialog can be closed with back.
		setCancelable(true);
		getWindow().setGravity(Gravity.CENTER);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		imageView = (ImageView) findViewById(R.id.img);
		imageView.setImageResource(imageRes);
		imageView.setOnClickListener(this);
	}

	@Override
	public void show() {
		prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
		SharedPreferences.Editor editor = prefs.edit();
		// commit writes synchronously, so the flag is saved before the dialog appears.
		editor.putBoolean(prefKey, false);
		editor.commit();
		super.show();
	}
}
