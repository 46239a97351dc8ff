/*
 * Draws a row of page-indicator dots centred horizontally and highlights the one at the selected
 * index. setCount and setSelect change the dot count and the highlight, then post a redraw.
 * calcDotX caches the first dot's x in firstDotX and recomputes it only while that value is zero
 * or negative, which setCount forces by resetting it.
 */
package com.jd.plugin.receipt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jd.plugin.receipt.R;

public class AdPointView extends View
{
	private Paint	paint;

	/**
	 * count starts at 1, so a single dot is drawn before setCount is called.
	 */
	private int		count			= 1;
	private int		dotSpacing;
	private int		dotRadius;
	private int		firstDotX;
	private int		unselectedColor;
	private int		selectedColor;
	private int		selectedIndex	= 0;

	public AdPointView( Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}

	private float calcDotX( int index)
	{
		if (firstDotX <= 0)
		{
			int wid = dotRadius * 2 * count + dotSpacing * (count - 1);
			// The total row width is count diameters plus (count - 1) gaps, centred in the view;
			// e.g. count 3, radius 3 px, spacing 4 px and width 100 px give 26 px, a first centre
			// of (100 - 26) / 2 + 3 = 40, and centres at 40, 50 and 60.
			firstDotX = (getWidth() - wid) / 2 + dotRadius;
		}
		return firstDotX + index * (dotSpacing + 2 * dotRadius);
	}

	private void initView()
	{
		paint = new Paint();
		// 点的半径
		dotRadius = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_2_7);
		// 点之间的间隔
		dotSpacing = getResources().getDimensionPixelOffset(R.dimen.dp_4);

		// These hold color resource ids, not color values; onDraw resolves them with getColor on
		// every draw.
		unselectedColor = R.color.white_half;
		selectedColor = R.color.white;
	}

	/**
	 * 计算Y坐标
	 */
	private float calcDotY( int index)
	{
		// Every dot's centre is one radius below the top, so each circle's top touches y = 0.
		return dotRadius;
	}

	@Override
	protected void onDraw( Canvas canvas)
	{
		for (int i = 0; i < count; i++)
		{
			if (i == selectedIndex)
			{
				paint.setColor(getContext().getResources().getColor(selectedColor));
			}
			else
			{
				paint.setColor(getContext().getResources().getColor(unselectedColor));
			}
			canvas.drawCircle(calcDotX(i), calcDotY(i), dotRadius, paint);
		}
	}

	@Override
	protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec)
	{
		/**
		 * 设置宽度
		 */
		int specSizeWidth = MeasureSpec.getSize(widthMeasureSpec);// 宽的尺寸

		/**
		 * 设置高度
		 */
		int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);// 高的模式
		int specsSizeHeight = MeasureSpec.getSize(heightMeasureSpec);// 高的尺寸

		// The width is taken from the spec size whatever its mode.
		int width = specSizeWidth;
		int height = specsSizeHeight;
		/**
		 * 高度不是精确值时，按点的直径加上下内边距计算高度
		 */
		if (specModeHeight != MeasureSpec.EXACTLY)
		{
			// E.g. 2 px of padding top and bottom with a 3 px radius gives a height of 10 px.
			height = getPaddingTop() + getPaddingBottom() + dotRadius * 2;
		}
		setMeasuredDimension(width, height);
	}

	public void setCount( int count)
	{
		this.count = count;
		// 点的数量变化后重新计算第一个点的位置
		firstDotX = 0;
		postInvalidate();
	}

	public void setSelect( int index)
	{
		// Indexes outside 0 to count - 1 are ignored, and the previous selection stays.
		if (index >= 0 && index < count)
		{
			selectedIndex = index;
			postInvalidate();
		}
	}
}
