/*
 * Describes a parameterless POST call to the wares getType endpoint. Nothing is added in
 * buildParams or getHeaders, and the reply is typed as ArrayList<GoodsTypeBean> through
 * WaresTypeType.
 */
package com.jd.plugin.receipt.request2;

import com.jd.plugin.receipt.request.ApiRequest;
import com.jd.plugin.receipt.util.AppConfig;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

public class WaresTypeRequest extends ApiRequest {

	@Override
	public String getUrl() {
		return AppConfig.serverUrl + "webservice/wares/getType";
	}

	@Override
	public void buildParams() {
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
		return new WaresTypeType(WaresTypeRequest.this).getType();
	}

}
