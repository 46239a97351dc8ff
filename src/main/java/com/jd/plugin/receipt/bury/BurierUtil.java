/*
 * Records analytics events and page views as info-level log lines under the "bury" tag, and never
 * uses the Context it is given. A null extra map is left out of the line; any other null argument
 * is printed as "null".
 */
package com.jd.plugin.receipt.bury;

import android.content.Context;

import com.jd.plugin.receipt.util.Logger;

import java.util.Map;

/**
 * 埋点：此处没有统计服务，事件记入日志
 */
public class BurierUtil {

	private static final String TAG = "bury";

	public static void bury(Context context, String eventId) {
		Logger.log(TAG, "event " + eventId, "i");
	}

	public static void bury(Context context, String eventId, String name, String value, String pageClass,
			Map<String, String> extra) {
		Logger.log(TAG, "event " + eventId + " name=" + name + " value=" + value + " page=" + pageClass
				+ (extra == null ? "" : " extra=" + extra), "i");
	}

	/**
	 * 页面浏览
	 */
	public static void reportPagePV(Context context, String page, Map<String, String> extra) {
		Logger.log(TAG, "pv " + page + (extra == null ? "" : " extra=" + extra), "i");
	}
}
