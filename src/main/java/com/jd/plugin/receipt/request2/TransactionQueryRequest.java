/*
 * Describes a paged POST query of transactions filtered by an int type. The three ints from the
 * constructor are sent as decimal strings, and the reply is typed as ArrayList<TransactionDetail>
 * through TransactionQueryType.
 */
package com.jd.plugin.receipt.request2;

import com.jd.plugin.receipt.request.ApiRequest;
import com.jd.plugin.receipt.util.AppConfig;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

public class TransactionQueryRequest extends ApiRequest {

	public TransactionQueryRequest(int tranType,int pageNum, int pageSize) {
		this.pageNum = pageNum;
		this.pageSize = pageSize;
		this.tranType=tranType;
	}

	private int pageNum;
	private int pageSize;
	private int tranType;
	@Override
	public String getUrl() {
		return AppConfig.serverUrl + "webservice/transaction/query";
	}

	@Override
	public void buildParams() {
		// Sent in the order tranType, pageNum, pageSize; for example, a constructor call (2, 1,
		// 10) yields "2", "1" and "10".
		putParam("tranType", tranType + "");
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
		return new TransactionQueryType(TransactionQueryRequest.this).getType();
	}

}
