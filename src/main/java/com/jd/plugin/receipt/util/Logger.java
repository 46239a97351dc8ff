/*
 * Thin wrappers over android.util.Log; the one-argument form uses the "receipt" tag at debug
 * level.
 */
package com.jd.plugin.receipt.util;

import android.util.Log;

public class Logger {

	private static final String TAG = "receipt";

	public static void log(String msg) {
		Log.d(TAG, msg);
	}

	/**
	 * level: "d", "i" or "w".
	 */
	public static void log(String tag, String msg, String level) {
		if ("d".equals(level)) {
			Log.d(tag, msg);
		} else if ("i".equals(level)) {
			Log.i(tag, msg);
		} else {
			Log.w(tag, msg);
		}
	}
}
