// Stand-in for the host bridge's answer callback; it is called on the main thread.
package com.jd.jrapp.pbridge;

public interface IHttpResponseHandle {

    void onSuccess(String result);

    void onFailure(Throwable e, String msg);
}
