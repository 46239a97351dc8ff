/*
 * Describes a paged POST call to the ticket list endpoint. An int type and a page number and size
 * given as strings are sent as parameters, and the reply is typed as ArrayList<ReceiptBean>
 * through TicketListType.
 */
package com.jd.plugin.receipt.request2;

import com.jd.plugin.receipt.request.ApiRequest;
import com.jd.plugin.receipt.util.AppConfig;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

public class TicketListRequest extends ApiRequest {

	public TicketListRequest(int type, String pageNum, String pageSize) {
		this.type = type;
		this.pageNum = pageNum;
		this.pageSize = pageSize;
	}

	public int type;
	public String pageNum;
	public String pageSize;

	@Override
	public String getUrl() {
		return AppConfig.serverUrl + "webservice/ticket/list";
	}

	@Override
	public void buildParams() {
		// Only type needs converting; for example, type 1 is sent as "1", while the page values go
		// out exactly as the caller wrote them.
		putParam("type", type + "");
		putParam("pageNum", pageNum);
		putParam("pageSize", pageSize);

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
		return new TicketListType(TicketListRequest.this).getType();
	}

}
