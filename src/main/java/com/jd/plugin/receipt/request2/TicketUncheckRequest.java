/*
 * Describes a parameterless POST call to the ticket uncheck endpoint. No parameters or headers are
 * added, and the reply is read as a UserAccount, the same type UserCashRequest uses.
 */
package com.jd.plugin.receipt.request2;

import com.jd.plugin.receipt.entity.UserAccount;
import com.jd.plugin.receipt.request.ApiRequest;
import com.jd.plugin.receipt.util.AppConfig;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

public class TicketUncheckRequest extends ApiRequest {

	@Override
	public String getUrl() {
		return AppConfig.serverUrl + "webservice/ticket/uncheck";
	}

	@Override
	public void buildParams() {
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
		return UserAccount.class;
	}

}
