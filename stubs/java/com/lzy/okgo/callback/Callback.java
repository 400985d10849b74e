// Stand-in for OkGo's callback base (com.lzy.okgo.callback): turns the answer into T, then reports it.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class Callback<T> {
    /** Reads the answer's body; runs off the main thread. */
    public abstract T convertResponse(okhttp3.Response response) throws Exception;

    /** A 2xx answer. */
    public abstract void onSuccess(Response<T> response);

    /** Any other answer, or a failed call. */
    public void onError(Response<T> response) {
    }
}
