/*
 * Reads ANDROID_ID from Settings.Secure through the context's ContentResolver and returns it
 * unchanged.
 */
package com.jd.plugin.receipt.util;

import android.content.Context;
import android.provider.Settings;

public class DeviceInfo {

	/**
	 * 客户端标识：设备的ANDROID_ID
	 */
	public static String getClientId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
