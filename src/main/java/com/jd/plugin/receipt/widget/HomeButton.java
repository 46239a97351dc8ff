/*
 * Inflates a tab layout with an icon, a title and a description, and fills the three from a
 * HomeButtonBean through bindData.
 */
package com.jd.plugin.receipt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.entity.HomeButtonBean;

/**
 * 首页底部的tab
 */
public class HomeButton extends LinearLayout
{
	private ImageView	iconIv;

	private TextView	titleTv;

	private TextView	descTv;

	public HomeButton(Context context)
	{
		super(context);
		initView();
	}

	public HomeButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}

	private void initView()
	{
		// 填充布局
		LayoutInflater.from(getContext()).inflate(R.layout.view_homebtn, this);
		iconIv = (ImageView) findViewById(R.id.icon);
		titleTv = (TextView) findViewById(R.id.title);
		descTv = (TextView) findViewById(R.id.desc);
	}

	/**
	 * data must not be null; bindData can be called again to rebind the same views.
	 */
	public void bindData(HomeButtonBean data)
	{
		// The icon is applied as the image view's background, not its image source, so getIcon has
		// to return a drawable resource id.
		iconIv.setBackgroundResource(data.getIcon());
		titleTv.setText(data.getTitle());
		descTv.setText(data.getDesc());
	}
}
