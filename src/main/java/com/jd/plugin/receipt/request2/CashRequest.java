/*
 * Builds a POST to webservice/cash that sends an amount and a type and expects the reply as a
 * plain String.
 */
package com.jd.plugin.receipt.request2;

import com.jd.plugin.receipt.request.ApiRequest;
import com.jd.plugin.receipt.util.AppConfig;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

/**
 * 提现
 *
 */

public class CashRequest extends ApiRequest {

    private double cashNumber;
    private int type;

    public CashRequest(double cashNumber, int type) {
        this.cashNumber = cashNumber;
        this.type = type;
    }
    @Override
    public String getUrl() {
        return AppConfig.serverUrl + "webservice/cash";
    }

    @Override
    public void buildParams() {
        // The amount goes through the Object overload, so it is sent as a JSON number, and a NaN
        // or infinite value makes put throw and the key is left out. type is sent as text, so 2
        // becomes "2".
        putParam("cashNumber", cashNumber);
        putParam("type", type + "");
        putParam("source", "1");
    }

    @Override
    public List<Header> getHeaders() {
        return null;
    }

    @Override
    public Type getResponseType() {
        return String.class;
    }

    @Override
    public HttpRequest.HttpMethod getHttpMethod() {
        return HttpRequest.HttpMethod.POST;
    }
}
