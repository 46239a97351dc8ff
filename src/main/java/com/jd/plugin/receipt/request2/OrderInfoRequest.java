/*
 * Describes a POST call that fetches one order's details. The int type and order id given to the
 * constructor are sent as parameters, and the reply is typed as a single ThirdOrderBean.
 */
package com.jd.plugin.receipt.request2;

import com.jd.plugin.receipt.entity.ThirdOrderBean;
import com.jd.plugin.receipt.request.ApiRequest;
import com.jd.plugin.receipt.util.AppConfig;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

public class OrderInfoRequest extends ApiRequest {

	public OrderInfoRequest(int type, String orderId) {

		this.type = type;
		this.orderId = orderId;

	}

	private int type;
	public String orderId;

	@Override
	public String getUrl() {
		return AppConfig.serverUrl + "webservice/order/info";
	}

	@Override
	public void buildParams() {
		// The type int is turned into text by concatenation, so type 3 is sent as "3"; orderId is
		// passed through exactly as given.
		putParam("type", type + "");
		putParam("orderId", orderId);

	}

	@Override
	public List<Header> getHeaders() {
		return null;
	}

	@Override
	public HttpMethod getHttpMethod() {
		return HttpMethod.POST;
	}

	@Override
	public Type getResponseType() {
		return ThirdOrderBean.class;
	}

}
