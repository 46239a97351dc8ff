/*
 * Turns xUtils upload events for one photo file into calls on a ProgressCallback, through its
 * PhotoUploader. Progress is forwarded as it arrives, and a transport failure is mapped to a code
 * and a localized message. A successful body is parsed as JSON and passed on with the file's
 * absolute path. Both the failure path and the malformed-body path end in notifyError.
 */
package com.jd.plugin.receipt.upload;

import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.net.callback.ProgressCallback;
import com.jd.plugin.receipt.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

class PhotoUploadCallback extends RequestCallBack<String> {

	final PhotoUploader owner;
	private final ProgressCallback callback;
	private final File file;

	PhotoUploadCallback(PhotoUploader owner, ProgressCallback callback,
			File file) {
		super();
		this.owner = owner;

		this.callback = callback;
		this.file = file;
	}

	@Override
	public void onCancelled() {
		super.onCancelled();
	}

	@Override
	public void onFailure(HttpException error, String message) {
		System.out.println("arg1");
		if (error != null) {
			error.printStackTrace();
		}
		// These defaults apply when error is null or its cause matches neither group. Only the
		// cause is examined, not the exception itself.
		String code = "-1";
		String msg = owner.context.getString(R.string.network_error_common);
		// ConnectException is itself a SocketException, while the two timeout types are not, so
		// timeouts reach the second branch. For example, a SocketTimeoutException cause gives code
		// 112.
		if (error != null
				&& (error.getCause() instanceof ConnectException
						|| error.getCause() instanceof SocketException || error
						.getCause() instanceof NoHttpResponseException)) {
			code = "110";
			msg = owner.context.getString(R.string.network_error);
		} else if (error != null
				&& (error.getCause() instanceof SocketTimeoutException || error
						.getCause() instanceof ConnectTimeoutException)) {
			code = "112";
			msg = owner.context.getString(R.string.network_timeout);
		}
		owner.notifyError(code, msg, callback);
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		super.onLoading(total, current, isUploading);

		callback.onProgress(total, current, isUploading);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Logger.log("response", "response:" + responseInfo.result, "d");

		try {
			JSONObject object = new JSONObject(responseInfo.result);
			// The absolute path lets the uploader record which local file the server result
			// belongs to.
			owner.handleUploadResult(file.getAbsolutePath(), callback, object);
		} catch (JSONException e) {
			e.printStackTrace();
			String msg = owner.context.getString(R.string.network_error_format_error);
			owner.notifyError("ERROR_-1", msg, callback);
		}
	}
}
