/*
 * Posts an order id and an open id to webservice/gag/order. Because isRawResult is true, the whole
 * parsed response object goes to the callback instead of being converted by response type.
 */
package com.jd.plugin.receipt.request2;

import com.jd.plugin.receipt.net.callback.ResultCallback;
import com.jd.plugin.receipt.request.ApiRequest;
import com.jd.plugin.receipt.util.AppConfig;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 响应结果直接以 JSONObject 交给回调
 * 
 */
public class GagOrderRequest extends ApiRequest {
	public String orderId;

	public String openId;

	public GagOrderRequest(String orderId, String openId) {
		this.orderId = orderId;
		this.openId = openId;
	}

	@Override
	public String getUrl() {
		return AppConfig.serverUrl + "webservice/gag/order";
	}

	@Override
	public void buildParams() {
		putParam("orderId", orderId);
		putParam("openId", openId);
	}

	@Override
	public List<Header> getHeaders() {
		return null;
	}

	@Override
	public Type getResponseType() {
		return JSONObject.class;
	}

	@Override
	public HttpRequest.HttpMethod getHttpMethod() {
		return HttpRequest.HttpMethod.POST;
	}

	/**
	 * The unchecked cast requires the caller's callback to accept a JSONObject. onSuccess receives
	 * the full response with an empty message, and the base class supplies the null return value.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <DataType> Object parseResult(JSONObject result,
			ResultCallback<DataType> callback) {
		((ResultCallback<JSONObject>) callback).onSuccess(result,
				"");
		return super.parseResult(result, callback);
	}

	@Override
	public boolean isRawResult() {
		return true;
	}
}
