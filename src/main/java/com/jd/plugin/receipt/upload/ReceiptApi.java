/*
 * Sends the plugin's HTTP requests through one shared xUtils HttpUtils and turns JSON replies into
 * ResultCallback calls. Each fetch method hands its typed request to doSend, through
 * sendWithFragment or sendWithoutFragment. doSend checks connectivity and login state, builds the
 * parameters and headers, and sends with a RequestCallback. handleResponse maps a reply onto the
 * callback and notifyFailure reports failures, both also reachable through the static dispatch
 * methods; in each of them onSuccess or onFailure comes before onFinish. The timeout is shared
 * state that every getInstance call resets.
 */
package com.jd.plugin.receipt.upload;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.net.callback.ResultCallback;
import com.jd.plugin.receipt.entity.Advertise;
import com.jd.plugin.receipt.entity.CommitResult;
import com.jd.plugin.receipt.entity.FavoriteRecord;
import com.jd.plugin.receipt.entity.GoodsTypeBean;
import com.jd.plugin.receipt.entity.LoginInfo;
import com.jd.plugin.receipt.entity.MessageInfo;
import com.jd.plugin.receipt.entity.MessageNumberInfo;
import com.jd.plugin.receipt.entity.OverdueListBean;
import com.jd.plugin.receipt.entity.ReceiptBean;
import com.jd.plugin.receipt.entity.RemainingNumberOfUpload;
import com.jd.plugin.receipt.entity.ThirdOrderBean;
import com.jd.plugin.receipt.entity.TransactionDetail;
import com.jd.plugin.receipt.entity.UserAccount;
import com.jd.plugin.receipt.entity.WaresRecords;
import com.jd.plugin.receipt.request.ApiRequest;
import com.jd.plugin.receipt.request2.AdListRequest;
import com.jd.plugin.receipt.request2.CashRequest;
import com.jd.plugin.receipt.request2.FundsListRequest;
import com.jd.plugin.receipt.request2.GagOrderRequest;
import com.jd.plugin.receipt.request2.LoginRequest;
import com.jd.plugin.receipt.request2.MessageListRequest;
import com.jd.plugin.receipt.request2.MessageNumberRequest;
import com.jd.plugin.receipt.request2.OrderInfoRequest;
import com.jd.plugin.receipt.request2.OrderListRequest;
import com.jd.plugin.receipt.request2.ReturnTicketRequest;
import com.jd.plugin.receipt.request2.ShareRequest;
import com.jd.plugin.receipt.request2.TicketInfoRequest;
import com.jd.plugin.receipt.request2.TicketListRequest;
import com.jd.plugin.receipt.request2.TicketPrecheckRequest;
import com.jd.plugin.receipt.request2.TicketUncheckRequest;
import com.jd.plugin.receipt.request2.TransactionQueryRequest;
import com.jd.plugin.receipt.request2.UserCashRequest;
import com.jd.plugin.receipt.request2.UserCountRequest;
import com.jd.plugin.receipt.request2.WaresCollectInRequest;
import com.jd.plugin.receipt.request2.WaresCollectRequest;
import com.jd.plugin.receipt.request2.WaresInfoRequest;
import com.jd.plugin.receipt.request2.WaresListRequest;
import com.jd.plugin.receipt.request2.WaresQueryRequest;
import com.jd.plugin.receipt.request2.WaresSelectRequest;
import com.jd.plugin.receipt.request2.WaresTypeRequest;
import com.jd.plugin.receipt.util.AppConfig;
import com.jd.plugin.receipt.util.Logger;
import com.jd.plugin.receipt.util.NetworkUtil;
import com.jd.plugin.receipt.widget.CustomToast;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ReceiptApi {

    /**
     * The Context passed to the first getInstance or getInstanceWithTimeout call is kept; contexts
     * passed to later calls are ignored.
     */
    private static ReceiptApi instance;
    Context context;

    private HttpUtils httpUtils;

    public static ReceiptApi getInstance(Context context) {
        if (instance == null) {
            synchronized (ReceiptApi.class) {
                if (instance == null) {
                    instance = new ReceiptApi(context);
                }
            }
        }
        // This runs on every call, so a timeout set by getInstanceWithTimeout lasts only until the
        // next getInstance call.
        instance.setTimeout(30000);
        return instance;
    }

    /**
     * Sets the timeout on the shared client, so it also applies to requests other callers send
     * afterwards.
     */
    public static ReceiptApi getInstanceWithTimeout(Context context, int timeout) {
        if (instance == null) {
            synchronized (ReceiptApi.class) {
                if (instance == null) {
                    instance = new ReceiptApi(context);
                }
            }
        }
        instance.setTimeout(timeout);
        return instance;
    }

    private ReceiptApi(Context context) {
        this.context = context;
        // The constructor timeout of 30000 matches the value getInstance resets to.
        httpUtils = new HttpUtils(30000);
        //关闭缓存机制
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpUtils.configDefaultHttpCacheExpiry(0);
    }

    /**
     * The fragment and finishOnDetach = true travel to RequestCallback with the callback.
     */
    private <DataType> HttpHandler sendWithFragment(Fragment fragment, ApiRequest request,
                                                                        ResultCallback<DataType> callback) {
        return doSend(true, fragment, request, callback);
    }

    /**
     * Used by fetchShare and fetchLogin; doSend receives finishOnDetach false and a null fragment.
     */
    public <DataType> HttpHandler sendWithoutFragment(ApiRequest request,
                                                             ResultCallback<DataType> callback) {
        return doSend(false, null, request, callback);
    }

    /**
     * 发送请求
     */
    private <DataType> HttpHandler doSend(boolean finishOnDetach, Fragment fragment, ApiRequest request, ResultCallback<DataType> callback) {
        // Stays null when either precheck fails; in that case the callback has already received
        // onFailure and onFinish before doSend returns.
        HttpHandler handler = null;
        //没网
        if (!NetworkUtil.isNetworkAvailable(context)) {
            // Code 119 with the R.string.network_invalide text; no request is built or sent.
            notifyFailure("119", context.getString(R.string.network_invalide), callback);
        }
        //登录信息为空
        else if (!(request instanceof LoginRequest) && (TextUtils.isEmpty(AppConfig.token) || TextUtils.isEmpty(AppConfig.appUserId) || TextUtils.isEmpty(AppConfig.sessionKey))) {
            // Every request except LoginRequest needs token, appUserId and sessionKey. If one is
            // empty, the user sees a toast and the callback gets 1001.
            CustomToast.makeText(context, "长时间未操作，请重新进入").show();
            notifyFailure("1001", context.getString(R.string.receipt_login_empty), callback);
        } else {
            // buildParams is called on the request before its RequestParams are produced, and
            // headers are added only when getHeaders returns non-null.
            request.buildParams();
            RequestParams requestParams = request.toRequestParams();
            if (request.getHeaders() != null) {
                requestParams.addHeaders(request.getHeaders());
            }
            Logger.log("Request", "request url = " + request.getUrl(), "d");
            // Every query parameter and the body are logged before sending; see logParams.
            logParams(requestParams);
            // The timeouts are those set through setTimeout or getInstanceWithTimeout.
            handler = httpUtils.send(request.getHttpMethod(), request.getUrl(), requestParams, new RequestCallback(this, finishOnDetach, fragment, callback, request));
        }
        // Either the HttpUtils handle for the request in flight, or null from a failed precheck,
        // so callers must check for null before using it.
        return handler;
    }

    private <DataType> void handleResponse(Fragment fragment, ApiRequest request, ResultCallback<DataType> callback, JSONObject responseJson) {
        // Only a resultCode of 0000 counts as success; any other value, including a missing field,
        // takes the error branch.
        String status = responseJson.optString("resultCode");
        if ("0000".equals(status)) {
            String resultJson = responseJson.optString("result");
            String resultMsg = responseJson.optString("resultMsg");
            Gson gson = new Gson();
            // A null or Void.class response type skips parsing and reports success with a null
            // result.
            if (request.getResponseType() == null || request.getResponseType() == Void.class) {
                callback.onSuccess(null, resultMsg);
            } else {
                // Gson parses the result field into request.getResponseType(), which is not
                // checked against DataType, so the callback's type parameter must match that type.
                DataType result = gson.fromJson(resultJson, request.getResponseType());
                callback.onSuccess(result, resultMsg);
            }
            callback.onFinish();
        } else {//error
            String msg = responseJson.optString("resultMsg");
            String code = responseJson.optString("resultCode");
            // For code 1002, requests other than TicketUncheckRequest and UserCashRequest show the
            // message as a toast and pass an empty message to onFailure; those two types receive
            // it unchanged.
            if ("1002".equals(code)) {
                if (!(request instanceof TicketUncheckRequest) && !(request instanceof UserCashRequest)) {
                    CustomToast.makeText(context, msg).show();
                    msg = "";
                }
            }
            callback.onFailure(code, msg);
            callback.onFinish();
        }
    }

    // 供RequestCallback转交响应
    static void dispatchResponse(ReceiptApi api, Fragment fragment, ApiRequest request, ResultCallback callback, JSONObject responseJson) {
        // Forwards to the instance's handleResponse; the raw ResultCallback accepts a callback of
        // any type.
        api.handleResponse(fragment, request, callback, responseJson);
    }

    // 供RequestCallback转交失败
    static void dispatchFailure(ReceiptApi api, String code, String msg, ResultCallback callback) {
        api.notifyFailure(code, msg, callback);
    }

    /**
     * Logs each query parameter as name and value, then the body read through
     * EntityUtils.toString; an exception while reading the body is printed and logging ends there.
     */
    private void logParams(RequestParams requestParams) {
        if (requestParams != null && requestParams.getQueryStringParams() != null) {
            for (NameValuePair param : requestParams.getQueryStringParams()) {
                Logger.log("Request", String.format("param [%s]=[%s]", param.getName(), param.getValue()), "d");
            }
        }
        if (requestParams != null) {
            HttpEntity entity = requestParams.getEntity();
            if (entity != null) {
                try {
                    Logger.log("Request", "body params = " + EntityUtils.toString(entity), "d");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Keeps the same order as handleResponse, onFailure then onFinish, and is used by doSend's
     * prechecks and by dispatchFailure.
     */
    private <DataType> void notifyFailure(String code, String msg, ResultCallback<DataType> callback) {
        callback.onFailure(code, msg);
        callback.onFinish();
    }


    //提交
    public HttpHandler fetchCommit(Fragment fragment, ReturnTicketRequest request, ResultCallback<CommitResult> callback) {
        // The channel parameter is put on the caller's own request object before it is sent.
        request.putParam("channel", "1");
        return sendWithFragment(fragment, request, callback);
    }

    public HttpHandler fetchGagOrder(Fragment fragment, GagOrderRequest request, ResultCallback<JSONObject> callback) {
        // The callback expects a JSONObject, so request.getResponseType() must produce one for
        // handleResponse to deliver a usable result.
        return sendWithFragment(fragment, request, callback);
    }

    public HttpHandler fetchWaresRecords(Fragment fragment, WaresListRequest request, ResultCallback<ArrayList<WaresRecords>> callback) {
        return sendWithFragment(fragment, request, callback);
    }

    public HttpHandler fetchMessages(Fragment fragment, MessageListRequest request, ResultCallback<ArrayList<MessageInfo>> callback) {
        return sendWithFragment(fragment, request, callback);
    }

    public HttpHandler fetchWaresList(Fragment fragment, WaresSelectRequest request, ResultCallback<ArrayList<WaresRecords>> callback) {
        return sendWithFragment(fragment, request, callback);
    }

    public HttpHandler fetchWaresSearch(Fragment fragment, WaresQueryRequest request, ResultCallback<ArrayList<WaresRecords>> callback) {
        return sendWithFragment(fragment, request, callback);
    }

    public HttpHandler fetchPrecheck(Fragment fragment, TicketPrecheckRequest request, ResultCallback<String> callback) {

        return sendWithFragment(fragment, request, callback);
    }

    public HttpHandler fetchCash(Fragment fragment, CashRequest request, ResultCallback<String> callback) {
        return sendWithFragment(fragment, request, callback);
    }

    public HttpHandler fetchCollectIn(Fragment fragment, WaresCollectInRequest request, ResultCallback<String> callback) {
        return sendWithFragment(fragment, request, callback);
    }

    public HttpHandler fetchAdvertise(Fragment fragment, AdListRequest request, ResultCallback<Advertise> callback) {
        return sendWithFragment(fragment, request, callback);
    }

    /**
     * 单个商品的信息
     */
    public HttpHandler fetchWaresRecord(Fragment fragment, WaresInfoRequest request, ResultCallback<WaresRecords> callback) {
        // Like the other Fragment-based fetches, this passes straight to sendWithFragment with
        // finishOnDetach true.
        return sendWithFragment(fragment, request, callback);
    }

    /**
     * 商品分类
     */
    public HttpHandler fetchGoodsTypes(Fragment fragment, WaresTypeRequest request, ResultCallback<ArrayList<GoodsTypeBean>> callback) {
        return sendWithFragment(fragment, request, callback);
    }

    public HttpHandler fetchMessageNumber(Fragment fragment, MessageNumberRequest request, ResultCallback<MessageNumberInfo> callback) {
        return sendWithFragment(fragment, request, callback);
    }

    /**
     * 收藏夹
     */
    public HttpHandler fetchFavorites(Fragment fragment, WaresCollectRequest request, ResultCallback<ArrayList<FavoriteRecord>> callback) {
        return sendWithFragment(fragment, request, callback);
    }

    /**
     * 逾期列表
     */
    public HttpHandler fetchOverdueList(Fragment fragment, FundsListRequest request, ResultCallback<ArrayList<OverdueListBean>> callback) {
        return sendWithFragment(fragment, request, callback);
    }

    /**
     * 发票详情
     */
    public HttpHandler fetchReceipt(Fragment fragment, TicketInfoRequest request, ResultCallback<ReceiptBean> callback) {

        return sendWithFragment(fragment, request, callback);
    }

    /**
     * 发票列表
     */
    public HttpHandler fetchReceiptList(Fragment fragment, TicketListRequest request, ResultCallback<ArrayList<ReceiptBean>> callback) {

        return sendWithFragment(fragment, request, callback);
    }

    /**
     * 剩余上传次数
     */
    public HttpHandler fetchRemainingUpload(Fragment fragment, UserCountRequest request, ResultCallback<RemainingNumberOfUpload> callback) {

        return sendWithFragment(fragment, request, callback);
    }

    /**
     * 账户信息
     */
    public HttpHandler fetchUserAccount(Fragment fragment, TicketUncheckRequest request, ResultCallback<UserAccount> callback) {
        // TicketUncheckRequest is exempt from the 1002 toast in handleResponse, so this callback
        // receives code 1002 with its message intact.
        return sendWithFragment(fragment, request, callback);
    }

    /**
     * 第三方订单信息
     */
    public HttpHandler fetchThirdOrder(Fragment fragment, OrderInfoRequest request, ResultCallback<ThirdOrderBean> callback) {
        return sendWithFragment(fragment, request, callback);
    }

    /**
     * 第三方订单列表
     */
    public HttpHandler fetchThirdOrderList(Fragment fragment, OrderListRequest request, ResultCallback<List<ThirdOrderBean>> callback) {
        // The callback is typed as List, so getResponseType must yield a type Gson can deliver as
        // a List of ThirdOrderBean.
        return sendWithFragment(fragment, request, callback);
    }

    /**
     * 交易明细列表
     */
    public HttpHandler fetchTransactions(Fragment fragment, TransactionQueryRequest request, ResultCallback<ArrayList<TransactionDetail>> callback) {
        return sendWithFragment(fragment, request, callback);
    }

    /**
     * 账户信息
     */
    public HttpHandler fetchAccountBalance(Fragment fragment, UserCashRequest request, ResultCallback<UserAccount> callback) {
        // UserCashRequest is also exempt from the 1002 toast, so the message reaches this callback
        // unchanged.
        return sendWithFragment(fragment, request, callback);
    }

    /**
     * Sent through sendWithoutFragment, so it needs no fragment.
     */
    public HttpHandler fetchShare(ShareRequest request, ResultCallback<String> callback) {
        return sendWithoutFragment(request, callback);
    }

    /**
     * 登录
     */
    public HttpHandler fetchLogin(LoginRequest request, ResultCallback<LoginInfo> callback) {
        // The only request type allowed without token, appUserId and sessionKey.
        return sendWithoutFragment(request, callback);
    }

    /**
     * Sets both the connection and socket timeouts on the shared HttpUtils, which affects every
     * later request from any caller.
     */
    public void setTimeout(int timeout) {
        httpUtils.configTimeout(timeout);
        httpUtils.configSoTimeout(timeout);
    }
}
