/*
 * Receives CaptureTask results. onResult shows a tip dialog whose ResultDialogCallback either
 * retakes or keeps the photo via onSaved. onSaved records the path, re-enables the controls and
 * restarts preview after 300 ms through message 1000. onError returns to TAKE_PICTURE and toasts
 * the message.
 */
package com.jd.plugin.receipt.capture;

import android.os.Message;

import com.jd.plugin.receipt.recognize.ReceiptTips;
import com.jd.plugin.receipt.capture.image.CaptureCallback;
import com.jd.plugin.receipt.capture.image.CaptureResult;
import com.jd.plugin.receipt.widget.CustomToast;
import com.jd.plugin.receipt.widget.TipDialog;

/**
 * 图片处理回调
 */
class PictureTaskCallback implements CaptureCallback {
	final CameraPictureCallback cameraCallback;
	
    PictureTaskCallback(CameraPictureCallback cameraCallback) {

        this.cameraCallback = cameraCallback;
    }

	@Override
	public void onResult(CaptureResult result) {
		// 提示用户确认照片，可选择重拍
		new TipDialog(cameraCallback.fragment.mActivity, 
				new ResultDialogCallback(this, result)).showTip(ReceiptTips.randomTip());
	}

	@Override
	public void onSaved(String filePath) {
		// 停留一小段时间后恢复预览
		CaptureFragment frag = cameraCallback.fragment;
		if (frag.picsList.getFooterViewsCount() > 0) {
			frag.picsList.removeFooterView(frag.footerView);
		}
		frag.picturePaths.add("file://" + filePath);
		frag.picsAdapter.notifyDataSetChanged();
		// 恢复预览
		frag.captureButton.setEnabled(true);
		frag.cancelButton.setEnabled(true);
		frag.okButton.setEnabled(true);
		frag.plugin.dismissProgress2();
		Message msg = frag.handler.obtainMessage();
		msg.what = 1000;
		// The 300 ms delay leaves the just-taken frame on screen briefly before message 1000
		// restarts preview.
		frag.handler.sendMessageDelayed(msg, 300);
	}

	@Override
	public void onError(String  message) {
		// 处理失败，恢复拍照状态
		CaptureFragment frag = cameraCallback.fragment;
		frag.captureButton.setEnabled(true);
		frag.cancelButton.setEnabled(true);
		frag.okButton.setEnabled(true);
		frag.mode = CaptureMode.TAKE_PICTURE;
		frag.updateButtons(false);
		CustomToast.makeText(frag.mActivity, message).show();
		frag.plugin.dismissProgress2();
	}
	
}
