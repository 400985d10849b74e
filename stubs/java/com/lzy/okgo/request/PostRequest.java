// Stand-in for OkGo's PostRequest (com.lzy.okgo.request): params go in a form body.
package com.lzy.okgo.request;

import okhttp3.HttpUrl;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    public PostRequest(String url) {
        super(url);
    }

    @Override
    okhttp3.Request.Builder builder(HttpUrl url) {
        return new okhttp3.Request.Builder().url(url).post(form());
    }
}
