package com.cloud.hisavana.sdk.common.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cloud.hisavana.net.CommonOkHttpClient;
import com.cloud.hisavana.sdk.AdConfig;
import com.cloud.hisavana.sdk.AdLogger;
import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.cloud.hisavana.sdk.data.bean.request.AdxImpBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One ad request to the ad server: the JSON body that requestBody builds is posted to serverUrl,
 * and the answer (status code and body) or the failure goes to listener on the main thread.
 * flag "1" marks a request for offline ads. Without a server address every request fails.
 */
public class AdServerRequest {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The ad server's request address; the host app sets it, none is built in. */
    public static volatile String serverUrl;

    public Listener listener;
    public RequestBodyProvider requestBody;
    public AdConfig config;
    public String flag;
    public AdxImpBean impBean;

    /** Told how an ad request ended. */
    public interface Listener {
        void onResponse(int code, String body);

        void onRequestError(TaErrorCode errorCode);
    }

    public void send() {
        String url = serverUrl;
        if (TextUtils.isEmpty(url)) {
            AdLogger.getInstance().d("AdServerRequest", "no ad server set, request of " + (impBean != null ? impBean.pmid : null) + " not sent");
            deliverError(TaErrorCode.ERROR_NETWORK_NOT_CONNECTED);
            return;
        }
        String body = requestBody != null ? requestBody.buildAdRequestInfo() : null;
        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(RequestBody.create(body == null ? "{}" : body, JSON));
        if (flag != null) {
            builder.header("offline", flag);
        }
        if (config != null) {
            builder.header("config-time", String.valueOf(config.time));
        }
        CommonOkHttpClient.client().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(TaErrorCode.ERROR_NETWORK_NOT_CONNECTED);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody responseBody = response.body();
                String text = responseBody != null ? responseBody.string() : null;
                int code = response.code();
                response.close();
                MAIN.post(() -> {
                    if (listener != null) {
                        listener.onResponse(code, text);
                    }
                });
            }
        });
    }

    private void deliverError(TaErrorCode error) {
        MAIN.post(() -> {
            if (listener != null) {
                listener.onRequestError(error);
            }
        });
    }
}
