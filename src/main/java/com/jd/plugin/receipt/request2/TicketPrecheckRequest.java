/*
 * Posts the chosen favorites to webservice/ticket/precheck as a selectWaresList of id and number
 * pairs and expects a plain String reply.
 */
package com.jd.plugin.receipt.request2;

import com.jd.plugin.receipt.entity.FavoriteRecord;
import com.jd.plugin.receipt.request.ApiRequest;
import com.jd.plugin.receipt.util.AppConfig;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TicketPrecheckRequest extends ApiRequest{

	private List<FavoriteRecord> favoriteRecords;

	public TicketPrecheckRequest( List<FavoriteRecord> favoriteRecords) {
		this.favoriteRecords = favoriteRecords;
	}

	@Override
	public String getUrl() {
		return AppConfig.serverUrl + "webservice/ticket/precheck";
	}

	@Override
	public void buildParams() {
		// The array is put only after the loop finishes, so a JSONException on any record leaves
		// selectWaresList out entirely. An empty list sends an empty array.
		JSONArray array = new JSONArray();
		try {
			// favoriteRecords must be non-null. Each record contributes its goods id and its
			// count.
			for (FavoriteRecord record : favoriteRecords) {
				JSONObject object = new JSONObject();
				object.put("id", record.wares.id);
				object.put("number", record.number);
				array.put(object);
			}
			putParam("selectWaresList", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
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
