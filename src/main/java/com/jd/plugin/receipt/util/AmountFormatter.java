/*
 * Static display helpers that turn amounts and timestamps into fixed-pattern strings, build image
 * and share URLs, and read memory figures from ActivityManager. The sized image URL builds on the
 * plain one, so both return the bare name until AppConfig.config holds a non-empty
 * pic_service_url.
 */
package com.jd.plugin.receipt.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.jd.plugin.receipt.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 金额、日期、图片地址等显示相关的工具方法
 */
public class AmountFormatter {

	/**
	 * 金额合计，两位小数，如 12.50
	 */
	public static String format(double amount) {
		// Locale.US fixes the decimal point whatever the device locale, so 12.5 always gives
		// "12.50" and never "12,50".
		return String.format(Locale.US, "%.2f", amount);
	}

	/**
	 * 金额，两位小数
	 */
	public static String formatAmount(double amount) {
		return format(amount);
	}

	/**
	 * 创建、活动等时间，精确到分钟
	 */
	public static String formatDate(long time) {
		// A new SimpleDateFormat per call means no formatter instance is shared between callers,
		// since SimpleDateFormat is not thread-safe; the device's default time zone applies.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(time));
	}

	/**
	 * 返现日期
	 */
	public static String formatReturnDate(long time) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time));
	}

	/**
	 * 上次刷新时间
	 */
	public static String formatTime(long time) {
		return new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date(time));
	}

	/**
	 * 图片服务器地址 + 图片名；完整地址原样返回
	 */
	public static String buildImageUrl(String name) {
		if (TextUtils.isEmpty(name) || name.startsWith("http") || AppConfig.config == null
				|| TextUtils.isEmpty(AppConfig.config.pic_service_url)) {
			return name;
		}
		return AppConfig.config.pic_service_url + name;
	}

	/**
	 * 带上显示尺寸（像素），请服务器按格子大小缩放
	 */
	public static String buildImageUrl(int width, int height, String name) {
		String url = buildImageUrl(name);
		// An empty result gets no size query, so a missing name stays empty; width 200 and height
		// 100 append "?w=200&h=100".
		return TextUtils.isEmpty(url) ? url : url + "?w=" + width + "&h=" + height;
	}

	/**
	 * 拼接分享地址，非ASCII字符按UTF-8编码
	 */
	public static String buildUrl(String base, String url) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder(base);
		if (url != null) {
			for (int i = 0; i < url.length(); i++) {
				char c = url.charAt(i);
				sb.append(c < 0x80 ? String.valueOf(c) : URLEncoder.encode(String.valueOf(c), "UTF-8"));
			}
		}
		return sb.toString();
	}

	/**
	 * 系统当前可用内存（字节）
	 */
	public static long getAvailableMemory(Context context) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
		return info.availMem;
	}

	/**
	 * 小内存设备用图片库的默认缓存，其余缓存10M
	 */
	public static boolean useDefaultBitmapCache(Context context) {
		return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() < 64;
	}

	/**
	 * 两列网格中数量为奇数时补一个占位格
	 */
	public static boolean needsPlaceholder(int count) {
		// A negative odd count leaves remainder -1, so it never asks for a placeholder.
		return count % 2 == 1;
	}

	/**
	 * 加载中的旋转图标
	 */
	public static void applyProgressStyle(ImageView view) {
		view.setImageResource(R.drawable.list_header_refresh);
	}
}
