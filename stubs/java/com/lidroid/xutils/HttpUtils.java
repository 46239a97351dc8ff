// Stand-in for xUtils 2's com.lidroid.xutils.HttpUtils: sends requests over HttpURLConnection on a small worker pool.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpUtils {

    private int connTimeout;
    private int soTimeout;
    private int poolSize = 3;
    private ExecutorService executor;

    public HttpUtils(int connTimeout) {
        this.connTimeout = connTimeout;
        this.soTimeout = connTimeout;
    }

    /** There is no response cache: every request goes to the server. */
    public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
        return this;
    }

    /**
     * This expiry is ignored as well, while xUtils 2 caches GET responses for it.
     */
    public HttpUtils configDefaultHttpCacheExpiry(long expiry) {
        return this;
    }

    public HttpUtils configTimeout(int timeout) {
        connTimeout = timeout;
        return this;
    }

    public HttpUtils configSoTimeout(int timeout) {
        soTimeout = timeout;
        return this;
    }

    public HttpUtils configRequestThreadPoolSize(int size) {
        poolSize = size;
        return this;
    }

    public <T> HttpHandler<T> send(HttpMethod method, String url, RequestParams params,
            RequestCallBack<T> callBack) {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(poolSize, new ThreadFactory() {
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "xutils-http");
                    t.setDaemon(true);
                    return t;
                }
            });
        }
        HttpHandler<T> handler = new HttpHandler<T>(method, url, params, callBack, connTimeout, soTimeout);
        handler.start(executor);
        return handler;
    }
}
