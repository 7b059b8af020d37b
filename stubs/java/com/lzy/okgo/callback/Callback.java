// Stand-in for the OkGo library's request callback. Request.execute calls onStart and
// convertResponse on a worker thread, then onSuccess/onCacheSuccess/onError and onFinish on the
// main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {
    void onStart(Request<T, ? extends Request> request);

    /** Turns the answer's body into T; may throw on a bad body. */
    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(T body, boolean fromCache, okhttp3.Call call, okhttp3.Response response);

    /** Called with the failure; response is null when no answer came. */
    void onError(Throwable error, okhttp3.Call call, okhttp3.Response response);

    void onFinish();

    void uploadProgress(Progress progress);

    void downloadProgress(Progress progress);
}
