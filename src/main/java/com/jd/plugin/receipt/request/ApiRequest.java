/*
 * Base class for JSON-over-HTTP API requests. A subclass names its URL, method, headers and
 * expected response type, and fills the body by calling putParam from buildParams. toRequestParams
 * then adds the shared identity fields, unless needsCommonParams returns false, and serializes
 * everything as a UTF-8 application/json body. Requests whose isRawResult returns true handle the
 * parsed response themselves in parseResult.
 */
package com.jd.plugin.receipt.request;

import com.jd.plugin.receipt.net.callback.ResultCallback;
import com.jd.plugin.receipt.util.AppConfig;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiRequest {
	/**
	 * Created lazily by the first putParam or by toRequestParams, and null until then.
	 */
	private JSONObject params;

	public abstract String getUrl();
	
	/**
	 * The Object overload lets numbers and JSON arrays keep their JSON type. A String argument
	 * selects the more specific overload below.
	 */
	public void putParam(String key, Object value) {
		if (params == null) {
			params = new JSONObject();
		}
		try {
			params.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void putParam(String key, String value) {
		if (params == null) {
			params = new JSONObject();
		}
		try {
			params.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public abstract void buildParams();

	public abstract List<Header> getHeaders();

	public abstract Type getResponseType();

	public <DataType> Object parseResult(JSONObject result, ResultCallback<DataType> callback) {
		return null;
	}
	
	/**
	 * Adds each shared field only when its key is absent, so a value a subclass already put wins.
	 * For example, a request that put its own token keeps it. deviceId is filled from
	 * AppConfig.clientId.
	 */
	private final void fillCommonParams(JSONObject params) {
		if (params != null) {
			try {
				if (!params.has("uuid")) {
					params.put("uuid", AppConfig.uuid);
				}
				if (!params.has("authToken")) {
					params.put("authToken", AppConfig.authToken);
				}
				if (!params.has("appUserId")) {
					params.put("appUserId", AppConfig.appUserId);
				}
				if (!params.has("deviceId")) {
					params.put("deviceId", AppConfig.clientId);
				}
				if (!params.has("token")) {
					params.put("token", AppConfig.token);
				}
				if (!params.has("jdpin")) {
					params.put("jdpin", AppConfig.jdPin);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public boolean isRawResult() {
		return false;
	}
	
	public boolean needsCommonParams() {
		return true;
	}

	public RequestParams toRequestParams() {
		if (params == null) {
			params = new JSONObject();
		}
		if (needsCommonParams()) {
			fillCommonParams(params);
		}
		RequestParams requestParams = new RequestParams();
		try {
			requestParams.setContentType("application/json");
			// The body is a snapshot of params at this moment, so keys put afterwards are sent
			// only if this method is called again.
			requestParams.setBodyEntity(new StringEntity(params.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return requestParams;
	}

	public HttpMethod getHttpMethod() {
		return HttpMethod.GET;
	}
}
