package unnamed;

import android.content.Context;

import com.daldalia.xradio.api.ApiCallback;
import com.daldalia.xradio.api.ResponseData;
import com.daldalia.xradio.home.adapter.hometotaladapter.HomeTotalRequestBean;
import com.daldalia.xradio.home.bean.BinderInfo;
import com.lzy.okgo.cache.CacheMode;

import java.util.List;

/**
 * Server requests of the home page: the home modules page by page, one module's next page, the
 * user's binder info and the live streams.
 */
public class HomeRepository {

    public static final String HOME_TOTAL_URL = ApiUrls.BASE_URL + "/home/total";
    public static final String HOME_MODULE_URL = ApiUrls.BASE_URL + "/home/module";
    public static final String BINDER_INFO_URL = ApiUrls.BASE_URL + "/home/binder";

    private final LiveStreamLoader liveStreamLoader = new LiveStreamLoader();

    /** One page of the home modules; page 1 is read from the cache first unless forced. */
    public void fetchHomeTotalPage(int page, boolean forceRefresh, String uuid,
                                   ApiCallback<ResponseData<List<HomeTotalRequestBean>>> callback) {
        boolean useCache = page == 1 && !forceRefresh;
        HttpClient.<ResponseData<List<HomeTotalRequestBean>>>post(HOME_TOTAL_URL)
                .tag(HOME_TOTAL_URL)
                .params("pageNo", page)
                .params("uuid", uuid)
                .cacheKey(HOME_TOTAL_URL + "#" + page)
                .cacheMode(useCache ? CacheMode.FIRST_CACHE_THEN_REQUEST : CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(callback);
    }

    /** The given page of one home module (its "exchange"). */
    public void fetchHomeTotal(Long distributeId, int pageNo, String uuid,
                               ApiCallback<ResponseData<HomeTotalRequestBean>> callback) {
        HttpClient.<ResponseData<HomeTotalRequestBean>>post(HOME_MODULE_URL)
                .params("distributeId", distributeId == null ? 0L : distributeId)
                .params("pageNo", pageNo)
                .params("uuid", uuid)
                .execute(callback);
    }

    public void fetchBinderInfo(ApiCallback<ResponseData<BinderInfo>> callback) {
        HttpClient.<ResponseData<BinderInfo>>post(BINDER_INFO_URL).execute(callback);
    }

    public void fetchLiveStreams(Context context, boolean forceRefresh, LiveStreamLoader.Callback callback) {
        liveStreamLoader.load(context, forceRefresh, callback);
    }
}
