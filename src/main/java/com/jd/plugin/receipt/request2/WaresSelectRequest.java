/*
 * Posts a paged request for the selected goods of one type to webservice/wares/selectlist and
 * expects a list of WaresRecords.
 */
package com.jd.plugin.receipt.request2;

import com.jd.plugin.receipt.request.ApiRequest;
import com.jd.plugin.receipt.util.AppConfig;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

/**
 * 获取所选商品
 * 
 */
public class WaresSelectRequest extends ApiRequest {
	public int pageNum;

	public int pageSize;

	public String waresType;

	public WaresSelectRequest(int pageNum,  int pageSize, String waresType) {
		this.pageNum = pageNum;
		this.pageSize = pageSize;
		this.waresType = waresType;
	}

	@Override
	public String getUrl() {
		return AppConfig.serverUrl + "webservice/wares/selectlist";
	}

	@Override
	public void buildParams() {
		// Unlike the list and query requests, no sortType is sent. Page numbers become strings, so
		// 3 becomes "3".
		putParam("pageNum", pageNum + "");
		putParam("pageSize", pageSize + "");
		putParam("waresType", waresType);
	}

	@Override
	public List<Header> getHeaders() {
		return null;
	}

	@Override
	public Type getResponseType() {
		// The TypeToken subclass supplies ArrayList<WaresRecords> with its element type intact.
		return new WaresSelectType(this).getType();
	}

	@Override
	public HttpRequest.HttpMethod getHttpMethod() {
		return HttpRequest.HttpMethod.POST;
	}
}
