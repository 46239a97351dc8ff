/*
 * Draws a row of filled dots across the view's width, centered dotSize below the top. It measures
 * itself to the full available width and dotSize in height.
 */
package com.jd.plugin.receipt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jd.plugin.receipt.R;

/**
 * 带点的分割线
 */
public class ReceiptListLineView extends View {

	private Paint paint;
	private int dotSize = 10;

	public ReceiptListLineView(Context context) {
		super(context);
		initView();
	}

	public ReceiptListLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ReceiptListLineView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		dotSize = getResources().getDimensionPixelOffset(R.dimen.dp_3_3);

		paint = new Paint();
		paint.setColor(getResources().getColor(R.color.bg_main));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Each dot takes a slot 4*dotSize wide, and the leftover width is split evenly as offset;
		// for width 100 and dotSize 10, count is 2 and offset is 10, and the loop draws three
		// centers at 30, 70 and 110.
		int count = getWidth() / (4 * dotSize);
		int offset = (getWidth() - count * 4 * dotSize) / 2;
		for (int i = 0; i <= count; i++) {
			canvas.drawCircle((2 + i * 4) * dotSize + offset, dotSize, dotSize,
					paint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// The height is dotSize whatever the parent allows.
		setMeasuredDimension(width, dotSize);
	}
}
