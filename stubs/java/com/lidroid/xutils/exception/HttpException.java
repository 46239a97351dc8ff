// Stand-in for xUtils 2's com.lidroid.xutils.exception.HttpException: a failed request; the cause is the IOException, if any.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(Throwable cause) {
        super(cause);
    }

    public HttpException(int statusCode, String message) {
        super(statusCode + " " + message);
    }
}
