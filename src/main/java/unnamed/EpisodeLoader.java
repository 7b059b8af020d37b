package unnamed;

import android.app.Activity;
import android.content.Context;

import com.daldalia.xradio.api.ApiCallback;
import com.daldalia.xradio.api.ResponseData;
import com.daldalia.xradio.home.bean.AlbumDetailBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads one page (20 episodes) of an album's detail for the batch download screen, in the
 * order the screen asks for, and hands the answer back with the slot it is meant for
 * (whichPage: 0 appended, 1 put in front, 2 replacing the list).
 */
public class EpisodeLoader {
    public static final int PAGE_SIZE = 20;

    public interface LoadCallback {
        void onError();

        void onSuccess(ApiResponse<ResponseData<AlbumDetailBean>> apiResponse, int whichPage);
    }

    private final Context context;
    private final int albumId;
    private final int order;
    private LoadCallback callback;

    public EpisodeLoader(Context context, int albumId, int order) {
        this.context = context;
        this.albumId = albumId;
        this.order = order;
    }

    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    /**
     * Requests page (1-based). cancelPending drops the answers still awaited for earlier pages
     * (the screen jumped to another range). The album's own episodes come from the same
     * detail request, so isSelfAlbum asks nothing more of the server.
     */
    public void load(boolean cancelPending, int page, int whichPage, boolean isSelfAlbum) {
        if (cancelPending) {
            HttpClient.getInstance().cancelTag(this);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("albumId", albumId);
        params.put("pageNo", page);
        params.put("pageSize", PAGE_SIZE);
        params.put("sort", order);
        HttpClient.<ResponseData<AlbumDetailBean>>post(ApiUrls.ALBUM_DETAIL)
                .tag(this)
                .upJson(new JsonConverter().toJson(params))
                .headers("requestid", RequestIdGenerator.generate())
                .execute(new ApiCallback<ResponseData<AlbumDetailBean>>() {
                    @Override
                    public void onSuccess(ApiResponse<ResponseData<AlbumDetailBean>> response) {
                        if (!isAlive()) {
                            return;
                        }
                        if (response.body() == null) {
                            callback.onError();
                        } else {
                            callback.onSuccess(response, whichPage);
                        }
                    }

                    @Override
                    public void onError(ApiResponse<ResponseData<AlbumDetailBean>> response) {
                        super.onError(response);
                        if (isAlive()) {
                            callback.onError();
                        }
                    }
                });
    }

    private boolean isAlive() {
        if (callback == null) {
            return false;
        }
        return !(context instanceof Activity) || !((Activity) context).isFinishing() && !((Activity) context).isDestroyed();
    }
}
