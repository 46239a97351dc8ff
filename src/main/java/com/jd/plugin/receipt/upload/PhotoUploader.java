/*
 * Uploads photo files as multipart POSTs to webservice/photo/upload through one shared HttpUtils
 * client and reports the outcome to a ProgressCallback. uploadPhoto checks connectivity, builds
 * the form from three identity fields and the file, and hands a PhotoUploadCallback to the client.
 * That callback calls back into handleUploadResult or notifyError, and both of these call onFinish
 * after reporting.
 */
package com.jd.plugin.receipt.upload;

import android.content.Context;
import android.os.Environment;

import com.google.gson.Gson;
import com.jd.plugin.receipt.net.callback.ProgressCallback;
import com.jd.plugin.receipt.net.callback.ResultCallback;
import com.jd.plugin.receipt.entity.UploadPicEntity;
import com.jd.plugin.receipt.util.AppConfig;
import com.jd.plugin.receipt.util.NetworkUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;

import org.json.JSONObject;

public class PhotoUploader {
	/**
	 * A lazily created singleton. The Context from the first getInstance call is kept, and later
	 * contexts are ignored.
	 */
	private static PhotoUploader instance;
	public final static String dataDir;
	static {
		dataDir = Environment.getExternalStorageDirectory().getPath()
				+ "/receipt_plugin_data";
	}

	private HttpUtils httpUtils;
	Context context;

	private PhotoUploader(Context context) {
		this.context = context;
		// One client and a five-thread request pool are shared by every upload.
		httpUtils = new HttpUtils(30 * 1000);
		httpUtils.configRequestThreadPoolSize(5);
	}

	public static PhotoUploader getInstance(Context context) {
		if (instance == null) {
			synchronized (PhotoUploader.class) {
				if (instance == null) {
					instance = new PhotoUploader(context);
				}
			}
		}
		return instance;
	}

	void handleUploadResult(String localPath,
			ResultCallback<UploadPicEntity> callback, JSONObject object) {
		// A resultCode of "0000" is the only success case. Any other value, including a missing
		// one read as "", goes to onFailure with the server's code and message.
		if ("0000".equals(object.optString("resultCode"))) {
			String result = object.optString("result");
			String resultMsg = object.optString("resultMsg");

			// The result field holds a JSON string, which Gson decodes into UploadPicEntity before
			// the local path is attached.
			UploadPicEntity entity = new Gson().fromJson(result,
					UploadPicEntity.class);
			entity.mLocalPath = localPath;
			callback.onSuccess(entity, resultMsg);
			callback.onFinish();
		} else {
			String resultMsg = object.optString("resultMsg");
			callback.onFailure(object.optString("resultCode"), resultMsg);
			callback.onFinish();
		}
	}

	<DataType> void notifyError(final String code, final String msg,
			ResultCallback<DataType> callback) {
		callback.onFailure(code, msg);
		callback.onFinish();
	}

	public HttpHandler uploadPhoto(final File file,
			final ProgressCallback<UploadPicEntity> callback) {
		// Without a network, the failure is reported synchronously with code 119 and null is
		// returned, so callers must allow for getting no handler.
		if (!NetworkUtil.isNetworkAvailable(context)) {
			notifyError("119", "当前网络不可用，请检查网络再试！",
					callback);
			return null;
		}
		String url = AppConfig.serverUrl + "webservice/photo/upload";

		RequestParams params = new RequestParams();
		params.addBodyParameter("uuid", AppConfig.uuid);
		params.addBodyParameter("authToken", AppConfig.authToken);
		params.addBodyParameter("appUserId", AppConfig.appUserId);
		params.addBodyParameter("uploadedStream", file);

		return httpUtils.send(HttpMethod.POST, url, params,
				new PhotoUploadCallback(PhotoUploader.this, callback,
						file));

	}

}
