/*
 * Non-cancelable dialog that walks a first-time user through four guide pages in a ViewPager.
 * initViews, run from onCreate, wires the pager and button and shows page 0's text and color.
 * After that, GuidePageListener rewrites the title, description, button label and background on
 * each page change and records pageIndex. The button reads pageIndex to advance one page or, on
 * the last page, to dismiss. Before displaying, show writes a false flag to the default shared
 * preferences, so the flag records that the guide has been shown.
 */
package com.jd.plugin.receipt.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.ui.adapter.GuidePagerAdapter;

/**
 * 首次使用软件的功能引导对话框
 */
public class FirstUseGuideDialog extends Dialog implements View.OnClickListener {

	private ViewPager pager;
	private GuidePagerAdapter pagerAdapter;
	TextView titleText;
	TextView descText;
	Button startButton;
	private SharedPreferences prefs;
	/**
	 * Index of the selected guide page. GuidePageListener writes it and onClick reads it to choose
	 * between advancing and dismissing.
	 */
	int pageIndex;
	private View rootView;
	
	public FirstUseGuideDialog(Context context) {
		super(context, R.style.guide_dialog);
		
	}
	private void initViews() {
		rootView = findViewById(R.id.rootview);
		startButton = (Button) findViewById(R.id.start_btn);
		pager = (ViewPager) findViewById(R.id.vp);
		titleText = (TextView) findViewById(R.id.title);
		descText = (TextView) findViewById(R.id.desc);

		startButton.setOnClickListener(this);
		
		pagerAdapter = new GuidePagerAdapter(getContext());
		pager.setAdapter(pagerAdapter);
		
		titleText.setText("定制专属返现购物清单");
		descText.setText("百款返现商品随便挑，分分钟搞定你的购物计划。");
		setBgColorRes(R.color.home_first_guide_bg1);
		
		pager.setOnPageChangeListener(new GuidePageListener(this));
	}

	/**
	 * Builds a rounded rectangle filled with the given color resource and sets it on rootView;
	 * rootView must already be found, so this works only after initViews.
	 */
	final void setBgColorRes(int colorRes) {
		int col = getContext().getResources().getColor(colorRes);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(col);
        gradientDrawable.setCornerRadius(getContext().getResources().getDimensionPixelSize(R.dimen.dp_4));
        rootView.setBackgroundDrawable(gradientDrawable);
	}

	@Override
	public void onClick(View v) {
		// Pages 0 to 2 step forward one page; page 3 is the last page and closes the dialog.
		switch (pageIndex) {
		case 0:
		case 1:
		case 2:
			pager.setCurrentItem(pageIndex + 1);
			break;
		case 3:
			this.dismiss();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_frist_use_guide);
		setCancelable(false);
		getWindow().setGravity(Gravity.CENTER);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		initViews();
	}
	
	@Override
	public void show() {
		prefs = PreferenceManager.getDefaultSharedPreferences(getContext());  
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("com.jd.plugin.receipt.util.isfristuse2.2", false);
		editor.commit();
		super.show();
	}
}
