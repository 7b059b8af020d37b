/*
 * Posts to the live-streams endpoint through the shared HttpClient, tagged with the given context.
 * The answer, cached or fresh, goes to deliver, which unwraps ResponseData and hands the callback
 * its own copy of the list, or an error message.
 */
package unnamed;

import android.content.Context;

import com.daldalia.xradio.api.ApiCallback;
import com.daldalia.xradio.api.ResponseData;
import com.transsion.bean.LiveStreamInfo;
import com.lzy.okgo.cache.CacheMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the list of live streams (online radio stations) of the user's country from the server,
 * from the cache first unless a refresh is forced.
 */
public class LiveStreamLoader {

    public interface Callback {
        void onLoaded(List<LiveStreamInfo> list);

        void onError(String error);
    }

    /**
     * Also used as the cache key, so every load shares one cached answer.
     */
    public static final String LIVE_STREAMS_URL = ApiUrls.BASE_URL + "/home/live/streams";

    public void load(Context context, boolean forceRefresh, final Callback callback) {
        // Tagging with the context lets HttpClient.cancelTag or unregister cancel this request
        // when that screen goes away.
        HttpClient.<ResponseData<List<LiveStreamInfo>>>post(LIVE_STREAMS_URL)
                .tag(context)
                .cacheKey(LIVE_STREAMS_URL)
                .cacheMode(forceRefresh ? CacheMode.NO_CACHE : CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new ApiCallback<ResponseData<List<LiveStreamInfo>>>() {
                    @Override
                    public void onSuccess(ApiResponse<ResponseData<List<LiveStreamInfo>>> response) {
                        deliver(response, callback);
                    }

                    @Override
                    public void onCacheSuccess(ApiResponse<ResponseData<List<LiveStreamInfo>>> response) {
                        deliver(response, callback);
                    }

                    @Override
                    public void onError(ApiResponse<ResponseData<List<LiveStreamInfo>>> response) {
                        super.onError(response);
                        // A null response reports "no response"; otherwise its message is passed
                        // on, and a null message becomes the text "null".
                        callback.onError(response == null ? "no response" : String.valueOf(response.getMessage()));
                    }
                });
    }

    private static void deliver(ApiResponse<ResponseData<List<LiveStreamInfo>>> response, Callback callback) {
        ResponseData<List<LiveStreamInfo>> body = response == null ? null : response.getData();
        // Both the cache and the network path end here. A missing body or a missing result reports
        // "empty response" rather than an empty list.
        if (body == null || body.getResult() == null) {
            callback.onError("empty response");
            return;
        }
        // Copied so the caller's list is separate from the one inside the response.
        callback.onLoaded(new ArrayList<>(body.getResult()));
    }
}
