/*
 * Posts a ticket-return submission to webservice/ticket/return: the selected goods as id and
 * number pairs, the names of uploaded photos and an operation type. The reply is decoded as
 * CommitResult. The two constructors take the goods either as WaresRecords or as FavoriteRecord
 * entries, and buildParams serializes whichever list was supplied.
 */
package com.jd.plugin.receipt.request2;

import com.jd.plugin.receipt.entity.CommitResult;
import com.jd.plugin.receipt.entity.FavoriteRecord;
import com.jd.plugin.receipt.entity.WaresRecords;
import com.jd.plugin.receipt.request.ApiRequest;
import com.jd.plugin.receipt.util.AppConfig;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReturnTicketRequest extends ApiRequest {

    private ArrayList<WaresRecords> waresRecords;
    private List<FavoriteRecord> favoriteRecords;
    /**
     * The initial empty list is replaced by whatever either constructor receives.
     */
    private ArrayList<String> photoNames = new ArrayList<String>();
    private String oprType;

    /**
     * Leaves favoriteRecords null, which steers buildParams to the WaresRecords branch.
     */
    public ReturnTicketRequest(ArrayList<String> photoNames, ArrayList<WaresRecords> waresRecords, String oprType) {
        this.photoNames = photoNames;
        this.waresRecords = waresRecords;
        this.oprType = oprType;
    }

    /**
     * Sets favoriteRecords, which buildParams checks first.
     */
    public ReturnTicketRequest(ArrayList<String> photoNames, List<FavoriteRecord> favoriteRecords, String oprType) {
        this.photoNames = photoNames;
        this.favoriteRecords = favoriteRecords;
        this.oprType = oprType;
    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl + "webservice/ticket/return";
    }

    @Override
    public void buildParams() {
        JSONArray array = new JSONArray();
        JSONArray photoArray = new JSONArray();
        // A single try covers every step, so a JSONException from any put skips everything after
        // it, including photoName and oprType.
        try {
            // The list the constructor received is used. Both produce selectWaresList entries
            // shaped as {id, number}.
            if (favoriteRecords != null) {
                for (FavoriteRecord record : favoriteRecords) {
                    JSONObject object = new JSONObject();
                    object.put("id", record.wares.id);
                    object.put("number", record.number);
                    array.put(object);
                }
                putParam("selectWaresList", array);
            } else {
                // Only reached with favoriteRecords null, so waresRecords must be non-null here.
                // WaresRecords exposes its goods through getWares().
                for (WaresRecords records : waresRecords) {
                    JSONObject object = new JSONObject();
                    object.put("id", records.getWares().id);
                    object.put("number", records.number);
                    array.put(object);
                }
                putParam("selectWaresList", array);
            }

            // Photo names keep their order, and an empty list still sends an empty photoName
            // array.
            for (String photoName : photoNames) {
                photoArray.put(photoName);
            }
            putParam("photoName", photoArray);
            putParam("oprType", oprType);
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
        return CommitResult.class;
    }

    @Override
    public HttpRequest.HttpMethod getHttpMethod() {
        return HttpRequest.HttpMethod.POST;
    }
}
