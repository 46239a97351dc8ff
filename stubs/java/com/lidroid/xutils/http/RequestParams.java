// Stand-in for xUtils 2's com.lidroid.xutils.http.RequestParams: a request's headers and body (an entity, or multipart parts).
package com.lidroid.xutils.http;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class RequestParams {

    private String contentType;
    private HttpEntity bodyEntity;
    final List<Header> headers = new ArrayList<Header>();
    // multipart/form-data parts in order; each value is a String or a File
    final LinkedHashMap<String, Object> bodyParams = new LinkedHashMap<String, Object>();

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    String getContentType() {
        return contentType;
    }

    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    public HttpEntity getEntity() {
        return bodyEntity;
    }

    public void addHeaders(List<Header> headers) {
        this.headers.addAll(headers);
    }

    /** Nothing adds query-string parameters, so there are none. */
    public List<NameValuePair> getQueryStringParams() {
        return null;
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.put(name, value);
    }

    public void addBodyParameter(String name, File file) {
        bodyParams.put(name, file);
    }
}
