// Stand-in for xUtils 2's com.lidroid.xutils.http.HttpHandler: one request on a worker thread, its events posted to the main looper.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class HttpHandler<T> implements Runnable {

    private static final int START = 0, LOADING = 1, SUCCESS = 2, FAILURE = 3, CANCELLED = 4;

    private final HttpMethod method;
    private final String url;
    private final RequestParams params;
    private final RequestCallBack<T> callBack;
    private final int connTimeout;
    private final int soTimeout;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;
    private boolean finished; // main thread only

    public HttpHandler(HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack,
            int connTimeout, int soTimeout) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.callBack = callBack;
        this.connTimeout = connTimeout;
        this.soTimeout = soTimeout;
    }

    public void start(Executor executor) {
        post(START, 0, 0, null, null);
        executor.execute(this);
    }

    /** Stops the request: no success or failure follows, onCancelled is called instead. */
    public void cancel() {
        if (cancelled || finished) {
            return;
        }
        cancelled = true;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
        post(CANCELLED, 0, 0, null, null);
    }

    public void run() {
        if (cancelled) {
            return;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            connection = conn;
            conn.setConnectTimeout(connTimeout);
            conn.setReadTimeout(soTimeout);
            conn.setRequestMethod(method.name());
            conn.setUseCaches(false);
            for (Header header : params.headers) {
                conn.addRequestProperty(header.getName(), header.getValue());
            }
            if (method != HttpMethod.GET) {
                writeBody(conn);
            }
            int status = conn.getResponseCode();
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            // The response is read in one go, with no onLoading(total, current, false) calls,
            // unlike xUtils 2, which reports download progress while reading.
            String body = in == null ? "" : EntityUtils.toString(new InputStreamEntity(in, -1), charset(conn.getContentType()));
            if (status >= 300) {
                post(FAILURE, 0, 0, new HttpException(status, conn.getResponseMessage()), body);
            } else {
                post(SUCCESS, 0, 0, null, body);
            }
        } catch (IOException e) {
            post(FAILURE, 0, 0, new HttpException(e), e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** Writes the body entity, or the multipart parts, reporting upload progress. */
    private void writeBody(HttpURLConnection conn) throws IOException {
        String type = params.getContentType();
        List<Object> pieces = new ArrayList<Object>(); // byte[] and File, in order
        if (!params.bodyParams.isEmpty()) {
            String boundary = "xutils" + Long.toHexString(System.nanoTime());
            type = "multipart/form-data; boundary=" + boundary;
            for (Map.Entry<String, Object> part : params.bodyParams.entrySet()) {
                Object value = part.getValue();
                String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part.getKey() + "\"";
                if (value instanceof File) {
                    head += "; filename=\"" + ((File) value).getName() + "\"\r\nContent-Type: application/octet-stream";
                }
                pieces.add((head + "\r\n\r\n").getBytes("UTF-8"));
                pieces.add(value instanceof File ? value : (value == null ? "" : (String) value).getBytes("UTF-8"));
                pieces.add("\r\n".getBytes("UTF-8"));
            }
            pieces.add(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        } else if (params.getEntity() != null) {
            HttpEntity entity = params.getEntity();
            if (type == null && entity.getContentType() != null) {
                type = entity.getContentType().getValue();
            }
            pieces.add(EntityUtils.toByteArray(entity));
        }
        long total = 0;
        for (Object piece : pieces) {
            total += piece instanceof File ? ((File) piece).length() : ((byte[]) piece).length;
        }
        if (type != null) {
            conn.setRequestProperty("Content-Type", type);
        }
        conn.setDoOutput(true);
        conn.setFixedLengthStreamingMode(total);
        OutputStream out = conn.getOutputStream();
        long current = 0;
        byte[] buffer = new byte[8192];
        for (Object piece : pieces) {
            if (piece instanceof File) {
                InputStream in = new FileInputStream((File) piece);
                try {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        current += n;
                        post(LOADING, total, current, null, null);
                    }
                } finally {
                    in.close();
                }
            } else {
                out.write((byte[]) piece);
                current += ((byte[]) piece).length;
                post(LOADING, total, current, null, null);
            }
        }
        out.close();
    }

    private static String charset(String contentType) {
        if (contentType != null) {
            int i = contentType.toLowerCase().indexOf("charset=");
            if (i >= 0) {
                return contentType.substring(i + 8).split(";")[0].trim().replace("\"", "");
            }
        }
        return "UTF-8";
    }

    private void post(final int kind, final long total, final long current, final HttpException error,
            final String text) {
        main.post(new Runnable() {
            @SuppressWarnings("unchecked")
            public void run() {
                if (kind == CANCELLED) {
                    callBack.onCancelled();
                    return;
                }
                if (cancelled || finished) {
                    return;
                }
                switch (kind) {
                    case START:
                        callBack.onStart();
                        break;
                    case LOADING:
                        callBack.onLoading(total, current, true);
                        break;
                    case SUCCESS:
                        finished = true;
                        callBack.onSuccess(new ResponseInfo<T>((T) text));
                        break;
                    default:
                        finished = true;
                        callBack.onFailure(error, text);
                        break;
                }
            }
        });
    }
}
