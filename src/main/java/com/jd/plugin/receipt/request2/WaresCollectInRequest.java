/*
 * Describes a POST call to the wares collect-in endpoint. Four strings from the constructor (a
 * rule id, a wares id, a type and a count) are sent unchanged as parameters, and the reply is read
 * as a plain String.
 */
package com.jd.plugin.receipt.request2;

import com.jd.plugin.receipt.request.ApiRequest;
import com.jd.plugin.receipt.util.AppConfig;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

public class WaresCollectInRequest extends ApiRequest {

	public WaresCollectInRequest(String ruleId, String waresId, String type,
			String collectNumber) {
		this.ruleId = ruleId;
		this.waresId = waresId;
		this.type = type;
		this.collectNumber = collectNumber;
	}

	/**
	 * Public and mutable, so callers may change these before buildParams reads them; collectNumber
	 * is a string and is not checked as a number.
	 */
	public String ruleId;
	public String waresId;
	public String type;
	public String collectNumber;

	@Override
	public String getUrl() {
		return AppConfig.serverUrl + "webservice/wares/collect/in";
	}

	@Override
	public void buildParams() {
		putParam("ruleId", ruleId);
		putParam("waresId", waresId);
		putParam("type", type);
		putParam("collectNumber", collectNumber);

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
		return String.class;
	}

}
