/*
 * Posts a paged text search to webservice/wares/query and expects a list of WaresRecords back.
 */
package com.jd.plugin.receipt.request2;

import com.jd.plugin.receipt.request.ApiRequest;
import com.jd.plugin.receipt.util.AppConfig;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

/**
 * 查询商品
 * 
 */
public class WaresQueryRequest extends ApiRequest {
	public int pageNum;

	public int pageSize;

	public String queryValue;

	public WaresQueryRequest(int pageNum, int pageSize, String queryValue) {
		this.pageNum = pageNum;
		this.pageSize = pageSize;
		this.queryValue = queryValue;
	}

	@Override
	public String getUrl() {
		return AppConfig.serverUrl + "webservice/wares/query";
	}

	@Override
	public void buildParams() {
		// The sort order is fixed to "1" rather than taken from the caller. Page values are
		// converted to strings, so 1 becomes "1", and queryValue is sent unchanged.
		putParam("sortType", "1");
		putParam("pageNum", pageNum + "");
		putParam("pageSize", pageSize + "");
		putParam("queryValue", queryValue);
	}

	@Override
	public List<Header> getHeaders() {
		return null;
	}

	@Override
	public Type getResponseType() {
		// ArrayList<WaresRecords> comes from a TypeToken subclass, which keeps the element type.
		return new WaresQueryType(this).getType();
	}

	@Override
	public HttpRequest.HttpMethod getHttpMethod() {
		return HttpRequest.HttpMethod.POST;
	}
}
