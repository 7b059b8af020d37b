package com.cloud.hisavana.sdk

import android.view.View
import android.view.ViewGroup
import com.cloud.hisavana.net.CommonOkHttpClient
import com.cloud.hisavana.sdk.common.bean.DiskTrackingBean
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import com.cloud.hisavana.sdk.common.tracking.DownUpPointBean
import com.cloud.hisavana.sdk.manager.RetryTrackingManager
import java.io.IOException
import java.util.UUID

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
     * Sends the show (impression) tracking [urls] of [ad], each as a GET. A URL whose request fails
     * is kept as a DiskTrackingBean for RetryTrackingManager to send again. [point] is the ad
     * view's size as the click URLs carry it; show URLs go out as they are.
     */
    @JvmStatic
    fun trackShow(point: DownUpPointBean?, ad: AdsDTO?, urls: List<String>?) {
        for (url in urls.orEmpty()) {
            val httpUrl = url.toHttpUrlOrNull() ?: continue
            val bean = DiskTrackingBean()
            bean.uuid = UUID.randomUUID().toString()
            bean.trackingUrl = url
            bean.codeSeatId = ad?.codeSeatId
            bean.adCreativeId = ad?.adCreativeId
            AdLogger.getInstance().d("TrackingManager", "trackShow ${ad?.adCreativeId} $url")
            CommonOkHttpClient.client().newCall(Request.Builder().url(httpUrl).get().build())
                .enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        RetryTrackingManager.addTrackingBean(bean)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        val ok = response.code in 200..399
                        response.close()
                        if (!ok) RetryTrackingManager.addTrackingBean(bean)
                    }
                })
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
