package com.cloud.hisavana.net.impl;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * An OkHttp callback that hands on the answer as text: onSuccess with the HTTP code and body for
 * a 2xx answer, onFailure with the code and message otherwise, or with -1 and the error when the
 * request failed. With postToMain the results arrive on the main thread, else on OkHttp's.
 */
public abstract class StringCallback implements Callback {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final boolean postToMain;

    public StringCallback(boolean postToMain) {
        this.postToMain = postToMain;
    }

    public abstract void onSuccess(int code, String response);

    public abstract void onFailure(int code, String message, Throwable throwable);

    @Override
    public void onFailure(Call call, IOException e) {
        deliver(() -> onFailure(-1, e.getMessage(), e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        final int code = response.code();
        String body;
        try {
            ResponseBody responseBody = response.body();
            body = responseBody == null ? "" : responseBody.string();
        } catch (IOException e) {
            deliver(() -> onFailure(code, e.getMessage(), e));
            return;
        } finally {
            response.close();
        }
        final String text = body;
        if (response.isSuccessful()) {
            deliver(() -> onSuccess(code, text));
        } else {
            final String message = response.message();
            deliver(() -> onFailure(code, message, null));
        }
    }

    private void deliver(Runnable result) {
        if (postToMain && Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(result);
        } else {
            result.run();
        }
    }
}
