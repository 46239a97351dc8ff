/*
 * Builds page-view point names by joining a page name and a class's full name with "|".
 */
package com.jd.plugin.receipt.bury;

/**
 * 埋点标识
 */
public class EventId {

	/**
	 * 页面浏览点
	 */
	public static class PVPoint {

		/**
		 * 页面名与页面类组成的浏览点名，如 "camera_capture|com.jd.plugin.receipt.capture.CaptureFragment"
		 */
		public static String getClassName(String pvName, Class<?> page) {
			// A null page throws NullPointerException here.
			return pvName + "|" + page.getName();
		}
	}
}
