// Stand-in for OkGo's Response (com.lzy.okgo.model): body, HTTP code, headers and failure of one call.
package com.lzy.okgo.model;

import okhttp3.Headers;

public class Response<T> {
    private final T body;
    private final int code;
    private final Headers headers;
    private final Throwable exception;

    public Response(T body, int code, Headers headers, Throwable exception) {
        this.body = body;
        this.code = code;
        this.headers = headers;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }

    public Headers headers() {
        return headers;
    }

    public Throwable getException() {
        return exception;
    }
}
