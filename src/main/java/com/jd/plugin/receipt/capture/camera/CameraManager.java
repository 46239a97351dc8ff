/*
 * Wraps one android.hardware.Camera for the capture screen behind a lazily created singleton.
 * Callers must call init once before getInstance returns anything other than null.
 * setPreviewDisplay opens and configures the camera when none is held, and the other methods then
 * act on that camera. The previewing flag keeps startPreview and stopPreview from running twice.
 * Auto-focus results come back as Handler messages, not direct callbacks.
 */
package com.jd.plugin.receipt.capture.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * 相机单例。相机在首次设置预览界面时打开，closeCamera或release之后再次设置时重新打开；
 * 相机未打开时其余操作不做任何事。
 */
public class CameraManager {

	/**
	 * Stays null until init runs; a second init keeps the first instance.
	 */
	private static CameraManager instance;

	private Camera camera;
	/**
	 * True only between a startPreview that ran and the next stop, picture or release.
	 */
	private boolean previewing;

	private CameraManager() {
	}

	public static void init(Context context) {
		if (instance == null) {
			instance = new CameraManager();
		}
	}

	public static CameraManager getInstance() {
		return instance;
	}

	/**
	 * 打开相机（如未打开）并设置预览界面；相机不可用时抛出异常
	 */
	public void setPreviewDisplay(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			// 竖屏：预览与照片（EXIF方向）都转90度
			camera.setDisplayOrientation(90);
			Camera.Parameters parameters = camera.getParameters();
			parameters.setRotation(90);
			camera.setParameters(parameters);
		}
		// Runs on every call, so a new holder replaces the previous surface on the open camera.
		camera.setPreviewDisplay(holder);
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			camera.stopPreview();
			previewing = false;
		}
	}

	/**
	 * 释放相机
	 */
	public void release() {
		if (camera != null) {
			camera.release();
			camera = null;
			previewing = false;
		}
	}

	/**
	 * 停止预览并释放相机
	 */
	public void closeCamera() {
		// Preview is stopped while the camera is still held; release sets camera to null, after
		// which stopPreview would do nothing.
		stopPreview();
		release();
	}

	public void cancelAutoFocus() {
		if (camera != null) {
			camera.cancelAutoFocus();
		}
	}

	/**
	 * 相机不支持的对焦模式（如"off"）不做设置
	 */
	public void setFocusMode(String mode) {
		if (camera != null) {
			Camera.Parameters parameters = camera.getParameters();
			List<String> modes = parameters.getSupportedFocusModes();
			if (modes != null && modes.contains(mode)) {
				parameters.setFocusMode(mode);
				camera.setParameters(parameters);
			}
		}
	}

	/**
	 * Preview stops while the picture is taken; startPreview restarts it.
	 */
	public void takePicture(Camera.PictureCallback callback) {
		if (camera != null) {
			// Cleared before the picture is taken because the platform stops the preview itself;
			// otherwise the next startPreview would be skipped by its guard.
			previewing = false;
			camera.takePicture(null, null, callback);
		}
	}

	/**
	 * 对焦结束时向handler发送what
	 */
	public void requestAutoFocus(Handler handler, int what) {
		if (camera != null) {
			// A null stamp leaves the message's obj null.
			camera.autoFocus(new FocusCallback(handler, what, null));
		}
	}

	/**
	 * 对焦结束时向handler发送what，obj为stamp
	 */
	public void requestAutoFocus(Handler handler, int what, long stamp) {
		if (camera != null) {
			// The long is boxed, so the handler receives it as a Long in obj.
			camera.autoFocus(new FocusCallback(handler, what, stamp));
		}
	}

	private static class FocusCallback implements Camera.AutoFocusCallback {
		private final Handler handler;
		private final int what;
		/**
		 * Boxed so the stamp-less request can pass null.
		 */
		private final Long stamp;

		FocusCallback(Handler handler, int what, Long stamp) {
			this.handler = handler;
			this.what = what;
			this.stamp = stamp;
		}

		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			// The success flag is ignored, so the same message is sent whether focus succeeded or
			// failed.
			handler.sendMessage(handler.obtainMessage(what, stamp));
		}
	}
}
