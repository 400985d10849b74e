// Stand-in for OkGo's DeleteRequest (com.lzy.okgo.request): params go in a form body.
package com.lzy.okgo.request;

import okhttp3.HttpUrl;

public class DeleteRequest<T> extends Request<T, DeleteRequest<T>> {
    public DeleteRequest(String url) {
        super(url);
    }

    @Override
    okhttp3.Request.Builder builder(HttpUrl url) {
        return new okhttp3.Request.Builder().url(url).delete(form());
    }
}
