/*
 * Draws light grey cell borders over the grid after its children are drawn.
 */
package com.jd.plugin.receipt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 画出格子分隔线的GridView：每格画下边线，不在末列的格子再画右边线
 */
public class LineGridView extends GridView {

	private final Paint linePaint = new Paint();

	public LineGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		linePaint.setColor(Color.parseColor("#E5E5E5"));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int columns = getNumColumns();
		for (int i = 0; i < getChildCount(); i++) {
			View cell = getChildAt(i);
			canvas.drawLine(cell.getLeft(), cell.getBottom(), cell.getRight(), cell.getBottom(), linePaint);
			// The column comes from the adapter position, not the child index: with 3 columns and
			// first visible position 3, child 2 is position 5, the last column, and gets no right
			// line. A column count of 0 or less draws no right lines.
			if (columns > 0 && (getFirstVisiblePosition() + i) % columns != columns - 1) {
				canvas.drawLine(cell.getRight(), cell.getTop(), cell.getRight(), cell.getBottom(), linePaint);
			}
		}
	}
}
