package unnamed;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.base.Request;

/**
 * The cache rule of the app's list requests: a request given a cache key is answered from the
 * kept copy first (if there is one) and then from the network; a cached answer is used only when
 * it is a good one (no error, a body, a 2xx or cached code). The app's screens call the two steps
 * under several names (setCacheKey/setCache/applyCache/applyCacheMode/put/putCache and
 * isCacheValid/isValid/isValidCache/isFromCache).
 */
public final class RequestCacheHelper {

    private RequestCacheHelper() {
    }

    /** Caches the request's answer under key and answers it from the cache first. */
    public static void setCacheKey(Request<?, ?> request, String key) {
        request.cacheKey(key);
        request.cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
    }

    public static void setCache(Request<?, ?> request, String key) {
        setCacheKey(request, key);
    }

    public static void applyCache(Request<?, ?> request, String key) {
        setCacheKey(request, key);
    }

    public static void applyCacheMode(Request<?, ?> request, String key) {
        setCacheKey(request, key);
    }

    public static void put(Request<?, ?> request, String key) {
        setCacheKey(request, key);
    }

    public static void putCache(Request<?, ?> request, String key) {
        setCacheKey(request, key);
    }

    /** Whether a cached answer may be shown: it came from the cache and is a good answer. */
    public static boolean isCacheValid(ApiResponse<?> response) {
        return response != null && response.isFromCache() && response.isSuccess();
    }

    public static boolean isValid(ApiResponse<?> response) {
        return isCacheValid(response);
    }

    public static boolean isValidCache(ApiResponse<?> response) {
        return isCacheValid(response);
    }

    public static boolean isFromCache(ApiResponse<?> response) {
        return isCacheValid(response);
    }
}
