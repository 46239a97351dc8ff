/*
 * Describes a POST call fetching one wares record by a long id. The id is sent as a decimal
 * string, and the reply is read as a single WaresRecords class.
 */
package com.jd.plugin.receipt.request2;

import com.jd.plugin.receipt.entity.WaresRecords;
import com.jd.plugin.receipt.request.ApiRequest;
import com.jd.plugin.receipt.util.AppConfig;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

public class WaresInfoRequest extends ApiRequest {

	private long rwId;

	public WaresInfoRequest(long rwId) {
		this.rwId = rwId;
	}

	@Override
	public String getUrl() {
		return AppConfig.serverUrl + "webservice/wares/info";
	}

	@Override
	public void buildParams() {
		// Concatenation keeps the full long range; for example, 9876543210 is sent as "9876543210"
		// with no truncation to int.
		putParam("rwId", rwId + "");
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
		return WaresRecords.class;
	}

}
