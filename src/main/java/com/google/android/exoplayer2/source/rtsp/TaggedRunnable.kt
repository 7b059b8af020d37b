/*
 * Runs one of several deferred actions picked by an integer tag, with c, payload and d holding
 * that action's inputs. Tag 2 hands an intent to a messaging service and then completes a task.
 * Tag 4 downloads one range of a download task, retrying on failure. Tags 13 and 14 pass a
 * Retrofit result or failure to its callback, and tags 15 and 16 build a bundle and report an
 * event. The secondary constructor fills the fields in the order that tag 16 reads them.
 */
package com.google.android.exoplayer2.source.rtsp

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import callbacks.CallHolder
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.EnhancedIntentService
import com.transsion.base.download.core.TaskRangeCallback
import com.transsion.base.download.db.DownloadRangeBean
import com.transsion.base.download.db.DownloadTaskBean
import debug.DebugLog
import logging.Logger
import org.json.JSONObject
import report.EventReporter
import retrofit2.Response
import java.io.IOException
import java.net.HttpURLConnection

/**
 * A Runnable whose action is picked by tag. Each branch casts c, payload and d to its own types, so a
 * tag built with mismatched arguments throws ClassCastException in run().
 */
class TaggedRunnable(
    @JvmField val c: Any?,
    @JvmField val tag: Int,
    @JvmField val payload: Any?,
    @JvmField val d: Any?
) : Runnable {

    /**
     * Tag 16 keeps params in c, pageName in payload and event in d.
     */
    constructor(pageName: String?, params: Map<*, *>?, event: String?) : this(params, 16, pageName, event)

    override fun run() {
        when (tag) {
            2 -> {
                val intent = payload as Intent?
                val notifier = d as TaskCompletionSource<Void?>?
                val service = c as EnhancedIntentService
                try {
                    // The finally sets the completion source's result even when handleIntent
                    // throws, so anything waiting on that task is released while the exception
                    // still propagates.
                    service.handleIntent(intent!!)
                } finally {
                    notifier!!.setResult(null)
                }
            }
            4 -> {
                val bean = c as DownloadTaskBean
                val rangeBean = payload as DownloadRangeBean
                val rangeCallback = d as TaskRangeCallback
                // The failure count and the retry flag drive the loop, which also checks
                // bean.breakDownload before each attempt, so a stopped download leaves without
                // calling onError.
                var failures = 0
                var retry = true
                // Retry the range until it succeeds, fails three times or the download is stopped
                while (retry && !bean.breakDownload) {
                    // A fresh request holder for each attempt keeps that attempt's connection in
                    // task, so the finally can disconnect it and clear the field whatever the
                    // outcome.
                    val request = TaskRangeCallback()
                    try {
                        com.facebook.biddingkit.logging.AppUtils.downloadRange(rangeBean, bean, rangeCallback, request)
                        retry = false
                    } catch (e: Exception) {
                        // The log line carries the failure count, the range's taskId and the
                        // exception message.
                        failures++
                        val message = "\u5206\u7247\u4efb\u52a1\u5931\u8d25" + failures + "\u6b21 " +
                            rangeBean.taskId + " " + e.message
                        Logger.instance.e("BaseDownload", message, true)
                        // For example, failures 1 and 2 wait one second and try again, while the
                        // third reports onError once and ends the loop. The response code falls
                        // back to 0 when there is no connection or reading the code throws.
                        if (failures >= 3) {
                            val responseCode = try {
                                (request.task as HttpURLConnection?)?.responseCode ?: 0
                            } catch (e1: Exception) {
                                0
                            }
                            rangeCallback.onError(e, responseCode, e.message.orEmpty())
                            retry = false
                        } else {
                            Thread.sleep(1000L)
                            retry = true
                        }
                    } finally {
                        (request.task as HttpURLConnection?)?.disconnect()
                        request.task = null
                    }
                }
            }
            13 -> {
                val call = (c as CallHolder).call as retrofit2.Call<Any?>
                // Cancellation is checked when this runs, so a call cancelled after its response
                // arrived gets onFailure with a "Canceled" IOException instead of onResponse.
                val canceled = call.isCanceled
                val callback = payload as retrofit2.Callback<Any?>
                if (canceled) {
                    callback.onFailure(call, IOException("Canceled"))
                } else {
                    callback.onResponse(call, d as Response<Any?>?)
                }
            }
            14 -> {
                val call = (c as CallHolder).call as retrofit2.Call<Any?>
                (payload as retrofit2.Callback<Any?>).onFailure(call, d as Throwable?)
            }
            15 -> {
                val bundle = Bundle()
                // The map in c becomes a JSON object string under "ext". page_name is added only
                // when it is non-empty, while tag 16 always puts it, even as null.
                val ext = JSONObject(c as LinkedHashMap<*, *>).toString()
                bundle.putString("ext", ext)
                val pageName = payload as String?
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
                val pageName = payload as String?
                bundle.putString("page_name", pageName)
                val map = c as Map<String, Any?>?
                bundle.putString("ext", EventReporter.mapToJson(map))
                val event = d as String?
                if (EventReporter.report(event, null, bundle)) {
                    DebugLog.log(
                        "Report",
                        StringBuilder("reportUIEvent() --> event=" + event + "  pageName=" + pageName + " map=")
                            .append(map).toString(),
                        false
                    )
                }
            }
            else -> {
                // Every other tag (0, 1, 3, 5 to 12 and the rest) only reached library internals that this
                // build does not have; nothing builds them, so they do nothing.
            }
        }
    }
}
