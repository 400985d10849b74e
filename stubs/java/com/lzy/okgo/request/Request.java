// Stand-in for OkGo's request base (com.lzy.okgo.request): url, tag, headers and params, run through OkHttp.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;

public abstract class Request<T, R extends Request<T, R>> {
    protected final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final String url;
    private Object tag;

    Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public R headers(String key, String value) {
        // Null becomes empty text here and in params; OkGo skips a header or param whose value is
        // null.
        headers.put(key, value == null ? "" : value);
        return self();
    }

    public R params(String key, String value) {
        params.put(key, value == null ? "" : value);
        return self();
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    /** The method, url and body of this request. */
    abstract okhttp3.Request.Builder builder(HttpUrl url);

    FormBody form() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> p : params.entrySet()) form.add(p.getKey(), p.getValue());
        return form.build();
    }

    /** Runs the call off the main thread; the callback runs on the main thread. */
    public void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final Call call;
        try {
            Headers.Builder h = new Headers.Builder();
            for (Map.Entry<String, String> e : headers.entrySet()) h.addUnsafeNonAscii(e.getKey(), e.getValue());
            call = OkGo.getInstance().newCall(builder(HttpUrl.get(url)).headers(h.build()).tag(tag).build());
        } catch (RuntimeException e) {
            main.post(() -> callback.onError(new Response<T>(null, Headers.of(), e)));
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(new Response<T>(null, Headers.of(), e));
            }

            @Override
            public void onResponse(Call c, okhttp3.Response r) {
                try (okhttp3.Response res = r) {
                    T body = callback.convertResponse(res);
                    // Any status outside 2xx becomes an error here, so onError runs. OkGo reports
                    // only 404 and statuses of 500 or above as errors, and converts the rest for
                    // onSuccess.
                    deliver(new Response<>(body, res.headers(),
                            res.isSuccessful() ? null : new IOException("HTTP " + res.code())));
                } catch (Throwable e) {
                    deliver(new Response<T>(null, r.headers(), e));
                }
            }

            private void deliver(Response<T> response) {
                main.post(() -> {
                    OkGo.getInstance().finished(call);
                    if (call.isCanceled()) return;
                    if (response.getException() == null) callback.onSuccess(response);
                    else callback.onError(response);
                });
            }
        });
    }
}
