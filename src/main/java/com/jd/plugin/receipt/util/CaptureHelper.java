/*
 * Helpers for the photo directory and for releasing the camera.
 */
package com.jd.plugin.receipt.util;

import android.hardware.Camera;

import com.jd.plugin.receipt.upload.PhotoUploader;

import java.io.File;

public class CaptureHelper {

	/**
	 * 拍摄照片的保存目录，不存在时创建
	 */
	public static String getCaptureDirectory() {
		File dir = new File(PhotoUploader.dataDir);
		// mkdirs also creates missing parents and does nothing when the directory exists; the path
		// is returned either way.
		dir.mkdirs();
		return dir.getPath();
	}

	/**
	 * 释放占用的相机
	 */
	public static void release(Camera target) {
		if (target != null) {
			target.release();
		}
	}
}
