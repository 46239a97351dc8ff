/*
 * Overrides ImageView's resource loading so that an OutOfMemoryError while loading the drawable is
 * caught and swallowed instead of being thrown.
 */
package com.jd.plugin.receipt.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 自定义的ImageView，处理OutOfMemory
 */
public class BigPicImageView extends ImageView
{

	public BigPicImageView( Context context)
	{
		super(context);
	}

	public BigPicImageView( Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public BigPicImageView( Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * 内存不足导致图片加载失败时不设置图片
	 */
	@Override
	public void setImageResource( int resId)
	{
		Drawable drawable = null;
		try
		{
			drawable = getContext().getResources().getDrawable(resId);
		}
		catch (OutOfMemoryError e)
		{
		}

		// When loading failed, the drawable is still null and setImageDrawable is skipped, so the
		// image shown before stays in place.
		if (drawable != null)
		{
			setImageDrawable(drawable);
		}
	}
}
