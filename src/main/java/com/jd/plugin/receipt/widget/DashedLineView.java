/*
 * Draws a horizontal dashed line across the full width of the view. The dash and gap lengths come
 * from dimension resources, and the line is as thick as the view is high.
 */
package com.jd.plugin.receipt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jd.plugin.receipt.R;

/**
 * 虚线View
 */
public class DashedLineView extends View
{
	private Paint	paint;

	private int		dashLength;
	private int		gapLength;

	public DashedLineView( Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initPaint();
	}

	private void initPaint()
	{
		paint = new Paint();
		paint.setColor(getResources().getColor(R.color.white));
		dashLength = getResources().getDimensionPixelOffset(R.dimen.dp_2);
		gapLength = getResources().getDimensionPixelOffset(R.dimen.dp_1);
	}

	@Override
	protected void onDraw( Canvas canvas)
	{
		super.onDraw(canvas);
		// The stroke width is set from the current height on each draw, so it follows size
		// changes.
		paint.setStrokeWidth(getHeight());
		int cnt = getWidth() / (dashLength + gapLength);
		// E.g. width 100, dash 4 and gap 2 give a 6 px period, cnt 16 and residue 100 - 96 = 4;
		// the loop runs i = 0 to 16 inclusive, so dashes start at 0, 6, ..., 96.
		int residue = (getWidth() - (dashLength + gapLength) * cnt);
		for (int i = 0; i <= cnt; i++)
		{
			canvas.drawLine((dashLength + gapLength) * i, 0, (i + 1) * (dashLength + gapLength) - gapLength, 0, paint);
		}
		if (residue > 0)
		{
			canvas.drawLine((dashLength + gapLength) * cnt, 0, getWidth(), 0, paint);
		}
	}
}
