/*
 * Describes a POST call to the login endpoint that adds no parameters of its own and no extra
 * headers; its reply is typed as LoginInfo, a plain class, so no TypeToken is needed.
 */
package com.jd.plugin.receipt.request2;

import com.jd.plugin.receipt.entity.LoginInfo;
import com.jd.plugin.receipt.request.ApiRequest;
import com.jd.plugin.receipt.util.AppConfig;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

public class LoginRequest extends ApiRequest {

	@Override
	public String getUrl() {
		return AppConfig.serverUrl + "webservice/login";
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
		return LoginInfo.class;
	}

}
