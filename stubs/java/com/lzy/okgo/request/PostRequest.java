// Stand-in for the OkGo library's POST request: a JSON or text body when one is set, else the
// params as a form (multipart when files are added or multipart is asked for).
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * With a JSON or text body set, the params always go into the url's query here, while OkGo leaves
 * them out unless isSpliceUrl(true) is set; each file part is sent as application/octet-stream,
 * where OkGo guesses the type from the file name.
 */
public class PostRequest<T> extends Request<T, PostRequest<T>> {
    private static final MediaType JSON = MediaType.get("application/json;charset=utf-8");
    private static final MediaType TEXT = MediaType.get("text/plain;charset=utf-8");
    private static final MediaType OCTET = MediaType.get("application/octet-stream");
    private RequestBody body;
    private boolean multipart;
    private final Map<String, List<File>> files = new LinkedHashMap<>();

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

    /** Sends the params as multipart/form-data even when no file is added. */
    public PostRequest<T> isMultipart(boolean multipart) {
        this.multipart = multipart;
        return this;
    }

    public PostRequest<T> params(String key, File file) {
        return addFileParams(key, java.util.Collections.singletonList(file));
    }

    public PostRequest<T> addFileParams(String key, List<File> fileList) {
        List<File> list = files.get(key);
        if (list == null) {
            list = new ArrayList<>();
            files.put(key, list);
        }
        list.addAll(fileList);
        return this;
    }

    @Override
    protected okhttp3.Request generateRequest() {
        if (body == null && (multipart || !files.isEmpty())) {
            MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                form.addFormDataPart(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, List<File>> e : files.entrySet()) {
                for (File file : e.getValue()) {
                    form.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(file, OCTET));
                }
            }
            return baseBuilder(HttpUrl.get(url)).post(form.build()).build();
        }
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
