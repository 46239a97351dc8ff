/*
 * Turns the JPEG bytes of one camera shot into a cropped image file off the main thread, then
 * reports the outcome on the main thread. The bytes go to a timestamped temporary file in the
 * capture directory. That file is cropped into a sibling file, by PhotoCropper below SDK 10 and by
 * ImageCropper otherwise, and then deleted. ReceiptImageChecker's verdict on the cropped file
 * decides between onSaved and onResult, and failures become onError.
 */
package com.jd.plugin.receipt.capture.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;

import com.jd.plugin.receipt.recognize.ReceiptImageChecker;
import com.jd.plugin.receipt.util.BitmapUtil;
import com.jd.plugin.receipt.util.ScreenUtil;
import com.jd.plugin.receipt.util.CaptureHelper;
import com.jd.plugin.receipt.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class CaptureTask extends AsyncTask<byte[], Void, CaptureResult> {

	private Activity activity;
	private CaptureCallback callback;
	private boolean hasTopBar = false;
	private float cropHeight;
	private float cropInset;
	private float topMarginScale;
	private float bottomMarginScale;
	private float sideMarginScale;

	public CaptureTask(Activity activity, CaptureCallback callback, boolean hasTopBar, float topMarginScale, float bottomMarginScale, float sideMarginScale, float cropHeight, float cropInset) {
		this.activity = activity;
		this.callback = callback;
		this.hasTopBar = hasTopBar;
		this.topMarginScale = topMarginScale;
		this.bottomMarginScale = bottomMarginScale;
		this.sideMarginScale = sideMarginScale;
		this.cropHeight = cropHeight;
		this.cropInset = cropInset;
	}

	/**
	 * Older-SDK crop. With a top bar, the preview is taken as the lower 82% of the screen, so the
	 * target ratio uses 0.82 of the screen height: on 720x1280 that is 720/1049.6 ≈ 0.686 instead
	 * of 0.5625.
	 */
	private void cropImage(File sourceFile, File targetFile) throws FileNotFoundException {
		Point point = ScreenUtil.getScreenSize(activity);
		int rotation = BitmapUtil.readRotation(sourceFile);
		if (hasTopBar) {
			PhotoCropper.cropAndSave(rotation,
					(float) point.x / (point.y * 0.82f), 0.82f,
					sourceFile.getAbsolutePath(),
					targetFile.getAbsolutePath(),
					cropHeight,
					cropInset);
		} else {
			PhotoCropper.cropAndSave(rotation,
					(float) point.x / point.y, 1,
					sourceFile.getAbsolutePath(),
					targetFile.getAbsolutePath(),
					cropHeight,
					cropInset);
		}
	}

	private void cropWithOffset(File sourceFile, File targetFile) throws IOException {
		int rotation = BitmapUtil.readRotation(sourceFile);
		// Trims the top 18% of the upright image when a top bar covers it, matching the 0.82 share
		// used in cropImage. cropHeight becomes the bottom trim and cropInset each side's trim.
		float top = hasTopBar ? 0.18f : 0;
		ImageCropper.cropAndSave(activity,
				sourceFile.getAbsolutePath(),
				targetFile.getAbsolutePath(),
				rotation, top, cropHeight, cropInset);
	}

	@SuppressLint("SimpleDateFormat")
	protected CaptureResult saveCapture(byte[]... data) {
		CaptureResult result = new CaptureResult();
		File imageUnCropped = null;
		File imageCropped = null;
		// One millisecond timestamp names both files, so the temporary and cropped files of a shot
		// pair up.
		StringBuilder sb = new StringBuilder().append(new Date().getTime());
		/**
		 * 保存图片
		 */
		imageUnCropped = new File(CaptureHelper.getCaptureDirectory() + File.separator + "IMG_" + sb.toString() + "_tmp" + ".jpg");
		imageCropped = new File(CaptureHelper.getCaptureDirectory() + File.separator + "IMG_" + sb.toString() + ".jpg");
		try {
			FileOutputStream fos = new FileOutputStream(imageUnCropped);
			try {
				// Only the first array is saved. With no arrays the index fails and is reported as
				// an ordinary failure.
				fos.write(data[0]);
				fos.flush();
			} finally {
				fos.close();
			}
			// 剪切原始拍摄图片
			System.gc();
			if (Build.VERSION.SDK_INT < 10) {
				cropImage(imageUnCropped, imageCropped);
			} else {
				cropWithOffset(imageUnCropped, imageCropped);
			}
		} catch (OutOfMemoryError e) {
			// OutOfMemoryError is not an Exception, so it needs its own catch. The outOfMemory
			// flag later selects a different message.
			result.success = false;
			result.errorMessage = e.getMessage();
			result.directSave = false;
			result.outOfMemory = true;
			return result;
		} catch (Exception e) {
			result.success = false;
			result.errorMessage = e.getMessage();
			result.directSave = false;
			return result;
		} finally {
			// Runs on success and on both failure returns, so the uncropped file is removed on
			// every path; a failed delete is only logged.
			if (imageUnCropped != null && imageUnCropped.exists()) {
				if (!imageUnCropped.delete()) {
					Logger.log("Capture", "temp pic file delete fail", "w");
				}
			}
		}
		result.success = true;
		result.filePath = imageCropped.getAbsolutePath();
		result.errorMessage = "";
		// A true verdict sends the file path straight to onSaved; false sends the full result to
		// onResult.
		result.directSave = ReceiptImageChecker.checkFile(result.filePath, !hasTopBar, topMarginScale, bottomMarginScale, sideMarginScale);
		return result;
	}

	/**
	 * Calls exactly one callback method per result: success splits on directSave, and failure
	 * splits on outOfMemory, each failure kind with its own fixed user message.
	 */
	protected void dispatchResult(CaptureResult result) {
		System.gc();
		super.onPostExecute(result);
		if (result.success) {
			if (result.directSave) {
				callback.onSaved(result.filePath);
			} else {
				callback.onResult(result);
			}
		} else {
			if (result.outOfMemory) {
				callback.onError("神游了，请返回生活页重新进入");
			} else {
				callback.onError("文件保存失败，请检查SD卡状态");
			}
		}
	}

	@Override
	protected CaptureResult doInBackground(byte[]... params) {
		return saveCapture(params);
	}

	@Override
	protected void onPostExecute(CaptureResult result) {
		dispatchResult(result);
	}

}
