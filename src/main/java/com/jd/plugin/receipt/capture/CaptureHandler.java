/*
 * Main-thread messages that drive the camera. 1000 restarts preview after a saved shot. 1001 asks
 * CameraManager for autofocus with this handler and code 1001 again. 1002 takes the picture when
 * the message's timestamp matches the fragment's current one.
 */
package com.jd.plugin.receipt.capture;

import android.os.Handler;
import android.os.Message;

import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.capture.camera.CameraManager;

class CaptureHandler extends Handler {
	
	final CaptureFragment fragment;
	
	CaptureHandler(CaptureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1000:
			// 拍照结束，恢复预览
			try {
				CameraManager.getInstance().startPreview();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 1001:
			// 恢复自动对焦
			try {
				CameraManager.getInstance().requestAutoFocus(this, 1001);
			} catch (Exception e) {
				e.printStackTrace();
			}
        	break;
		// captureTimestamp is set to -1 after shooting, so the second 1002 (fallback or focus) no
		// longer matches and is dropped.
		case 1002:
			// 拍摄本次请求的照片
			if ((Long) message.obj == fragment.captureTimestamp) {
				// 移除待处理的拍照消息
				fragment.handler.removeMessages(1002);
				fragment.focusImage.clearAnimation();
				fragment.focusImage.setImageResource(R.drawable.scan02);
				CameraManager.getInstance().takePicture(fragment.pictureCallback);
				fragment.captureTimestamp = -1;
			}
			break;
		default:
			break;
		}
	}
	
}
