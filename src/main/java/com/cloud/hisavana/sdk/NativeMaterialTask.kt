package com.cloud.hisavana.sdk

import com.cloud.hisavana.sdk.common.bean.AdImage
import com.cloud.hisavana.sdk.common.bean.TaNativeInfo
import com.cloud.hisavana.sdk.common.constant.TaErrorCode
import com.cloud.hisavana.sdk.common.http.LocalCacheRequest
import com.cloud.hisavana.sdk.common.http.listener.AdResponseListener

/**
 * Downloads the main image of one native ad, tells the tracker, then starts the next task of the
 * chain. An ad without an image needs no download.
 */
class NativeMaterialTask(@JvmField val info: TaNativeInfo, @JvmField val tracker: NativeDownloadTracker) {
    @JvmField
    var next: NativeMaterialTask? = null

    fun start() {
        val url = info.image?.imgUrl
        if (url.isNullOrEmpty()) {
            tracker.onMaterialDone(0)
            next?.start()
            return
        }
        LocalCacheRequest.downloadImage(url, info.adItem, 2, false, object : AdResponseListener() {
            override fun onRequestSuccess(code: Int, adImage: AdImage?) {
                adImage?.filePath?.let { info.image?.filePath = it }
                tracker.onMaterialDone(code)
                next?.start()
            }

            override fun onRequestError(errorCode: TaErrorCode?) {
                tracker.onMaterialFailed(errorCode)
            }
        })
    }
}
