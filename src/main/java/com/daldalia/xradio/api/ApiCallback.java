package com.daldalia.xradio.api;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;
import unnamed.ApiResponse;

/**
 * Callback of a request to the app's server: parses the JSON answer into T, the type argument
 * the subclass gives (e.g. ResponseData&lt;AlbumDetailBean&gt;; ResponseData when it gives none), and hands it over as an ApiResponse:
 * network answers to onSuccess, kept ones to onCacheSuccess, failures to onError.
 */
public abstract class ApiCallback<T> implements Callback<T> {
    private static final String TAG = "ApiCallback";
    private static final Gson GSON = new Gson();

    private Request<T, ? extends Request> request;
    private String requestId;

    public ApiCallback() {
    }

    /** A callback of a request sent from a screen, with the id sent in its "requestid" header. */
    public ApiCallback(Context context, String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }

    /** The network call of the request this callback was given to, once it is sent; null before. */
    public Call getCall() {
        return request != null ? request.getRawCall() : null;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        this.request = request;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        return GSON.fromJson(body.charStream(), resultType());
    }

    /** T as this callback's class fixes it, following the type variables of in-between classes. */
    private Type resultType() {
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        Class<?> cls = getClass();
        while (cls != null && cls != ApiCallback.class) {
            Type sup = cls.getGenericSuperclass();
            Class<?> raw = cls.getSuperclass();
            if (sup instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) sup).getActualTypeArguments();
                TypeVariable<?>[] vars = raw.getTypeParameters();
                for (int i = 0; i < vars.length && i < args.length; i++) {
                    Type arg = args[i];
                    bound.put(vars[i], arg instanceof TypeVariable && bound.containsKey(arg) ? bound.get(arg) : arg);
                }
            }
            cls = raw;
        }
        Type t = bound.get(ApiCallback.class.getTypeParameters()[0]);
        // A callback that names no type (Object) still gets the server's envelope.
        return t == null || t instanceof TypeVariable || t == Object.class ? ResponseData.class : t;
    }

    @Override
    public void onSuccess(T body, boolean fromCache, Call call, Response response) {
        ApiResponse<T> apiResponse = ApiResponse.success(fromCache, body,
                response != null ? response.code() : 0, response != null ? response.message() : null);
        if (fromCache) {
            onCacheSuccess(apiResponse);
        } else {
            onSuccess(apiResponse);
        }
    }

    @Override
    public void onError(Throwable error, Call call, Response response) {
        onError(ApiResponse.<T>error(false, response != null ? response.code() : 0,
                response != null ? response.message() : null, error));
    }

    /** The server's answer, parsed. */
    public void onSuccess(ApiResponse<T> response) {
    }

    /** A kept answer of this request, given before (or, when the network fails, instead of) a fresh one. */
    public void onCacheSuccess(ApiResponse<T> response) {
    }

    public void onError(ApiResponse<T> response) {
        Throwable e = response != null ? response.getException() : null;
        Log.w(TAG, "request failed" + (response != null ? " (" + response.code() + ")" : ""), e);
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void uploadProgress(Progress progress) {
    }

    @Override
    public void downloadProgress(Progress progress) {
    }
}
