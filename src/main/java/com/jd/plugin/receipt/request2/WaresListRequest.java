/*
 * Posts a paged, sorted goods-list query to webservice/wares/list and expects the result decoded
 * as a list of WaresRecords.
 */
package com.jd.plugin.receipt.request2;

import com.jd.plugin.receipt.request.ApiRequest;
import com.jd.plugin.receipt.util.AppConfig;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

/**
 * 加载商品列表数据
 * 
 */
public class WaresListRequest extends ApiRequest {
	public int pageNum;

	public String sortType;

	public int pageSize;

	public String waresType;

	public WaresListRequest(int pageNum, String sortType, int pageSize,
			String waresType) {
		this.pageNum = pageNum;
		this.sortType = sortType;
		this.pageSize = pageSize;
		this.waresType = waresType;
	}

	@Override
	public String getUrl() {
		return AppConfig.serverUrl + "webservice/wares/list";
	}

	@Override
	public void buildParams() {
		// Integer paging values are sent as strings, so pageNum 2 and pageSize 20 become "2" and
		// "20". sortType and waresType are passed as given.
		putParam("pageNum", pageNum + "");
		putParam("sortType", sortType);
		putParam("pageSize", pageSize + "");
		putParam("waresType", waresType);
	}

	@Override
	public List<Header> getHeaders() {
		return null;
	}

	@Override
	public Type getResponseType() {
		// Returns ArrayList<WaresRecords> through a TypeToken subclass so Gson sees the element
		// type.
		return new WaresListType(this).getType();
	}

	@Override
	public HttpRequest.HttpMethod getHttpMethod() {
		return HttpRequest.HttpMethod.POST;
	}
}
