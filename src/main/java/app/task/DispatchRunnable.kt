/*
 * A single Runnable carries a target, an integer kind and two more arguments, and run() switches
 * on kind to perform one of many unrelated deferred actions. Each branch gets its inputs by
 * casting target, argument and extra to the types that kind expects, so whoever builds an instance
 * must pair each kind with matching objects or run() throws ClassCastException. Kinds 0–2 log a
 * metric, and 3 forwards network capability changes. Kind 4 starts emoji metadata loading, 7 and
 * the else branch rebuild playback queue state, 9 and 10 finish work items, and 26 serves an image
 * from cache or network. Most of the rest forward their three values to static ad SDK helpers, and
 * any kind outside 0–28 reaches the else branch.
 */
package app.task

import android.app.Activity
import android.graphics.Bitmap
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.SettingsHolder
import androidx.browser.customtabs.p_2
import androidx.concurrent.futures.k_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.emoji2.text.i_2
import androidx.emoji2.text.l
import androidx.emoji2.text.s_2
import androidx.fragment.app.c2_2
import androidx.fragment.app.n
import androidx.fragment.app.q1
import androidx.media3.common.m0_2
import androidx.media3.common.o_2
import androidx.media3.exoplayer.d0_2
import androidx.media3.exoplayer.q0_2
import androidx.work.t_2

import app.metrics.GaugeRecord
import app.metrics.Metric
import app.metrics.NetworkRecord
import app.metrics.TraceRecord

import com.applovin.impl.a1_2
import com.applovin.impl.d5_2
import com.applovin.impl.g4_2
import com.applovin.impl.l2_2
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.q4_2
import com.applovin.impl.r4_2
import com.applovin.impl.s3_2
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.impl.u0_2
import com.applovin.impl.x7_2
import com.applovin.impl.y1_2
import com.applovin.impl.z1_2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdReviewListener
import com.applovin.mediation.MaxError
import com.applovin.sdk.AppLovinPostbackListener
import com.cloud.hisavana.net.CommonOkHttpClient
import com.cloud.hisavana.net.HttpRequest
import com.cloud.hisavana.net.RequestParams
import com.cloud.hisavana.net.disklrucache.ImageCacheURL
import com.cloud.hisavana.net.disklrucache.utils.DiskLruCacheUtil
import com.cloud.hisavana.net.utils.ByteBufferUtil
import com.cloud.hisavana.sdk.common.activity.TornetraRewardedActivity
import com.cloud.hisavana.sdk.common.http.h_2
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO
import com.cloud.hisavana.sdk.r2_2
import com.cloud.sdk.commonutil.util.SdkLogger
import com.google.android.exoplayer2.s1_2
import com.google.android.exoplayer2.x_2
import com.google.common.collect.ImmutableList
import com.google.common.collect.t2_2
import com.google.firebase.perf.v1.ApplicationProcessState
import com.transsion.ga.AnalyticsClient

import app.core.CompositeHolder
import app.tasks2.FormatChangedEvent
import app.dispatch3.BitstreamUtil
import app.loading.LoaderCallback
import app.config.EmojiConfigs
import app.playback.CarouselItem
import app.scheduling.Scheduler
import ads.util.AdUtils
import net.ixrino.AppConfig
import app.plugins.RxPlugins
import app.adstyle.AdStyleHelper

import kotlin.jvm.internal.Ref

import okhttp3.o0

import java.io.File
import java.io.IOException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor

/**
 * Every field is assigned once in the constructor and only read by run(), so an instance never
 * changes, though the objects it points to may.
 */
class DispatchRunnable : Runnable {
    /**
     * Selects the branch in run(): 0 through 28 each have their own branch, and every other value,
     * including negatives, goes to the else branch.
     */
    @JvmField
    val kind: Int
    @JvmField
    val extra: Any?
    @JvmField
    val argument: Any?
    @JvmField
    val target: Any?

    constructor(target: Any?, kind: Int, argument: Any?, extra: Any?) {
        // Parameter order is target, kind, argument, extra, which differs from the field order, so
        // callers must pass the kind second.
        this.target = target
        this.kind = kind
        this.argument = argument
        this.extra = extra
    }

    /**
     * The chosen branch runs synchronously on whichever thread or executor calls run(); nothing
     * here posts work elsewhere except where a branch does so itself.
     */
    override fun run() {
        when (this.kind) {
            // Kinds 0, 1 and 2 differ only in which builder setter receives argument; in each,
            // extra is the process state passed with the builder to the transport.
            0 -> {
                val transport = this.target as MetricTransport
                val builder = Metric.newBuilder()
                builder.setTrace(this.argument as TraceRecord)
                transport.log(builder, this.extra as ApplicationProcessState)
            }
            1 -> {
                val transport = this.target as MetricTransport
                val builder = Metric.newBuilder()
                builder.setNetworkRequest(this.argument as NetworkRecord)
                transport.log(builder, this.extra as ApplicationProcessState)
            }
            2 -> {
                val transport = this.target as MetricTransport
                val builder = Metric.newBuilder()
                builder.setGauge(this.argument as GaugeRecord)
                transport.log(builder, this.extra as ApplicationProcessState)
            }
            3 -> {
                val monitor = this.target as AppConfig
                val network = this.argument as Network
                val networkCapabilities = this.extra as NetworkCapabilities
                for (networkListener in monitor.listeners) {
                    // The connecting flag is re-read for every listener, so if it stops being true
                    // mid-loop the remaining listeners are skipped; a null flag counts as not
                    // connecting, and an empty listener list does nothing.
                    if (monitor.isNetConnecting == true) {
                        networkListener.onCapabilitiesChanged(network, networkCapabilities)
                    }
                }
            }
            4 -> {
                val loader = this.target as AnalyticsClient
                val callback = this.argument as LoaderCallback
                val threadPoolExecutor = this.extra as ThreadPoolExecutor
                try {
                    // The thrown exception is caught below, so a device without a font provider
                    // ends in callback.onFailed rather than escaping run().
                    val config = EmojiConfigs.create(loader.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val metadataLoader = config.b as s_2
                    // The executor is stored while holding the monitor of metadataLoader.d, so the
                    // write is ordered with other code that locks the same object.
                    synchronized(metadataLoader.d) {
                        metadataLoader.f = threadPoolExecutor
                    }
                    (config.b as i_2).a(l(callback, threadPoolExecutor))
                } catch (throwable: Throwable) {
                    // Any Throwable, including the missing-provider exception, reaches the
                    // callback, and shutdown then lets queued tasks finish while refusing new
                    // ones.
                    callback.onFailed(throwable)
                    threadPoolExecutor.shutdown()
                }
            }
            5 -> {
                val container = this.target as ViewGroup
                val animationInfo = this.extra as androidx.fragment.app.e_2
                // The view's transition is ended on the container before the animation info is
                // handed on.
                container.endViewTransition(this.argument as View)
                animationInfo.c.a.c(animationInfo)
            }
            6 -> {
                val d5 = this.extra as n
                val fragment = (this.target as c2_2).c
                val fragment2 = (this.argument as c2_2).c
                val transitionImpl = q1.a
                // d5.o decides whether the argument fragment's or the target fragment's
                // enterTransitionCallback is read.
                if (d5.o) {
                    fragment2.enterTransitionCallback
                } else {
                    fragment.enterTransitionCallback
                }
            }
            7 -> {
                val listener = this.target as q0_2
                val items = (this.argument as t2_2).b()
                val eventTracker = listener.c
                val player = eventTracker.player
                val queueTracker = eventTracker.queueTracker
                // ImmutableList.copyOf snapshots the items, so later changes to the source list do
                // not affect the tracker.
                queueTracker.c = ImmutableList.copyOf(items)
                // With an empty list, f and g keep whatever values they held before.
                if (!items.isEmpty()) {
                    queueTracker.f = items[0] as CarouselItem
                    queueTracker.g = this.extra as CarouselItem
                }
                // e is built only while it is null; later runs keep the first value even when the
                // list or f has changed.
                if (queueTracker.e == null) {
                    queueTracker.e = SettingsHolder.t(
                        player,
                        queueTracker.c as ImmutableList<CarouselItem>,
                        queueTracker.f as CarouselItem?,
                        queueTracker.b as m0_2
                    )
                }
                queueTracker.J((player as d0_2).t0())
            }
            8 -> {
                val holder = this.target as CompositeHolder
                val apiLevel = BitstreamUtil.apiLevel
                val exoPlayer = (holder.eventListener as androidx.media3.exoplayer.a0_2).a
                val format = this.argument as o_2
                // The format is stored on the player before the event is sent, so anything reading
                // N while handling the event sees the new format.
                exoPlayer.N = format
                val eventTracker = exoPlayer.t
                val eventTime = eventTracker.currentEventTime()
                eventTracker.sendEvent(
                    eventTime,
                    1017,
                    FormatChangedEvent(eventTime, format, this.extra as androidx.media3.exoplayer.g_2, 0)
                )
            }
            9 -> {
                val processor = this.target as androidx.work.impl.d_2
                val resultHandler = this.argument as k_2
                val wrapper = this.extra as androidx.work.impl.z_2
                // If get() is interrupted or fails, flag stays true and listeners are told true.
                var flag = true
                try {
                    flag = resultHandler.b.get() as Boolean
                } catch (e: InterruptedException) {
                } catch (e: ExecutionException) {
                }
                // Removal and listener notification happen together under processor.k, so code
                // holding the same lock sees both or neither.
                synchronized(processor.k) {
                    val workId = RxPlugins.idOf(wrapper.a)
                    val workSpecId = workId.a
                    // The identity check removes the entry only if it is still this exact wrapper;
                    // a different wrapper stored under the same id is left in place.
                    if (processor.c(workSpecId) === wrapper) {
                        processor.b(workSpecId)
                    }
                    t_2.c()
                    // Every listener in processor.j receives the id and flag, whether or not an
                    // entry was removed above.
                    for (executionListener in processor.j as ArrayList<androidx.work.impl.a_2>) {
                        executionListener.c(workId, flag)
                    }
                }
            }
            10 -> {
                ((this.target as com.google.firebase.iid.OwnerScreenHandle).a as androidx.work.impl.d_2)
                    .h(this.argument as androidx.work.impl.j, this.extra as androidx.work.impl.model.y_2)
            }
            11 -> {
                // Kinds 11 through 25 cast to nullable types, so a null field passes through to
                // the static helper instead of failing on the cast here.
                a1_2.c(this.target as a1_2?, this.argument as com.applovin.impl.sdk.ad.b_2?, this.extra as p_2?)
            }
            12 -> {
                a1_2.a(this.target as a1_2?, this.argument as List<Nothing>?, this.extra as p_2?)
            }
            13 -> {
                com.applovin.impl.adview.a_2.m(
                    this.target as com.applovin.impl.adview.a_2?,
                    this.argument as String?,
                    this.extra as String?
                )
            }
            14 -> {
                d5_2.e(this.target as d5_2?, this.argument as r4_2?, this.extra as q4_2.a_2?)
            }
            15 -> {
                g4_2.a(this.target as g4_2?, this.argument as Executor?, this.extra as g4_2.b_2?)
            }
            16 -> {
                l2_2.B(this.target as MaxAdReviewListener?, this.argument as String?, this.extra as MaxAd?)
            }
            17 -> {
                MaxAdViewImpl.m(
                    this.target as MaxAdViewImpl?,
                    this.argument as com.applovin.impl.mediation.ads.a_2.a_3?,
                    this.extra as com.applovin.impl.mediation.d_2.b_2?
                )
            }
            18 -> {
                MaxFullscreenAdImpl.b_2.a(
                    this.target as MaxFullscreenAdImpl.b_2?,
                    this.argument as String?,
                    this.extra as MaxError?
                )
            }
            19 -> {
                s3_2.d(this.target as s3_2?, this.argument as String?, this.extra as Runnable?)
            }
            20 -> {
                s3_2.g(this.target as s3_2?, this.argument as View?, this.extra as List<Nothing>?)
            }
            21 -> {
                com.applovin.impl.sdk.network.b_2.e(
                    this.target as com.applovin.impl.sdk.network.b_2?,
                    this.argument as com.applovin.impl.sdk.network.d_2?,
                    this.extra as AppLovinPostbackListener?
                )
            }
            22 -> {
                ImageViewUtils.g(
                    this.target as com.applovin.impl.sdk.j?,
                    this.argument as Bitmap?,
                    this.extra as ImageView?
                )
            }
            23 -> {
                u0_2.b(this.target as u0_2?, this.argument as com.applovin.impl.q0_2?, this.extra as Activity?)
            }
            24 -> {
                x7_2.f(
                    this.target as x7_2?,
                    this.argument as com.applovin.impl.sdk.network.e_2?,
                    this.extra as AppLovinPostbackListener?
                )
            }
            25 -> {
                z1_2.b(this.target as z1_2?, this.argument as y1_2?, this.extra as List<Nothing>?)
            }
            26 -> {
                val request = this.argument as o0
                val url = request.a
                val download = this.extra as h_2
                val httpRequest = HttpRequest.a
                // The request params are read from the ObjectRef's element when run() executes,
                // not when the runnable was created.
                val params = (this.target as Ref.ObjectRef<*>).element as RequestParams
                val clientFlag = CommonOkHttpClient.a
                // Level 3 is Log.DEBUG, so the looper line is written only when debug logging is
                // enabled for the ADSDK tag.
                if (Log.isLoggable("ADSDK", 3)) {
                    val looper: String =
                        if (Looper.myLooper() == Looper.getMainLooper()) "Main Looper" else "thread Looper"
                    SdkLogger.netLog("downLoadImg okhttp------> run Current Looper:" + looper)
                }
                // Serve the image from the disk cache when possible; otherwise fall back to the network request.
                var notifyError = true
                var cachedFile: File? = null
                var error: IOException? = null
                try {
                    // Example: caching enabled and a cache found, but the file is missing or 0
                    // bytes long, so the network request is sent at once and the branch returns;
                    // with no cache, cachedFile stays null and the request below runs with no
                    // error.
                    if (params.e) {
                        val cache = DiskLruCacheUtil.e(params.g)
                        if (cache != null) {
                            val file = cache.a(ImageCacheURL(url.i))
                            if (file == null || !file.exists() || file.length() <= 0L) {
                                CommonOkHttpClient.c(params, download, request)
                                return
                            }
                            cachedFile = file
                        }
                    }
                } catch (e: IOException) {
                    // A cache lookup failure is logged below but not reported through download.g,
                    // because notifyError is cleared; the network request still follows.
                    error = e
                    notifyError = false
                }
                val file = cachedFile
                if (file != null) {
                    try {
                        if (Log.isLoggable("ADSDK", 3)) {
                            SdkLogger.netLog("image url:$url")
                            SdkLogger.netLog("image path:" + file.path)
                        }
                        // When params.d is set, the bytes and file path go to download.i;
                        // otherwise the bytes travel in a Message to handler download.a with what
                        // 0 and payload [250, data].
                        if (params.d) {
                            val data = ByteBufferUtil.b(ByteBufferUtil.a(file))
                            download.i(250, file.path, data)
                            return
                        }
                        val data = ByteBufferUtil.b(ByteBufferUtil.a(file))
                        // An interrupted thread sends no message but still returns, so the network
                        // request is skipped as well.
                        if (!Thread.currentThread().isInterrupted) {
                            val payload = arrayOf<Any?>(250, data)
                            download.h(Message.obtain(download.a, 0, payload))
                        }
                        return
                    } catch (e: IOException) {
                        // A failure while reading the cached file keeps notifyError true, so
                        // download.g is called with 256 and the error, and the network request at
                        // the end still runs.
                        error = e
                    }
                }
                if (error != null) {
                    SdkLogger.netLog("downLoadImg: --> " + Log.getStackTraceString(error))
                    if (notifyError) {
                        download.g(256, null, error)
                    }
                }
                CommonOkHttpClient.c(params, download, request)
            }
            27 -> {
                val rewardedActivityRef = TornetraRewardedActivity.D
                val this_27: View = this.target as ConstraintLayout
                val this_28 = this.argument as TornetraRewardedActivity
                val ad_12 = this.extra as AdsDTO
                // The height is read when run() executes, so it is 0 if the layout has not been
                // measured yet.
                val measuredHeight = this_27.measuredHeight
                val adDisclaimerView = this_28.o
                if (adDisclaimerView != null) {
                    adDisclaimerView.setDisplayStyle(
                        ad_12.displayRule,
                        AdStyleHelper.styleOf(ad_12),
                        AdStyleHelper.themeOf(ad_12),
                        measuredHeight
                    )
                }
                val disclaimerView: View? = this_28.o
                // Visibility 0 is View.VISIBLE; the view is re-read and shown only if it is
                // non-null.
                disclaimerView?.setVisibility(0)
            }
            28 -> {
                val creativeOne = this.argument as String?
                val creativeTwo = this.extra as String?
                val adRequest = this.target as r2_2
                try {
                    // Any Throwable from reporting the click is swallowed, so this branch never
                    // throws out of run().
                    AdUtils.reportRecommendClick(adRequest, creativeOne, creativeTwo)
                } catch (throwable: Throwable) {
                }
            }
            else -> {
                // Same steps as kind 7 but with the exoplayer2 types: Scheduler items instead of
                // CarouselItem, SettingsHolder.s in place of t, and K with r0() as the last call.
                val listener = this.target as com.google.android.exoplayer2.u0_2
                val items = (this.argument as t2_2).b()
                val playbackController = listener.c
                val player = playbackController.player
                val queueTracker = playbackController.queueTracker
                // As in kind 7, the copy is a snapshot, and with no items f and g keep their
                // previous values.
                queueTracker.c = ImmutableList.copyOf(items)
                if (!items.isEmpty()) {
                    queueTracker.f = items[0] as Scheduler
                    queueTracker.g = this.extra as Scheduler
                }
                // e is created on the first run while it is null and reused after that.
                if (queueTracker.e == null) {
                    queueTracker.e = SettingsHolder.s(
                        player,
                        queueTracker.c as ImmutableList<Scheduler>,
                        queueTracker.f as Scheduler?,
                        queueTracker.b as s1_2
                    )
                }
                queueTracker.K((player as x_2).r0())
            }
        }
    }
}
