/*
 * Bitmap helpers that read a photo's EXIF rotation and prepare BitmapFactory.Options with a pixel
 * format. The configure methods change the options they are given and return that same object, so
 * newOptions starts from RGB_565 and a caller can switch it to ARGB_8888.
 */
package com.jd.plugin.receipt.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;

public class BitmapUtil {

	/**
	 * 读取照片EXIF中的旋转角度（0、90、180、270），读取失败时为0
	 */
	public static int readRotation(File file) {
		try {
			ExifInterface exif = new ExifInterface(file.getAbsolutePath());
			// A missing tag reads as ORIENTATION_NORMAL, and mirrored or transposed orientations
			// also fall to 0.
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
	}

	public static BitmapFactory.Options newOptions() {
		return configureDefault(new BitmapFactory.Options());
	}

	/**
	 * 4 bytes per pixel.
	 */
	public static BitmapFactory.Options configureHighQuality(BitmapFactory.Options options) {
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		return options;
	}

	/**
	 * 2 bytes per pixel.
	 */
	public static BitmapFactory.Options configureDefault(BitmapFactory.Options options) {
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		return options;
	}
}
