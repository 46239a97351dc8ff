package com.jd.plugin.receipt.util;

import android.util.Log;

public class Logger {

	private static final String TAG = "receipt";

	public static void log(String msg) {
		Log.d(TAG, msg);
	}

	/**
	 * level: "d", "i", "w" or "e"; anything else logs at verbose.
	 */
	public static void log(String tag, String msg, String level) {
		if ("d".equals(level)) {
			Log.d(tag, msg);
		} else if ("i".equals(level)) {
			Log.i(tag, msg);
		} else if ("w".equals(level)) {
			Log.w(tag, msg);
		} else if ("e".equals(level)) {
			Log.e(tag, msg);
		} else {
			Log.v(tag, msg);
		}
	}
}
