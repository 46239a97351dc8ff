/*
 * Reports a share action to the server by POST. Strings given at construction become request
 * parameters and no extra headers are added. The reply is typed as String through ShareResultType,
 * and parsing is handed to ApiRequest.
 */
package com.jd.plugin.receipt.request2;

import com.jd.plugin.receipt.net.callback.ResultCallback;
import com.jd.plugin.receipt.request.ApiRequest;
import com.jd.plugin.receipt.util.AppConfig;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class ShareRequest extends ApiRequest {
	private String shareResult;
	private String shareUrl ;
	private String sharePageName ;
	private String shareWay ;
	private String shareType;
	
	public ShareRequest(String shareResult, String shareUrl, String sharePageName,
			String shareWay, String shareType) {
		
		this.shareResult =shareResult;
		this.shareUrl=shareUrl;
		this.sharePageName=sharePageName;
		this.shareWay=shareWay;
		this.shareType=shareType;
	}

	@Override
	public <DataType> Object parseResult(JSONObject rs,ResultCallback<DataType> callback) {
		return super.parseResult(rs, callback);
	}
	
	@Override
	public String getUrl() {
		return AppConfig.serverUrl + "webservice/share/to";
	}

	@Override
	public void buildParams() {
		// Parameters are added in a fixed order: result, URL, page name, way, then type.
		putParam("shareResult", shareResult);
		putParam("shareUrl", shareUrl);
		putParam("sharePageName", sharePageName);
		// the stored shareWay is not sent; the server always gets -1
		putParam("shareWay", "-1");
		putParam("shareType", shareType);
	}

	@Override
	public List<Header> getHeaders() {
		return null;
	}

	@Override
	public Type getResponseType() {
		return new ShareResultType(ShareRequest.this).getType();
	}

	@Override
	public HttpMethod getHttpMethod() {
		return HttpMethod.POST;
	}

	@Override
	public boolean isRawResult() {
		return false;
	}

}
