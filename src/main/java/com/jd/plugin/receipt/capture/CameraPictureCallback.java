/*
 * Turns a shot's JPEG bytes into a processing job. It re-enables the review labels, clears the
 * capturing flag, hides the focus icon, shows progress and switches focus off. It then starts
 * CaptureTask with the crop ratios. hasPictures is set only after the task is built, so the first
 * shot's task receives false.
 */
package com.jd.plugin.receipt.capture;

import android.hardware.Camera;
import android.view.View;

import com.jd.plugin.receipt.capture.camera.CameraManager;
import com.jd.plugin.receipt.capture.image.CaptureTask;

/**
 * 拍照回调
 */
class CameraPictureCallback implements Camera.PictureCallback {
	final CaptureFragment fragment;
	
	CameraPictureCallback(CaptureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		fragment.updateButtons(true);
		fragment.capturing = false;
		fragment.focusImage.setVisibility(View.GONE);

        fragment.plugin.showProgress2("loading…", 0);
		CameraManager.getInstance().setFocusMode("off");

		// 开启图形处理
		CaptureTask task = new CaptureTask(fragment.mActivity, new PictureTaskCallback(this),
                fragment.hasPictures, CaptureFragment.topRatio, CaptureFragment.offsetX,
                CaptureFragment.offsetY, fragment.bottomRatio,
                fragment.sideRatio);
		task.execute(data);
		if (!fragment.hasPictures) {
			fragment.hasPictures = true;
		}
	}

}
