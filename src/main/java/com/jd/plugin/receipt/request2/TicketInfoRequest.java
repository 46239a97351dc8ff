/*
 * Describes a POST call fetching one ticket by its id. The tId string from the constructor is the
 * only parameter, and the reply is read as a single ReceiptBean class.
 */
package com.jd.plugin.receipt.request2;

import com.jd.plugin.receipt.entity.ReceiptBean;
import com.jd.plugin.receipt.request.ApiRequest;
import com.jd.plugin.receipt.util.AppConfig;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

public class TicketInfoRequest extends ApiRequest {

	public TicketInfoRequest(String tId) {
		this.tId = tId;
	}

	/**
	 * Public and mutable, so a caller can change tId after construction and before buildParams
	 * reads it.
	 */
	public String tId;

	@Override
	public String getUrl() {
		return AppConfig.serverUrl + "webservice/ticket/info";
	}

	@Override
	public void buildParams() {
		putParam("tId", tId);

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
		return ReceiptBean.class;
	}

}
