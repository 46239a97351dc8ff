/*
 * Handles the post-shot dialog. Confirm discards the shot and returns to TAKE_PICTURE without
 * saving. Cancel keeps it by passing result.filePath to onSaved. hasPictures resets when no photos
 * remain.
 */
package com.jd.plugin.receipt.capture;

import com.jd.plugin.receipt.capture.image.CaptureResult;
import com.jd.plugin.receipt.widget.ConfirmListener;

/**
 * 对话框回调
 */
class ResultDialogCallback implements ConfirmListener {
	final PictureTaskCallback taskCallback;
	private final CaptureResult result;
	
	ResultDialogCallback(PictureTaskCallback taskCallback, CaptureResult result) {
		this.taskCallback = taskCallback;
		this.result = result;
	}

	@Override
	public void onConfirm() {
		CaptureFragment frag = taskCallback.cameraCallback.fragment;
		frag.captureButton.setEnabled(true);
		frag.cancelButton.setEnabled(true);
		frag.okButton.setEnabled(true);
		frag.mode = CaptureMode.TAKE_PICTURE;
		frag.updateButtons(false);
		frag.plugin.dismissProgress2();
		// 没有照片时重置状态
		if (frag.picturePaths.size() == 0) {
			frag.hasPictures = false;
		}
	}

	@Override
	public void onCancel() {
		taskCallback.onSaved(result.filePath);
	}
	
}
