/*
 * Inflates a guide layout into this LinearLayout, keeps its background frame and title text, and
 * lets callers set both at once. setContent also resizes the view's height from its measured
 * width, so it gives a useful height only after the view has been measured.
 */
package com.jd.plugin.receipt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.plugin.receipt.R;

/**
 * 活动详情引导界面
 */
public class ActivityDetailsGuideView extends LinearLayout
{
	private FrameLayout	bgFl;	// 背景
	private TextView	textTv;	// 内容

	public ActivityDetailsGuideView( Context context)
	{
		super(context);
		initView();
	}

	public ActivityDetailsGuideView( Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}

	private void initView()
	{
		// The layout is inflated with this view as its parent, so the two lookups below must run
		// after it to find their children.
		LayoutInflater.from(getContext()).inflate(R.layout.view_activitydetails_guide, this);
		bgFl = (FrameLayout) findViewById(R.id.bg);
		textTv = (TextView) findViewById(R.id.title);
	}

	/**
	 * 设置显示的文字内容和背景图
	 * 
	 * @param content 内容
	 * @param backgroundResId 背景图id
	 */
	public void setContent( String content, int backgroundResId)
	{
		textTv.setText(content);
		bgFl.setBackgroundResource(backgroundResId);

		// 按固定宽高比设置view的高度
		ViewGroup.LayoutParams mParam = getLayoutParams();
		// The height keeps a 1.475 : 1 width-to-height ratio; e.g. a measured width of 295 px
		// gives 295 / 1.475 = 200 px, truncated to int.
		mParam.height = (int) (getMeasuredWidth() / 1.475f);
		setLayoutParams(mParam);
	}

}
