/*
 * Sends one POST to the live-updates address whose JSON body carries the device's country id, with
 * a fresh request id header, and tags the request with the context. load calls onStart
 * synchronously, before sending. It calls onSuccess later, from the callback, only when a response
 * with a body comes back. The listener interface has only these two methods.
 */
package com.daldalia.xradio.news;

import android.content.Context;

import com.daldalia.xradio.api.ApiCallback;
import com.daldalia.xradio.api.ResponseData;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiResponse;
import unnamed.ApiUrls;
import unnamed.DeviceUtils;
import unnamed.HttpClient;
import unnamed.JsonConverter;
import unnamed.RequestIdGenerator;

/** Loads the live news updates of the user's area for the news page. */
public class NewsLoader {

    public interface NewsLoadListener {
        void onStart();

        void onSuccess(ApiResponse<ResponseData<NewsBean>> response);
    }

    private final Context context;
    /**
     * May be null; it is read again when the answer arrives, so whichever listener is set at that
     * moment gets it.
     */
    private NewsLoadListener listener;

    public NewsLoader(Context context) {
        this.context = context;
    }

    public void setListener(NewsLoadListener listener) {
        this.listener = listener;
    }

    /** Requests the updates; the listener hears the start and, when it comes, the answer. */
    public void load() {
        if (listener != null) {
            listener.onStart();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("countryId", DeviceUtils.getCountryId(context));
        HttpClient.<ResponseData<NewsBean>>post(ApiUrls.LIVE_UPDATES)
                .tag(context)
                .upJson(new JsonConverter().toJson(params))
                .headers("requestid", RequestIdGenerator.generate())
                .execute(new ApiCallback<ResponseData<NewsBean>>() {
                    @Override
                    public void onSuccess(ApiResponse<ResponseData<NewsBean>> response) {
                        // A null response or a null body is dropped, so onStart is not always
                        // followed by onSuccess.
                        if (listener != null && response != null && response.body() != null) {
                            listener.onSuccess(response);
                        }
                    }
                });
    }
}
