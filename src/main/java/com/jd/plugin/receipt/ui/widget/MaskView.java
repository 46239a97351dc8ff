/*
 * ImageView overlay that dims the screen outside a rectangle given to setCenterRect and outlines
 * that rectangle in the frame colour. Screen size is read once in the constructor.
 * setStatusBarHeight stretches the bottom dimmed band by that height. Until a rectangle is set
 * nothing is drawn, not even the image.
 */
package com.jd.plugin.receipt.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.jd.plugin.receipt.util.ScreenUtil;

public class MaskView extends ImageView {
	public static final int PURPLE_FRAME_COLOR = Color.parseColor("#9c77e5");
	public static final int CYAN_FRAME_COLOR = Color.parseColor("#06adcf");
	private Paint linePaint;
	private Rect centerRect = null;
	private Paint maskPaint;
	private int frameLineColor = PURPLE_FRAME_COLOR;
	int screenWidth;
	int screenHeight;
	private int statusBarHeight;
	private Context context;

	public MaskView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
		this.context = context;
		Point point = ScreenUtil.getScreenSize(this.context);
		screenWidth = point.x;
		screenHeight = point.y;
	}

	private void initPaint() {
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setColor(frameLineColor);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(2f);
		maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		maskPaint.setColor(Color.BLACK);
		maskPaint.setStyle(Paint.Style.FILL);
		// Black at alpha 194 of 255, so part of what lies behind still shows through.
		maskPaint.setAlpha(194);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Log.i("MaskView", "onDraw...");
		if (centerRect != null) {
			// The bottom band reaches screen height plus status bar height, e.g. a 1920 px screen
			// and 60 px status bar paint down to 1980.
			int bottomHeight = screenHeight + statusBarHeight;

			// Darken everything around the center rect, then outline it
			canvas.drawRect(0, 0, screenWidth, centerRect.top, maskPaint);
			canvas.drawRect(0, centerRect.bottom + 1, screenWidth, bottomHeight,
					maskPaint);
			canvas.drawRect(0, centerRect.top, centerRect.left - 1,
					centerRect.bottom + 1, maskPaint);
			canvas.drawRect(centerRect.right + 1, centerRect.top, screenWidth,
					centerRect.bottom + 1, maskPaint);

			canvas.drawRect(centerRect, linePaint);
			// Drawn after the mask, so any image lies on top of it.
			super.onDraw(canvas);
		}
	}

	public void setCenterRect(Rect rect) {
		Log.i("MaskView", "setCenterRect...");
		// The given Rect is kept, not copied, and postInvalidate lets this be called off the UI
		// thread.
		this.centerRect = rect;
		postInvalidate();
	}

	/**
	 * Only the paint changes; no redraw is requested, so the colour shows on the next draw.
	 */
	public void setFrameLineColor(int color) {
		this.frameLineColor = color;
		linePaint.setColor(frameLineColor);
	}

	public void setStatusBarHeight(int statusBarHeight) {
		this.statusBarHeight = statusBarHeight;
		postInvalidate();
	}
}
