/*
 * Receives xUtils HTTP events for one ApiRequest and forwards them to a ResultCallback, with
 * ReceiptApi doing the response and failure dispatch. When finishOnDetach is set and the fragment
 * is null or detached, the start, success, failure and cancel handlers only call onFinish and
 * return. Otherwise transport errors are mapped to codes and messages. A JSON body goes either to
 * the request's own parseResult, for raw-result requests, or to ReceiptApi.dispatchResponse.
 */
package com.jd.plugin.receipt.upload;

import android.support.v4.app.Fragment;

import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.request.ApiRequest;
import com.jd.plugin.receipt.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

import com.jd.plugin.receipt.net.callback.ResultCallback;

class RequestCallback extends RequestCallBack<String> {

	final ReceiptApi owner;
	private final boolean finishOnDetach;
	private final Fragment fragment;
	private final ResultCallback listener;
	private final ApiRequest request;

	RequestCallback(ReceiptApi owner, boolean finishOnDetach,
			Fragment fragment, ResultCallback listener, ApiRequest request) {
		super();
		this.owner = owner;
		this.finishOnDetach = finishOnDetach;

		this.fragment = fragment;
		this.listener = listener;
		this.request = request;
	}

	@Override
	public void onCancelled() {
		// A cancellation that passes this guard ends with onEnd rather than onFinish.
		if (finishOnDetach
				&& (fragment == null || fragment.isDetached())) {
			listener.onFinish();
			return;
		}
		super.onCancelled();
		if (listener != null) {
			listener.onEnd();
		}
	}

	@Override
	public void onFailure(HttpException error, String message) {
		if (finishOnDetach
				&& (fragment == null || fragment.isDetached())) {
			listener.onFinish();
			return;
		}
		if (error != null) {
			error.printStackTrace();
		}
		// Uses the same mapping as photo uploads: connection, socket and no-response causes give
		// 110, timeout causes give 112, and anything else, including a null error, gives -1.
		String code = "-1";
		String msg = owner.context.getString(R.string.network_error_common);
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
		ReceiptApi.dispatchFailure(owner, code, msg, listener);
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		super.onLoading(total, current, isUploading);
	}

	@Override
	public void onStart() {
		if (finishOnDetach
				&& (fragment == null || fragment.isDetached())) {
			listener.onFinish();
			return;
		}
		super.onStart();
		if (listener != null) {
			listener.onStart();
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		if (finishOnDetach
				&& (fragment == null || fragment.isDetached())) {
			listener.onFinish();
			return;
		}
		// A null response or body is reported as an unknown error rather than parsed.
		if (responseInfo != null && responseInfo.result != null) {
			Logger.log("response", "response:" + responseInfo.result, "d");

			try {
				JSONObject object = new JSONObject(responseInfo.result);
				// Raw-result requests deliver the parsed object themselves in parseResult, so
				// onFinish is called here. For example, GagOrderRequest passes the whole object to
				// onSuccess.
				if (request.isRawResult()) {
					request.parseResult(object, (ResultCallback<Object>)listener);
					listener.onFinish();
				} else {
					ReceiptApi.dispatchResponse(owner, fragment, request, listener,
							object);
				}
			} catch (JSONException e) {
				// A body that is not a JSON object becomes failure ERROR_-1 with the format-error
				// message.
				e.printStackTrace();
				String msg = owner.context.getString(R.string.network_error_format_error);
				ReceiptApi.dispatchFailure(owner, "ERROR_-1", msg, listener);
			}
		} else {
			String msg = owner.context.getString(R.string.unknown_error);
			ReceiptApi.dispatchFailure(owner, "ERROR_-1", msg, listener);
		}
	}
}
