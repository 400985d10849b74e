// Stand-in for OkGo (com.lzy.okgo): the app's HTTP client, handing each call to OkHttp 3.14.9.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo instance = new OkGo();
    private final Set<Call> calls = new HashSet<>();
    private OkHttpClient client;

    public static OkGo getInstance() {
        return instance;
    }

    public OkGo init(Application app) {
        // Ignores the application, which OkGo's init keeps as its context.
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        // Accepts null, later swapped in newCall for a default client; OkGo throws on null.
        this.client = client;
        return this;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static <T> DeleteRequest<T> delete(String url) {
        return new DeleteRequest<>(url);
    }

    /** Starts tracking a call until finished(call); both run on the main thread. */
    public synchronized Call newCall(okhttp3.Request request) {
        if (client == null) client = new OkHttpClient();
        Call call = client.newCall(request);
        calls.add(call);
        return call;
    }

    public synchronized void finished(Call call) {
        calls.remove(call);
    }

    public synchronized void cancelTag(Object tag) {
        for (Call call : calls) {
            if (tag != null && tag.equals(call.request().tag())) call.cancel();
        }
    }
}
