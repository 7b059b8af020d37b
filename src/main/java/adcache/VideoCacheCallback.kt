package adcache

import com.cloud.hisavana.sdk.common.constant.TaErrorCode

/** Hears how caching an ad's video ended: cached (with the loader's code), or failed. */
interface VideoCacheCallback {
    fun onVideoCached(p0: Int)

    fun onVideoError(error: TaErrorCode)
}
