/*
 * Base class for request callbacks: ReceiptApi calls onSuccess or onFailure, then onFinish.
 * onStart and onEnd default to doing nothing.
 */
package com.jd.plugin.receipt.net.callback;

public abstract class ResultCallback<T> {

    public void onStart() {

    }

    /**
     * 成功回调
     *
     * @param result
     * @param msg
     */
    public abstract void onSuccess(T result, String msg);

    public void onEnd() {

    }

    /**
     * 异常返回
     */
    public abstract void onFailure(String resultCode, String msg);

    /**
     * 请求结束时最后调用
     */
    public abstract void onFinish();

}
