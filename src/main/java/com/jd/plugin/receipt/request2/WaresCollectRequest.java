/*
 * Describes a paged POST call listing collected wares. The page number and size from the
 * constructor are sent as decimal strings alongside a fixed wares type, and the reply is typed as
 * ArrayList<FavoriteRecord> through WaresCollectType.
 */
package com.jd.plugin.receipt.request2;

import com.jd.plugin.receipt.request.ApiRequest;
import com.jd.plugin.receipt.util.AppConfig;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

public class WaresCollectRequest extends ApiRequest {

	public WaresCollectRequest(int pageNum, int pageSize) {
		this.pageNum = pageNum;
		this.pageSize = pageSize;
	}

	private int pageNum;
	private int pageSize;

	@Override
	public String getUrl() {
		return AppConfig.serverUrl + "webservice/wares/collect";
	}

	@Override
	public void buildParams() {
		putParam("pageNum", pageNum + "");
		putParam("pageSize", pageSize + "");
		// waresType is fixed at 0 and cannot be set through the constructor; 0 + "" yields "0".
		putParam("waresType", 0 + "");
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
		return new WaresCollectType(WaresCollectRequest.this).getType();
	}

}
