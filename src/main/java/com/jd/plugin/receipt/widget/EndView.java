/*
 * Builds a white, centred footer row in code that holds a single end icon, with 16 dp of space
 * above and below it.
 */
package com.jd.plugin.receipt.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jd.plugin.receipt.R;

public class EndView extends LinearLayout
{

	/**
	 * With only a Context constructor, this view can't be inflated from XML, which needs a
	 * (Context, AttributeSet) constructor.
	 */
	public EndView(Context context)
	{
		super(context);
		initView();
	}

	private void initView()
	{
		// Converts 16 dp to pixels for the current screen density; e.g. a density of 2 gives 32
		// px.
		int _16_px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());

		ImageView iv = new ImageView(getContext());
		iv.setImageResource(R.drawable.end_icon);

		LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ivParams.topMargin = _16_px;
		ivParams.bottomMargin = _16_px;
		iv.setLayoutParams(ivParams);

		addView(iv);
		setGravity(Gravity.CENTER);
		setBackgroundColor(getResources().getColor(android.R.color.white));
	}

}
