package utils

import com.cloud.hisavana.sdk.common.constant.TaErrorCode

/** Told how loading an ad's video material ended: the error, or how the video was cached. */
interface VastLoadListener {
    fun onMediaLoadError(error: TaErrorCode)

    fun onVideoCached(downloadResult: Int)
}
