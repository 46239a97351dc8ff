/*
 * Describes a POST call to the ad list endpoint under AppConfig.serverUrl, with two fixed
 * parameters and no extra headers; the reply type comes from AdListType, which names a single
 * Advertise rather than a list.
 */
package com.jd.plugin.receipt.request2;

import com.jd.plugin.receipt.request.ApiRequest;
import com.jd.plugin.receipt.util.AppConfig;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

public class AdListRequest extends ApiRequest {

	@Override
	public String getUrl() {
		return AppConfig.serverUrl + "webservice/ad/list";
	}

	@Override
	public void buildParams() {
		putParam("city", "");
		putParam("channel", 1+"");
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
		return new AdListType(AdListRequest.this).getType();
	}

}
