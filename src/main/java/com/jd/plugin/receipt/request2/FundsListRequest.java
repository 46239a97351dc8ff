/*
 * Describes a paged POST call to the funds list endpoint. The page number and size passed to the
 * constructor are sent as decimal strings, and the reply is typed as ArrayList<OverdueListBean>
 * through FundsListType.
 */
package com.jd.plugin.receipt.request2;

import com.jd.plugin.receipt.request.ApiRequest;
import com.jd.plugin.receipt.util.AppConfig;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

public class FundsListRequest extends ApiRequest {

	public FundsListRequest(int pageNum, int pageSize) {
		this.pageNum = pageNum;
		this.pageSize = pageSize;
	}

	private int pageNum;
	private int pageSize;

	@Override
	public String getUrl() {
		return AppConfig.serverUrl + "webservice/funds/list";
	}

	@Override
	public void buildParams() {
		// Ints become text by concatenation, so page 2 with size 20 sends "2" and "20".
		putParam("pageNum", pageNum + "");
		putParam("pageSize", pageSize + "");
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
		return new FundsListType(FundsListRequest.this).getType();
	}

}
