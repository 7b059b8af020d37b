package com.cloud.hisavana.sdk

import android.os.Bundle
import com.cloud.hisavana.sdk.common.constant.TaErrorCode
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO
import java.util.concurrent.atomic.AtomicInteger

/**
 * What the ad material loaders share: the ad whose images are fetched, the holder that hears the
 * result, and the count of downloads still pending. Each finished download counts down; the load
 * succeeds when the count reaches 0 and fails on the first error. Only one result is delivered.
 */
abstract class MaterialLoader(@JvmField var ad: AdsDTO? = null, listener: AdRequestHolder? = null) {
    /** Set by the constructor or right after it, before the load starts. */
    lateinit var listener: AdRequestHolder

    init {
        if (listener != null) this.listener = listener
    }

    @JvmField
    var isTimeout = false

    @JvmField
    var requestType = 0

    /** Render types 2 and 3 need no material download. */
    @JvmField
    var renderType = 0

    /** Passed on with the result, e.g. where the material came from. */
    @JvmField
    var extInfo: Bundle? = Bundle()

    @JvmField
    var downloadCounter = AtomicInteger(0)

    /** 1 when the material came from the network, 2 when it came from the cache (result 250). */
    @JvmField
    var status = 0

    @JvmField
    var finished = false

    var adsDto: AdsDTO?
        get() = ad
        set(value) {
            ad = value
        }

    /** The ad the loader hands to its listener on success. */
    val responseData: AdsDTO?
        get() = ad

    open val tag: String
        get() = "MaterialLoader"

    /** A result code of 250 means the material was read from the cache. */
    fun updateCode(code: Int) {
        status = if (code == 250) 2 else 1
        extInfo?.putInt("material_source", status)
    }

    fun setResultCode(code: Int) = updateCode(code)

    fun setSourceType(code: Int) = updateCode(code)

    /** Stops the load: later downloads and errors are ignored. */
    fun finishLoad() {
        finished = true
    }

    fun notifyLoaded() {
        AdLogger.getInstance().d(tag, "material loaded")
        if (::listener.isInitialized) listener.onSuccess(ad, extInfo)
    }

    fun notifyFailed(error: TaErrorCode?) {
        if (finished) return
        finishLoad()
        AdLogger.getInstance().e(tag, "material load failed, $error")
        if (::listener.isInitialized) {
            listener.onFailed(error ?: TaErrorCode.ERROR_ZIP_MATERIAL_DECOMPRESS_FAILED, extInfo)
        }
    }

    fun notifyError(error: TaErrorCode?) = notifyFailed(error)

    fun onLoadError(error: TaErrorCode?) = notifyFailed(error)

    fun handleLoadError(error: TaErrorCode?) = notifyFailed(error)

    /** One download is done; the last one finishes the load. */
    fun onDownloadDone() {
        if (finished || isTimeout) return
        if (downloadCounter.decrementAndGet() <= 0) {
            finishLoad()
            notifyLoaded()
        }
    }
}
