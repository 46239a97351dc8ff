/*
 * Describes a parameterless POST call to the new-message-number endpoint under
 * AppConfig.serverUrl; buildParams adds nothing, getHeaders returns null, and the reply is read as
 * a MessageNumberInfo class rather than a generic type.
 */
package com.jd.plugin.receipt.request2;

import com.jd.plugin.receipt.entity.MessageNumberInfo;
import com.jd.plugin.receipt.request.ApiRequest;
import com.jd.plugin.receipt.util.AppConfig;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

public class MessageNumberRequest extends ApiRequest {

	@Override
	public String getUrl() {
		return AppConfig.serverUrl + "webservice/message/newnumber";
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
		return MessageNumberInfo.class;
	}

}
