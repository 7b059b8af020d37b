package app.dispatch2

import android.app.job.JobParameters
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.util.LongSparseArray
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.translation.ViewTranslationResponse
import android.webkit.WebView
import android.widget.ImageView

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.appcompat.app.q_2
import androidx.constraintlayout.motion.widget.d0_2
import androidx.media3.common.o0
import androidx.media3.common.y0_2
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoPlayerImpl
import androidx.media3.exoplayer.a0_2
import androidx.media3.exoplayer.b1_2
import androidx.media3.exoplayer.c0_2
import androidx.media3.exoplayer.e1_2
import androidx.media3.exoplayer.g1_2
import androidx.media3.exoplayer.offline.DownloadService
import androidx.media3.exoplayer.video.e0_2
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView

import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener
import com.applovin.sdk.AppLovinAd
import com.cloud.hisavana.sdk.common.constant.TaErrorCode
import com.cloud.hisavana.sdk.data.bean.inapp.CachedAdInfos
import com.cloud.hisavana.sdk.v1_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.gson.Gson
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity
import com.transsion.xuanniao.account.login.view.CountrySelectActivity
import com.transsion.xuanniao.account.model.data.CountryData
import com.transsion.xuanniao.account.model.data.CountryListReq

import account.TaggedHolder
import ads.AdMaterialUtils
import app.account.PalmConfigHolder
import app.callbacks.CallbackAdapter
import app.core.CompositeHolder
import app.dispatch3.CheckUtils
import app.network.BaseNetCallback
import app.support.AppLogUtils
import app.tasks2.EventCallback
import config.SdkConfig
import locale.LocaleManager
import locale.LocaleManagerCallback
import app.locale.LocaleState
import playback.CountryUpdateCallback
import playlist.UriBuffer
import relay.RelayArgs
import relay.RelayTarget
import valueutil.ValueUtils

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.RandomAccessFile
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Locale
import java.util.UUID

/**
 * Runnable that performs one of several deferred actions, selected by [kind], on [target] and [payload].
 */
class TaskRunner(val kind: Int, val target: Any?, val payload: Any?) : Runnable {

    /**
     * Any kind above 28 or below 0 takes the last branch, and a target or payload of the wrong
     * type for its kind throws ClassCastException.
     */
    override fun run() {
        when (kind) {
            0 -> (target as JobInfoSchedulerService).jobFinished(payload as JobParameters, false)
            1 -> { val receiver = target as RelayTarget; val args = payload as RelayArgs; receiver.deliver(args.first, args.second) }
            2 -> ComponentActivity.`_access$addObserverForBackInvoker`(target as ComponentActivity, payload as OnBackPressedDispatcher)
            // a() runs even when the runnable throws. Kind 14 does the same with target and
            // payload swapped.
            3 -> { with(target as q_2) { try { (payload as Runnable).run() } finally { a() } } }
            4 -> { androidx.compose.ui.contentcapture.b_2.a(target as androidx.compose.ui.contentcapture.c_2, payload as LongSparseArray<ViewTranslationResponse?>) }
            5 -> {
                val transition = target as d0_2
                val views = payload as Array<View>
                // A tag id of -1 means that tag is not used. Otherwise every view gets a nanoTime
                // stamp under p, and q is cleared.
                if (transition.p != -1) for (v in views) v.setTag(transition.p, System.nanoTime())
                if (transition.q != -1) for (v in views) v.setTag(transition.q, null)
            }
            // e.a() runs only after r has been queued.
            6 -> { val e = target as androidx.lifecycle.h_2; val r = payload as Runnable; val deque = e.d as ArrayDeque<Runnable>; if (deque.offer(r)) e.a() else throw IllegalStateException("cannot enqueue any more runnables") }
            7 -> {
                val exo = target as ExoPlayerImpl
                val cb = payload as CountryUpdateCallback
                // The count drops by this update's acks on every call, but the playback info below
                // is applied only once the count reaches zero.
                exo.F -= cb.operationAcks
                val pending = exo.F
                // The discontinuity is recorded even while acks are still pending, so a later
                // update that brings the count to zero still reports it.
                if (cb.positionDiscontinuity) { exo.G = cb.discontinuityReason; exo.H = true }
                if (pending == 0) {
                    val tl = (cb.playbackInfo as b1_2).a.also { t ->
                        if (!exo.e0.a.p() && t.p()) { exo.f0 = -1; exo.g0 = 0L }
                        if (!t.p()) {
                            val children = Arrays.asList(*(t as g1_2).h!!)
                            // Children are matched to exo.q by index, so both lists must have the
                            // same size.
                            CheckUtils.checkCondition(children.size == exo.q.size)
                            for (i in children.indices) (exo.q.get(i) as c0_2).c = children.get(i) as o0
                        }
                    }
                    // dcrp keeps this value unless a discontinuity is found and its position
                    // computed below.
                    var dsd = false; var dcrp = -9223372036854775807L
                    if (exo.H) {
                        dsd = !(cb.playbackInfo as b1_2).b.equals(exo.e0.b) || (cb.playbackInfo as b1_2).d != exo.e0.s
                        if (dsd) {
                            // For an empty timeline or an ad period, d is used as is. Otherwise
                            // exo.p.e is added, read only after tl.g has been called with exo.p.
                            dcrp = if (tl.p() || (cb.playbackInfo as b1_2).b.isAd()) (cb.playbackInfo as b1_2).d else {
                                tl.g((cb.playbackInfo as b1_2).b.periodUid, exo.p)
                                (cb.playbackInfo as b1_2).d + exo.p.e
                            }
                        }
                    }
                    // H is cleared before b1 so the next batch starts without a stale
                    // discontinuity flag.
                    exo.H = false
                    exo.b1(cb.playbackInfo as b1_2, 1, dsd, exo.G, dcrp, -1)
                }
            }
            8 -> {
                val msg = payload as e1_2
                try {
                    // This empty block takes and releases the monitor of msg, so it waits for any
                    // thread that holds that lock.
                    synchronized(msg) {}
                    // The message is marked processed even when handleMessage throws.
                    try { msg.a.handleMessage(msg.c, msg.d) } finally { msg.a(/* isProcessed= */ true) }
                } catch (e: ExoPlaybackException) {
                    CheckUtils.logError("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    // After logging, the checked playback exception is rethrown unchecked so it
                    // still leaves run().
                    throw RuntimeException(e)
                }
            }
            9 -> {
                val holder = (target as androidx.media3.exoplayer.hls.q_2).c_4
                val chunk = payload as androidx.media3.exoplayer.hls.j
                ((holder.value as androidx.media3.exoplayer.hls.k_2).b.d.get(chunk.m) as UriBuffer).refresh(true)
            }
            10 -> { val outer = target as androidx.media3.exoplayer.offline.m_2; DownloadService.a(payload as DownloadService, outer.b.l) }
            11 -> { ((target as TaggedHolder).delegate as androidx.media3.exoplayer.video.e_2).g!! }
            12 -> {
                val h = target as CompositeHolder
                val player = ((h.state as e0_2) as a0_2).a
                player.n_2.e(25, CallbackAdapter(payload as y0_2, 15))
            }
            13 -> {
                val h = target as CompositeHolder
                val analyticsCollector = ((h.state as e0_2) as a0_2).a.t
                with(analyticsCollector) {
                    val trackingEventTime = currentEventTime()
                    sendEvent(trackingEventTime, 1019, EventCallback(trackingEventTime, payload as String, 0))
                }
            }
            14 -> { with(payload as q_2) { try { (target as Runnable).run() } finally { a() } } }
            15 -> {
                val processor = target as androidx.work.impl.d_2
                val workSpec = payload as androidx.work.impl.model.j
                // Listeners are called while the lock on processor.k is held.
                synchronized(processor.k) { for (listener in processor.j as ArrayList<androidx.work.impl.a_2>) listener.c(workSpec, false) }
            }
            16 -> { ((target as androidx.media3.exoplayer.video.m_2).c as com.google.firebase.iid.e_2).j(payload as androidx.work.impl.j, 3) }
            17 -> { (target as androidx.work.WorkManager).cancelWorkById(payload as UUID) }
            // Applies the new locale to every tracked activity that is still alive.
            18 -> {
                AppLogUtils.logError("LocaleManager", "notify changed()-> ", false)
                val callback = (target as LocaleManager).callback
                // Must run on the main thread. Otherwise it throws before any locale state is
                // changed.
                if (Thread.currentThread() != Looper.getMainLooper().thread) {
                    throw UnsupportedOperationException()
                }
                val localeStates = callback.localeStates
                val activityCount = localeStates.size()
                // With no tracked activities, nothing can still be waiting, so the pending count
                // resets to zero.
                if (activityCount <= 0) {
                    callback.waitChangedCount = 0
                } else {
                    // The count is kept in a local and written back once after the loop.
                    var waitChangedCount = callback.waitChangedCount
                    for (i in 0 until activityCount) {
                        val localeState = localeStates.valueAt(i) as LocaleState?
                        AppLogUtils.logError("LocaleManagerCB", "setLocaleChanged()-> localeState = $localeState", false)
                        if (localeState != null) {
                            val activity = localeState.activity
                            val activityFinished = activity.isFinishing || activity.isDestroyed
                            ValueUtils.logBoolean("setLocaleChanged()-> activityFinished = ", "LocaleManagerCB", activityFinished, false)
                            if (!activityFinished) {
                                // Throws NullPointerException if a live activity has no recorded
                                // locale.
                                val currentSupportLocale = localeState.activityLocale!!
                                val currentSupportLanguage = currentSupportLocale.language
                                // The payload must be a non-null Locale.
                                val languageNeedToBeSet = (payload as Locale?)!!
                                val newLanguage = languageNeedToBeSet.language
                                val expectLocale = localeState.expectLocale
                                val dirSame = TextUtils.getLayoutDirectionFromLocale(currentSupportLocale) == TextUtils.getLayoutDirectionFromLocale(languageNeedToBeSet)
                                AppLogUtils.logError("LocaleManagerCB", "setLocaleChanged()-> locale = $languageNeedToBeSet , activityLocale = $currentSupportLocale , expectLocale = $expectLocale , isSameDirection = $dirSame", false)
                                // Only language codes are compared. Two locales that differ only
                                // in region count as already applied.
                                if (currentSupportLanguage == newLanguage) {
                                    localeState.expectLocale = null
                                    // Decremented only when an expectation was pending, so each
                                    // activity counts at most once.
                                    if (expectLocale != null) { waitChangedCount--; AppLogUtils.logError("LocaleManagerCB", "setLocaleChanged()-> waitChangedCount--", false) }
                                } else {
                                    localeState.expectLocale = languageNeedToBeSet
                                    // Incremented only for an activity that was not already
                                    // waiting.
                                    if (expectLocale == null) { waitChangedCount++; AppLogUtils.logError("LocaleManagerCB", "setLocaleChanged()-> waitChangedCount++", false) }
                                    // A locale with the same layout direction is applied in place.
                                    // Otherwise expectLocale stays set, and the activity stays
                                    // counted as waiting.
                                    if (dirSame) {
                                        val config = activity.resources.configuration
                                        val resources = activity.resources
                                        val displayMetrics = resources.displayMetrics
                                        localeState.activityLocale = languageNeedToBeSet
                                        localeState.expectLocale = null
                                        config.setLocale(languageNeedToBeSet)
                                        resources.updateConfiguration(config, displayMetrics)
                                        val content: View? = activity.window.decorView.findViewById(android.R.id.content)
                                        if (content != null) LocaleManagerCallback.refreshView(content)
                                    }
                                }
                            }
                        }
                    }
                    callback.waitChangedCount = waitChangedCount
                    // After the loop, the current activity, if still tracked, gets updated.
                    val currentKey = callback.currentActivityKey
                    if (currentKey != null) {
                        val current = localeStates.get(currentKey) as LocaleState?
                        if (current != null) callback.updateActivity(current.activity)
                    }
                }
            }

            // Loads the cached country list, falling back to the built-in one when there is no cache.
            19 -> {
                val request = CountryListReq()
                request.appId = PalmConfigHolder.palmConfig.appId
                val context = target as BaseActivity
                request.language = context.resources.getString(com.transsion.xuanniao.account.R.string.xn_language)
                val path = androidx.media3.common.a_2.k(StringBuilder().append(context.cacheDir.getAbsolutePath()).append("/"), request.language, ".txt")
                val builder = StringBuilder()
                val file = File(path)
                // A directory at this path is skipped, which leaves the cache empty.
                if (!file.isDirectory) {
                    try {
                        val stream: InputStream = FileInputStream(file)
                        val reader = BufferedReader(InputStreamReader(stream))
                        while (true) {
                            // Line breaks are dropped, so the lines are joined into one string.
                            val line = reader.readLine() ?: break
                            builder.append(line)
                        }
                        stream.close()
                    } catch (fnf: FileNotFoundException) {
                    } catch (e: IOException) { e.message }
                }
                val cached = builder.toString()
                // A missing, unreadable or empty cache file all give an empty string, which
                // selects the built-in list.
                val empty = TextUtils.isEmpty(cached)
                val netCallback = payload as BaseNetCallback
                if (empty) {
                    val b = CountryData.makeCountryData(context)
                    netCallback.dispatchSuccess(b)
                } else {
                    try {
                        val cacheCountryData = Gson().fromJson(cached, CountryData::class.java)
                        // Selection flags from the cached copy are cleared before the list is
                        // delivered.
                        for (country in cacheCountryData.countries) country.isSelected = false
                        netCallback.dispatchSuccess(cacheCountryData)
                    } catch (e: Exception) { netCallback.handleError(null, null) }
                }

            }

            // Caches the country list as JSON in the cache directory.
            20 -> {
                val countryData = target as CountryData?
                if (countryData != null && countryData.countries?.isNotEmpty() == true) {
                    val saveStr = Gson().toJson(countryData)
                    val context = payload as CountrySelectActivity;
                    val absolutePath = context.cacheDir.absolutePath;
                    // The file name comes from the first country's language.
                    val localLanguage = countryData.countries.get(0).language
                    val langFileName = androidx.media3.common.a_2.k(StringBuilder(), localLanguage, ".txt")

                    try {
                        val languagePathFile = File(absolutePath);
                        if (!languagePathFile.exists()) {
                            languagePathFile.mkdir()
                        }
                    } catch (e: Exception) {
                        e.toString()
                    }

                    try {
                        val languageFile = File(absolutePath + "/" + langFileName);
                        if (!languageFile.exists()) {
                            languageFile.createNewFile();
                        }
                    } catch (e: Exception) {
                        e.printStackTrace();
                    }

                    val finalPath = (absolutePath +
                        "/" +
                        langFileName);
                    try {
                        val languageFile = File(finalPath)
                        if (!languageFile.exists()) {
                            languageFile.parentFile.mkdirs()
                            languageFile.createNewFile()
                        }
                        // "rwd": every update to the file content is written synchronously.
                        var randomAccessFile = RandomAccessFile(languageFile, "rwd");
                        // Truncating first means a shorter JSON string leaves no trailing bytes
                        // from the previous content.
                        randomAccessFile.setLength(0);
                        randomAccessFile.write(saveStr.toByteArray())
                        randomAccessFile.close()
                    } catch (e: Exception) {
                        e.toString()
                    }

                }
            }

            21 -> {
                val view = target as SphericalGLSurfaceView
                val oldTexture = view.g;
                val oldSurface = view.h;

                val newTexture = payload as SurfaceTexture;
                val newSurface = Surface(newTexture);
                // The new texture and surface are stored and passed to listeners before the old
                // ones are released.
                view.g = newTexture;
                view.h = newSurface;
                for (listener in view.a) (listener as a0_2).a.T0(newSurface)
                if (oldTexture != null) oldTexture.release()
                if (oldSurface != null) oldSurface.release()
            }

            22 -> AppLovinFullscreenActivity.b(target as AppLovinFullscreenActivity, payload as Long?)
            23 -> com.applovin.impl.adview.a_2.a(target as com.applovin.impl.adview.a_2, payload as MotionEvent?)
            24 -> com.applovin.impl.adview.a_2.t(target as com.applovin.impl.adview.a_2, payload as WebView?)
            25 -> com.applovin.impl.adview.a_2.n(target as com.applovin.impl.adview.a_2, payload as AppLovinAd?)
            26 -> com.applovin.impl.sdk.nativeAd.b_2.e(target as com.applovin.impl.sdk.nativeAd.b_2, payload as AppLovinNativeAdImpl?)
            27 -> ImageViewUtils.b(target as ImageView, payload as Bitmap?)
            28 -> AppLovinAdapterAdViewListener.a(target as AppLovinAdapterAdViewListener, payload as AppLovinAd?)
            else -> {
                var cl = target as com.cloud.hisavana.sdk.d_2
                val res = payload as CachedAdInfos
                val list = res.getAdsDTOList(); val errorCode = res.getAdStatusStr();
                var req = cl.a;
                req as v1_2
                // A null or empty list is treated as a failed fetch. Its status is still forwarded
                // to req.a.
                if (list == null || list.isEmpty()) {
                    val error = TaErrorCode.ERROR_AD_DEFAULT_DATA_IS_NULL
                    try {
                        // req.b is set to 3 on both the failure and the success path.
                        req.b = 3
                        if (SdkConfig.isLogEnabled()) req.b("offline ad fetch failed, error=$error")
                        try {
                            val dtoRequestInfo = req.e
                            if (dtoRequestInfo != null) {
                                val data = com.cloud.hisavana.sdk.common.athena.k_2.e(dtoRequestInfo.p)
                                AdMaterialUtils.putInt(data, "s_default_status", 2)
                                if (error != null) AdMaterialUtils.putInt(data, "s_default_failed_reason", error.getErrorCode())
                            }
                        } catch (throwable: Throwable) { }
                        if (req.a != null) {
                            var bundle = Bundle()
                            AdMaterialUtils.putString(bundle, "default_ad_status", errorCode)
                            req.a.g(bundle)
                        }
                    } catch (thr: Throwable) { }
                } else {
                    for (dto in list) dto.setImpBeanRequest(req.f)
                    req.b = 3
                    if (SdkConfig.isLogEnabled()) {
                        try {
                            val stringBuilder = StringBuilder("default ad fetch succeed: ").append("\n")
                            for (adsDTO in list) {
                                // Null entries are left out of the log text.
                                if (adsDTO == null) continue
                                stringBuilder.append("adCreativeId: ").append(adsDTO.getAdCreativeId()).append("，is_offline_ad: ").append(adsDTO.isOfflineAd()).append(", source:").append(adsDTO.getSource()).append("\n")
                            }
                            req.b(stringBuilder.toString())
                        } catch (e: Exception) { }
                    }
                    try {
                        val offlineInfo = req.e
                        if (offlineInfo != null) {
                            AdMaterialUtils.putInt(com.cloud.hisavana.sdk.common.athena.k_2.e(offlineInfo.p), "s_default_status", 1)
                        }
                    } catch (throwable: Throwable) { }
                    // The success callback is skipped when req.a is null, but the status fields
                    // above are still set.
                    if (req.a != null) {
                        var bundle = Bundle()
                        AdMaterialUtils.putString(bundle, "default_ad_status", errorCode)
                        req.a.k(list, bundle)
                    }
                }
            }
        }
    }

}
