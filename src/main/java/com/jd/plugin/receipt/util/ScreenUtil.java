/*
 * Screen metric helpers; the screen size is kept in a static Point shared by all callers.
 */
package com.jd.plugin.receipt.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class ScreenUtil {

	private static Point screenSize;

	/**
	 * 记录屏幕尺寸（像素）
	 */
	public static void init(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		screenSize = new Point(metrics.widthPixels, metrics.heightPixels);
	}

	public static Point getScreenSize(Context context) {
		// The size is measured once; after that the cached Point is returned, even after rotation,
		// until init runs again.
		if (screenSize == null) {
			init(context);
		}
		return screenSize;
	}

	/**
	 * 状态栏高度，取不到时为0
	 */
	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 when the system has no such dimen.
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
