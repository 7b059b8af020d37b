/*
 * Each method sends one POST through HttpClient with its parameters and passes the typed
 * ResponseData to the caller's ApiCallback. The class keeps no state, so a new instance can be
 * made for each use, as OnlineFragment does. Recommended stations, the category lists and the
 * countries go through cached. Paged lists, collecting, play counts and details set no cache mode
 * of their own.
 */
package unnamed;

import com.daldalia.xradio.api.ApiCallback;
import com.daldalia.xradio.api.ResponseData;
import com.daldalia.xradio.onlineradio.bean.OnlineRadioCountryBean;
import com.daldalia.xradio.onlineradio.bean.OnlineRadioResponseCategoryBean;
import com.daldalia.xradio.onlineradio.bean.OnlineRadioResponseLocalBean;
import com.lzy.okgo.cache.CacheMode;
import com.transsion.bean.LiveStreamInfo;

import java.util.List;

/**
 * Server requests of online radio: recommended stations, categories and their stations,
 * countries and their local stations, a user's stations, collecting a station, play counts and
 * play details. Lists that rarely change are read from the cache first.
 */
public class OnlineRadioRepository {

    /**
     * Every path below extends this prefix. For example, RECOMMEND_URL is ApiUrls.BASE_URL +
     * "/online/recommend". Collecting, the collect check and play details use ApiUrls addresses
     * instead.
     */
    private static final String BASE = ApiUrls.BASE_URL + "/online";
    public static final String RECOMMEND_URL = BASE + "/recommend";
    public static final String CATEGORY_RADIOS_URL = BASE + "/category/radios";
    public static final String CATEGORIES_URL = BASE + "/categories";
    public static final String COUNTRIES_URL = BASE + "/countries";
    public static final String LOCAL_RADIOS_URL = BASE + "/local/radios";
    public static final String USER_RADIOS_URL = BASE + "/user/radios";
    public static final String PLAY_COUNT_URL = BASE + "/play/count";

    /**
     * OkGo's FIRST_CACHE_THEN_REQUEST first reads the entry stored under key and then makes the
     * request, so a caller can see a cached answer followed by a fresh one. The key keeps apart
     * entries that share one URL.
     */
    private static <T> com.lzy.okgo.request.PostRequest<T> cached(String url, String key) {
        return HttpClient.<T>post(url).cacheKey(key).cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
    }

    /**
     * The URL itself serves as the cache key, because this request has no parameters.
     */
    public void recommend(ApiCallback<ResponseData<List<LiveStreamInfo>>> callback) {
        OnlineRadioRepository.<ResponseData<List<LiveStreamInfo>>>cached(RECOMMEND_URL, RECOMMEND_URL)
                .execute(callback);
    }

    /**
     * categoryType, categoryId and the page numbers are sent as given; this method checks none of
     * them.
     */
    public void categoryRadios(int categoryType, long categoryId, int pageNo, int pageSize,
                               ApiCallback<ResponseData<OnlineRadioResponseLocalBean>> callback) {
        HttpClient.<ResponseData<OnlineRadioResponseLocalBean>>post(CATEGORY_RADIOS_URL)
                .params("categoryType", categoryType)
                .params("categoryId", categoryId)
                .params("pageNo", pageNo)
                .params("pageSize", pageSize)
                .execute(callback);
    }

    public void categories(long parentId, ApiCallback<ResponseData<List<OnlineRadioResponseCategoryBean>>> callback) {
        // The key carries parentId so that each parent's subcategories are cached on their own.
        // For example, parentId 7 is stored under CATEGORIES_URL + "#7" and never answers a
        // request for parentId 8.
        OnlineRadioRepository.<ResponseData<List<OnlineRadioResponseCategoryBean>>>cached(CATEGORIES_URL, CATEGORIES_URL + "#" + parentId)
                .params("parentId", parentId)
                .execute(callback);
    }

    public void countries(ApiCallback<ResponseData<List<OnlineRadioCountryBean>>> callback) {
        OnlineRadioRepository.<ResponseData<List<OnlineRadioCountryBean>>>cached(COUNTRIES_URL, COUNTRIES_URL)
                .execute(callback);
    }

    /**
     * Local stations of one country, a page at a time; this list is not read from the cache.
     */
    public void localRadio(long countryId, int pageNo, int pageSize,
                           ApiCallback<ResponseData<OnlineRadioResponseLocalBean>> callback) {
        HttpClient.<ResponseData<OnlineRadioResponseLocalBean>>post(LOCAL_RADIOS_URL)
                .params("countryId", countryId)
                .params("pageNo", pageNo)
                .params("pageSize", pageSize)
                .execute(callback);
    }

    /**
     * isLike is sent as the collect flag: true collects the station and false removes it, as
     * removeFavorites does.
     */
    public void setCollect(int collectId, boolean isLike, ApiCallback<ResponseData<String>> callback) {
        HttpClient.<ResponseData<String>>post(ApiUrls.COLLECT)
                .params("collectId", collectId)
                .params("collect", isLike)
                .execute(callback);
    }

    public void userRadios(long userId, int pageNo, int pageSize, ApiCallback<ResponseData<List<LiveStreamInfo>>> callback) {
        HttpClient.<ResponseData<List<LiveStreamInfo>>>post(USER_RADIOS_URL)
                .params("userId", userId)
                .params("pageNo", pageNo)
                .params("pageSize", pageSize)
                .execute(callback);
    }

    /**
     * The answer comes back as a Boolean inside ResponseData and is delivered through the
     * callback.
     */
    public void isCollected(int collectId, ApiCallback<ResponseData<Boolean>> callback) {
        HttpClient.<ResponseData<Boolean>>post(ApiUrls.CHECK_COLLECT)
                .params("collectId", collectId)
                .execute(callback);
    }

    public void playCount(int radioId, ApiCallback<ResponseData<Integer>> callback) {
        HttpClient.<ResponseData<Integer>>post(PLAY_COUNT_URL)
                .params("radioId", radioId)
                .execute(callback);
    }

    /**
     * Details of one station, looked up by its id under the parameter name "id".
     */
    public void playInfo(int playId, ApiCallback<ResponseData<LiveStreamInfo>> callback) {
        HttpClient.<ResponseData<LiveStreamInfo>>post(ApiUrls.ONLINE_DETAIL)
                .params("id", playId)
                .execute(callback);
    }
}
