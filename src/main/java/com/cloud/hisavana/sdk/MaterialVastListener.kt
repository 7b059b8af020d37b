package com.cloud.hisavana.sdk

import com.cloud.hisavana.sdk.common.constant.TaErrorCode
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO
import utils.VastLoadListener

/**
 * Hears how the VAST video of [ad] loaded for [loader]: a cached video counts as one finished
 * download of the loader (and marks the video cached), an error fails the loader.
 */
class MaterialVastListener(private val loader: MaterialLoader, private val ad: AdsDTO) : VastLoadListener {

    override fun onMediaLoadError(error: TaErrorCode) {
        ad.videoInfo?.setCached(false)
        loader.notifyFailed(error)
    }

    override fun onVideoCached(downloadResult: Int) {
        loader.setSourceType(downloadResult)
        ad.videoInfo?.setCached(true)
        loader.onDownloadDone()
    }
}
