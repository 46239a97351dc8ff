/*
 * Drives sequential uploads. Success records the returned entity and asks uploadNext for the next
 * photo. Failure toasts any non-empty message and hides progress, which ends the chain. Successful
 * entries stay in uploadedPics, so a later finish resumes with the rest.
 */
package com.jd.plugin.receipt.capture;

import android.text.TextUtils;

import com.jd.plugin.receipt.net.callback.ProgressCallback;
import com.jd.plugin.receipt.entity.UploadPicEntity;
import com.jd.plugin.receipt.widget.CustomToast;

class UploadCallback extends ProgressCallback<UploadPicEntity> {
	final CaptureFragment fragment;

	UploadCallback(CaptureFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onProgress(long total,
                           long current, boolean isUploading) {

	}

	@Override
	public void onSuccess(UploadPicEntity obj, String info) {

		fragment.uploadedPics.add(obj);
		fragment.uploadNext();
	}

	@Override
	public void onFailure(String errorCode, String errorMessage) {
		if (!TextUtils.isEmpty(errorMessage)) {
			CustomToast.makeText(fragment.mActivity, errorMessage).show();
		}
		fragment.plugin.dismissProgress2();
	}

}
