/*
 * Posts a page number and page size to webservice/message and expects the result decoded as a list
 * of MessageInfo.
 */
package com.jd.plugin.receipt.request2;

import com.jd.plugin.receipt.request.ApiRequest;
import com.jd.plugin.receipt.util.AppConfig;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

/**
 * 获取消息列表数据
 * 
 */
public class MessageListRequest extends ApiRequest {
	public String pageNum;

	public String pageSize;

	public MessageListRequest(String pageNum, String pageSize) {
		this.pageNum = pageNum;
		this.pageSize = pageSize;
	}

	@Override
	public String getUrl() {
		return AppConfig.serverUrl + "webservice/message";
	}

	@Override
	public void buildParams() {
		// Both page values are strings held as given, so they are sent as JSON strings without
		// conversion.
		putParam("pageNum", pageNum);
		putParam("pageSize", pageSize);
	}

	@Override
	public List<Header> getHeaders() {
		return null;
	}

	@Override
	public Type getResponseType() {
		// A new token is built on each call, and its getType yields the parameterized
		// ArrayList<MessageInfo> rather than a raw list.
		return new MessageListType(this).getType();
	}

	@Override
	public HttpRequest.HttpMethod getHttpMethod() {
		return HttpRequest.HttpMethod.POST;
	}
}
