package com.cloud.hisavana.sdk

import android.view.View
import android.view.ViewGroup
import com.cloud.hisavana.net.CommonOkHttpClient
import com.cloud.hisavana.sdk.common.bean.DiskTrackingBean
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request

/**
 * Shared state and helpers of the ad pages: the click-data sync interval read once from the
 * preferences, the callback waiting for a home-screen shortcut request, and the binding of an
 * ad page's views to the ad's click, and the sending of tracking URLs.
 */
object AdLayoutHelper {
    /** Seconds between click-data syncs; null until read from the preferences. */
    @JvmField
    @Volatile
    var clickDataSyncInterval: Int? = null

    /** Told how a pinned-shortcut request ended. */
    @JvmField
    @Volatile
    var shortcutCallback: ((Int?) -> Unit)? = null

    /**
     * Makes every given view (and the container, when no view is given) open the ad on a click.
     * Null views are skipped; with no ad nothing is bound.
     */
    @JvmStatic
    fun bind(handler: AdCallbackHandler?, ad: AdsDTO?, container: ViewGroup?, views: List<View?>?) {
        ad ?: return
        val listener = AdClickListener(ad, 0)
        val targets = views?.filterNotNull().orEmpty().ifEmpty { listOfNotNull(container) }
        for (view in targets.distinct()) {
            view.setOnClickListener(listener)
        }
    }

    /**
     * Sends one tracking [url] of [bean] (for [ad], when known) as a GET and tells [callback] how it
     * ended. An empty or malformed URL fails at once, on the caller's thread.
     */
    @JvmStatic
    fun sendTracking(bean: DiskTrackingBean?, ad: AdsDTO?, url: String?, callback: TrackingCallback) {
        AdLogger.getInstance().d("TrackingManager", "sendTracking ${bean?.uuid} ${ad?.adCreativeId} $url")
        val httpUrl = url?.toHttpUrlOrNull()
        if (httpUrl == null) {
            callback.onFailed("bad tracking url $url")
            return
        }
        CommonOkHttpClient.client().newCall(Request.Builder().url(httpUrl).get().build()).enqueue(callback)
    }
}
