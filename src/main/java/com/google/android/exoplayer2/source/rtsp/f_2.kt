package com.google.android.exoplayer2.source.rtsp

import analytics.AnalyticsEvent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import api.ApiCall
import callbacks.CallHolder
import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.EnhancedIntentService
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.session.SessionManager
import com.transsion.base.download.core.TaskRangeCallback
import com.transsion.base.download.db.DownloadRangeBean
import com.transsion.base.download.db.DownloadTaskBean
import com.vungle.ads.AnalyticsClient
import com.vungle.ads.internal.downloader.AssetDownloader
import com.vungle.ads.internal.downloader.DownloadRequest
import com.vungle.ads.internal.load.BaseAdLoader
import com.vungle.ads.internal.protos.Sdk
import debug.DebugLog
import events.EventData
import events.EventDispatcher
import events.EventListener
import logging.Logger
import metadata.CustomAttributes
import org.json.JSONObject
import renderer.RendererEventDispatcher
import report.EventReporter
import retrofit2.Response as l0_2
import java.io.IOException
import java.net.HttpURLConnection

/**
 * A Runnable whose action is picked by a_5. Each branch casts c, b_4 and d to its own types, so a
 * tag built with mismatched arguments throws ClassCastException in run().
 */
class f_2(
    @JvmField val c: Any?,
    @JvmField val a_5: Int,
    @JvmField val b_4: Any?,
    @JvmField val d: Any?
) : Runnable {

    /**
     * Tag 9 keeps text in b_4 and webView in d, the order branch 9 reads them back in.
     */
    constructor(owner: com.vungle.ads.internal.ui.b_2?, webView: WebView?, text: String?) : this(owner, 9, text, webView)

    /**
     * Tag 16 keeps params in c, pageName in b_4 and event in d.
     */
    constructor(pageName: String?, params: Map<*, *>?, event: String?) : this(params, 16, pageName, event)

    override fun run() {
        when (a_5) {
            0 -> {
                val holder = (c as g_2).c
                val source = holder.b as r_2
                source.c = b_4 as String?
                val event = d as e_2
                val result = event.p()
                val target = source.d
                // A null result stores nothing, but o() still runs either way.
                if (result != null) {
                    val registry = target.d
                    val index = event.i()
                    registry.i.c.put(index, result)
                    target.v = true
                }
                target.o()
            }
            1 -> {
                val key = b_4 as String?
                val value = d as String?
                val controller = (c as com.google.firebase.crashlytics.internal.common.p_2).h
                try {
                    (controller.d.d as CustomAttributes).setAttribute(key, value)
                } catch (e: IllegalArgumentException) {
                    val context = controller.a
                    // Debuggable apps rethrow the error
                    if (context != null && (context.applicationInfo.flags and 2) != 0) {
                        throw e
                    }
                    Log.e("FirebaseCrashlytics", "Attempting to set custom attribute with null key, ignoring.", null)
                }
            }
            2 -> {
                val intent = b_4 as Intent?
                val notifier = d as TaskCompletionSource<Void?>?
                val service = c as EnhancedIntentService
                try {
                    service.c(intent)
                } finally {
                    notifier!!.setResult(null)
                }
            }
            3 -> {
                (c as BiConsumer<String?, com.google.firebase.remoteconfig.internal.e_2?>)
                    .accept(b_4 as String?, d as com.google.firebase.remoteconfig.internal.e_2?)
            }
            4 -> {
                val bean = c as DownloadTaskBean
                val rangeBean = b_4 as DownloadRangeBean
                val rangeCallback = d as TaskRangeCallback
                var failures = 0
                var retry = true
                // Retry the range until it succeeds, fails three times or the download is stopped
                while (retry && !bean.breakDownload) {
                    // Each attempt gets a fresh request, so a failed attempt's connection is never
                    // reused. The finally block disconnects and clears it after every attempt.
                    val request = TaskRangeCallback()
                    try {
                        com.facebook.biddingkit.logging.j.k(rangeBean, bean, rangeCallback, request)
                        retry = false
                    } catch (e: Exception) {
                        failures++
                        val message = "\u5206\u7247\u4efb\u52a1\u5931\u8d25" + failures + "\u6b21 " +
                            rangeBean.taskId + " " + e.message
                        Logger.instance.e("BaseDownload", message, true)
                        // There are at most three attempts, and onError fires once, after the
                        // third failure. If breakDownload stops the loop first, onError is never
                        // called.
                        if (failures >= 3) {
                            // This runs before the finally block, so the failed connection is
                            // still attached. No connection, or any error reading it, gives 0.
                            val responseCode = try {
                                (request.connection as HttpURLConnection?)?.responseCode ?: 0
                            } catch (e1: Exception) {
                                0
                            }
                            rangeCallback.onError(e, responseCode, e.message)
                            retry = false
                        } else {
                            // This sleep is inside the catch block, so an interrupt escapes run()
                            // after the finally block has disconnected.
                            Thread.sleep(1000L)
                            retry = true
                        }
                    } finally {
                        (request.connection as HttpURLConnection?)?.disconnect()
                        request.connection = null
                    }
                }
            }
            5 -> {
                AnalyticsClient.c(c as Sdk.SDKError.Reason?, b_4 as String?, d as com.vungle.ads.internal.util.k_2?)
            }
            6 -> {
                AssetDownloader.a(c as DownloadRequest?, b_4 as AssetDownloader?, d as com.vungle.ads.internal.downloader.g_2?)
            }
            7 -> {
                BaseAdLoader.b.b(c as BaseAdLoader?, b_4 as DownloadRequest?, d as com.vungle.ads.internal.downloader.a_2?)
            }
            8 -> {
                com.vungle.ads.internal.load.b_2.a.b(
                    c as com.vungle.ads.internal.load.b_2?,
                    b_4 as ApiCall?,
                    d as com.vungle.ads.internal.network.e_2?
                )
            }
            9 -> {
                com.vungle.ads.internal.ui.b_2.d(c as com.vungle.ads.internal.ui.b_2?, d as WebView?, b_4 as String?)
            }
            10 -> {
                com.vungle.ads.internal.ui.b_2.c(c as com.vungle.ads.internal.ui.b_2?, b_4 as Handler?, d as WebView?)
            }
            11 -> {
                val dispatcher = c as EventDispatcher
                val index = dispatcher.index
                val data = d as EventData?
                (b_4 as EventListener).onEvent(index, dispatcher.id, data)
            }
            12 -> {
                val dispatcher = c as RendererEventDispatcher
                val player = (dispatcher.listener as androidx.media3.exoplayer.a0_2).a
                val format = b_4 as androidx.media3.common.o_2?
                player.O = format
                val collector = player.t
                val eventTime = collector.currentEventTime()
                collector.sendEvent(
                    eventTime,
                    1009,
                    AnalyticsEvent(eventTime, format, d as androidx.media3.exoplayer.g_2?, 1)
                )
            }
            13 -> {
                val call = (c as CallHolder).call as retrofit2.Call<Any?>
                val canceled = call.isCanceled
                val callback = b_4 as retrofit2.Callback<Any?>
                // Cancellation is checked when the response is delivered, so a call canceled after
                // the response arrived is reported as a "Canceled" failure.
                if (canceled) {
                    callback.onFailure(call, IOException("Canceled"))
                } else {
                    callback.onResponse(call, d as l0_2<Any?>?)
                }
            }
            14 -> {
                val call = (c as CallHolder).call as retrofit2.Call<Any?>
                (b_4 as retrofit2.Callback<Any?>).onFailure(call, d as Throwable?)
            }
            15 -> {
                val bundle = Bundle()
                // c must be a LinkedHashMap here. The ext string keeps the map's insertion order.
                val ext = JSONObject(c as LinkedHashMap<*, *>).toString()
                bundle.putString("ext", ext)
                val pageName = b_4 as String?
                if (!TextUtils.isEmpty(pageName)) {
                    bundle.putString("page_name", pageName)
                }
                val event = d as String?
                if (EventReporter.report(event, null, bundle)) {
                    DebugLog.log("Report_ad", "reportEventV3() --> event = " + event + " --> bundle = " + bundle, false)
                }
            }
            16 -> {
                val bundle = Bundle()
                val pageName = b_4 as String?
                bundle.putString("page_name", pageName)
                val map = c as Map<String, Any?>?
                bundle.putString("ext", EventReporter.mapToJson(map))
                val event = d as String?
                if (EventReporter.report(event, null, bundle)) {
                    DebugLog.log(
                        "Report",
                        androidx.compose.runtime.j.q("reportUIEvent() --> event=", event, "  pageName=", pageName, " map=")
                            .append(map).toString(),
                        false
                    )
                }
            }
            else -> {
                // Every tag not listed above, including negative ones, ends up here.
                SessionManager.b(c as SessionManager?, b_4 as Context?, d as PerfSession?)
            }
        }
    }
}
