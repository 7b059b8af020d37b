// Stand-in for the OkGo library's request: url, headers, params, tag and cache settings, sent
// with OkHttp on execute(). Answers kept for a cache key live in memory for the process.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Answers kept under a cache key sit in one in-memory map shared by every request and are lost
 * when the process ends, unlike OkGo, which keeps them in an SQLite database.
 */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    private static final OkHttpClient DEFAULT_CLIENT = new OkHttpClient();
    private static final Map<String, Object> CACHE = new ConcurrentHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected String url;
    protected Object tag;
    protected String cacheKey;
    protected CacheMode cacheMode = CacheMode.NO_CACHE;
    protected final HttpHeaders headers = new HttpHeaders();
    protected final HttpParams params = new HttpParams();
    protected OkHttpClient client;
    private Call rawCall;
    private Converter<T> converter;

    public Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, long value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, boolean value) {
        return params(key, String.valueOf(value));
    }

    public R params(Map<String, String> map) {
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) params.put(e.getKey(), e.getValue());
        }
        return (R) this;
    }

    public R cacheMode(CacheMode mode) {
        this.cacheMode = mode;
        return (R) this;
    }

    public R cacheKey(String key) {
        this.cacheKey = key;
        return (R) this;
    }

    public R client(OkHttpClient client) {
        this.client = client;
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public HttpHeaders getHeaders() {
        return headers;
    }

    public HttpParams getParams() {
        return params;
    }

    public Call getRawCall() {
        return rawCall;
    }

    /** How the answer of a request sent without a callback (an upload task) is read. */
    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public Converter<T> getConverter() {
        return converter;
    }

    /** The OkHttp request this one sends, for callers that send it themselves. */
    public okhttp3.Request buildRequest() {
        return generateRequest();
    }

    /** The client the request goes through. */
    public OkHttpClient getClient() {
        return client != null ? client : DEFAULT_CLIENT;
    }

    /** Sends the request on the calling thread and returns the answer (the caller closes it). */
    public Response execute() throws java.io.IOException {
        Call call = getClient().newCall(generateRequest());
        rawCall = call;
        return call.execute();
    }

    /** The url with the params in its query. */
    protected HttpUrl buildUrl() {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
            builder.addQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build();
    }

    /** The OkHttp request this one sends. */
    protected abstract okhttp3.Request generateRequest();

    protected okhttp3.Request.Builder baseBuilder(HttpUrl httpUrl) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(httpUrl);
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        if (tag != null) {
            builder.tag(tag);
        }
        return builder;
    }

    /**
     * Sends the request on a worker thread; the callback's results arrive on the main thread.
     * The callback's own type decides how the answer is read, so a request made without a type
     * (post(url) in a chain) takes any callback.
     */
    public void execute(final Callback<?> anyCallback) {
        final Callback<T> callback = (Callback<T>) anyCallback;
        callback.onStart(this);
        final T cached = cacheKey != null && cacheMode != CacheMode.NO_CACHE ? (T) CACHE.get(cacheKey) : null;
        if (cached != null && (cacheMode == CacheMode.IF_NONE_CACHE_REQUEST || cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST)) {
            // A kept answer reaches onSuccess with fromCache true here, where OkGo's cache-first
            // policies call onCacheSuccess instead; with FIRST_CACHE_THEN_REQUEST the network
            // answer then comes as a second onSuccess.
            MAIN.post(() -> callback.onSuccess(cached, true, null, null));
            if (cacheMode == CacheMode.IF_NONE_CACHE_REQUEST) {
                MAIN.post(callback::onFinish);
                return;
            }
        }
        final Call call;
        try {
            call = (client != null ? client : DEFAULT_CLIENT).newCall(generateRequest());
        } catch (Throwable e) {
            MAIN.post(() -> {
                callback.onError(e, null, null);
                callback.onFinish();
            });
            return;
        }
        rawCall = call;
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, java.io.IOException e) {
                fail(callback, cached, e, c, null);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    // Any code outside 2xx fails here, while OkGo fails only on 404 and codes of
                    // 500 and above and passes others, such as 401, to convertResponse.
                    if (!response.isSuccessful()) {
                        throw new java.io.IOException("HTTP " + response.code());
                    }
                    T body = callback.convertResponse(response);
                    if (cacheKey != null && cacheMode != CacheMode.NO_CACHE && body != null) {
                        CACHE.put(cacheKey, body);
                    }
                    MAIN.post(() -> {
                        callback.onSuccess(body, false, c, response);
                        callback.onFinish();
                    });
                } catch (Throwable e) {
                    fail(callback, cached, e, c, response);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void fail(Callback<T> callback, T cached, Throwable e, Call c, Response response) {
        MAIN.post(() -> {
            if (cached != null && cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE) {
                callback.onSuccess(cached, true, c, response);
            } else {
                callback.onError(e, c, response);
            }
            callback.onFinish();
        });
    }
}
