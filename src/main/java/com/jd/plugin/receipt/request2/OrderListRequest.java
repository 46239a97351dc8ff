/*
 * Describes a paged POST call to the order list endpoint. An int type plus a page number and size,
 * already held as strings, are sent as parameters, and the reply is typed as List<ThirdOrderBean>
 * through OrderListType.
 */
package com.jd.plugin.receipt.request2;

import com.jd.plugin.receipt.request.ApiRequest;
import com.jd.plugin.receipt.util.AppConfig;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

public class OrderListRequest extends ApiRequest {

	public OrderListRequest(int type, String pageNum, String pageSize) {
		this.type = type;
		this.pageNum = pageNum;
		this.pageSize = pageSize;
	}

	private int type;
	public String pageNum;
	public String pageSize;

	@Override
	public String getUrl() {
		return AppConfig.serverUrl + "webservice/order/list";
	}

	@Override
	public void buildParams() {
		putParam("type", type + "");
		// Page values arrive as strings, so the caller chooses their format; only type needs
		// converting.
		putParam("pageNum", pageNum);
		putParam("pageSize", pageSize);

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

		return new OrderListType(OrderListRequest.this).getType();
	}

}
