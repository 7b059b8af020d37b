// Stand-in for the OkGo library's POST request: a JSON or text body when one is set, else the
// params as a form.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    private static final MediaType JSON = MediaType.get("application/json;charset=utf-8");
    private static final MediaType TEXT = MediaType.get("text/plain;charset=utf-8");
    private RequestBody body;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> upJson(String json) {
        body = RequestBody.create(json == null ? "" : json, JSON);
        return this;
    }

    public PostRequest<T> upString(String text) {
        body = RequestBody.create(text == null ? "" : text, TEXT);
        return this;
    }

    @Override
    protected okhttp3.Request generateRequest() {
        if (body != null) {
            // With a body set, the params go into the query.
            return baseBuilder(buildUrl()).post(body).build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
            form.add(e.getKey(), e.getValue());
        }
        return baseBuilder(HttpUrl.get(url)).post(form.build()).build();
    }
}
