/*
 * Runs one of 24 deferred actions chosen by the integer a_5, using four captured values whose
 * types depend on that integer. run() casts them per branch, so the creator must place the values
 * in the slots the chosen branch reads. Many branches only forward the values to a static helper.
 * The others do their work here: locale updates, ad click reporting, handling a profile upload
 * result, pruning a folder and unzipping a package, swapping a view background, releasing an audio
 * track, writing metadata, and scheduling a transport event. The fields are set once in a
 * constructor and never changed.
 */
package androidx.work.impl

import actions.IndexedAction
import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AccountDialogHolder
import androidx.work.CommonHelpers
import audio.AudioTrackReleaser
import audio.ReleaseListener
import backendimpl.DefaultTransportBackend
import backends.TransportBackend
import callbacks.IndexedRunnable
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.a1_2
import com.applovin.impl.h2_2
import com.applovin.impl.l2_2
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.impl.y1_2
import com.applovin.impl.z1_2
import com.applovin.sdk.AppLovinAd
import com.cloud.hisavana.sdk.common.athena.AthenaReporter
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO
import com.cloud.sdk.commonutil.util.ContextProvider as AppUtils
import com.transsion.fm.me.R
import com.transsion.fm.me.edit.ProfileEditCenterFragment
import com.vungle.ads.internal.VungleInitializer
import com.vungle.ads.internal.downloader.DownloadRequest
import com.vungle.ads.internal.load.BaseAdLoader
import com.vungle.ads.internal.load.d_2
import com.vungle.ads.internal.model.AdPayload
import consumers.IndexedConsumer
import dispatch.IndexedTask
import events.EventDispatcher
import events.EventKey
import events.EventPayload
import events.EventSource
import images.BackgroundLoader
import lang.LazyValue
import language.LanguageManager
import locale.LocaleManager
import logging.AppLog
import org.json.JSONObject
import output.TrackConfig
import persistence.EventStore
import scheduling.EventScheduler
import schedulers.AppSchedulers
import store.MetadataStore
import sync.CriticalSection
import toast.ToastHolder
import toast.ToastUtils as ToastService
import tracking.AdEventReporter
import transport.ScheduleCallback
import unzip.UnzipCallback
import zip.UnzipResultTask
import zip.ZipUtils
import java.io.File
import java.util.Locale
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.logging.Logger

// a_5 selects which captured call run() performs.
class MultiRunnable : Runnable {

    /**
     * Selects the branch in run(). Any value outside 0 to 22 falls to the final else branch, which
     * schedules a transport event.
     */
    @JvmField
    val a_5: Int

    /**
     * These fields hold the captured values untyped. A value of the wrong type for the chosen
     * branch throws ClassCastException when run() executes, not when the object is built.
     */
    @JvmField
    val c: Any?

    @JvmField
    val d: Any?

    @JvmField
    val e: Any?

    @JvmField
    val b_4: Any?

    constructor(metadata: AccountDialogHolder?, id: String?, values: Map<*, *>?, items: List<*>?) {
        // This constructor always selects branch 22, which writes the holder's reference, the
        // values map and the items list for id.
        a_5 = 22
        c = metadata
        d = id
        e = values
        b_4 = items
    }

    override fun run() {
        when (a_5) {
            // Each listener receives the workSpecId of the captured id, in list order, before
            // i_2.b is called with the remaining values and the same list.
            0 -> {
                val listeners = b_4 as List<f_2>
                for (listener in listeners) {
                    listener.a((c as androidx.work.impl.model.WorkGenerationalId).workSpecId)
                }
                i_2.b(d as androidx.work.a_2?, e as WorkDatabase?, listeners)
            }
            // Reads the manager's current locale under its lock and compares it with the previous
            // locale by identity. If they are the same object, only the country of the updated
            // locale is set. An equal but distinct Locale takes the else path, which applies the
            // current locale, read again under the lock, to the context in e.
            1 -> {
                val manager = b_4 as LocaleManager
                val current: Locale? = synchronized(manager) {
                    manager.locale
                }
                val previous = c as Locale?
                val updated = d as Locale?
                if (current === previous) {
                    // setLocale receives null first and the country second, for example "IN" for
                    // the locale en_IN.
                    val country = updated!!.country
                    manager.setLocale(null, country, true)
                } else {
                    val context = e as Context?
                    val locale: Locale? = synchronized(manager) {
                        manager.locale
                    }
                    LocaleManager.applyLocale(context, locale)
                }
                AppLog.log("LocaleManager", "onConfigurationChanged()-> locale = " + updated, false)
            }
            // Branches 2 through 10 do no work here. Each casts the four values and forwards them
            // to a static helper.
            2 -> a1_2.b(b_4 as a1_2?, c as com.applovin.impl.adview.a_2?, d as Activity?, e as String?)
            3 -> com.applovin.impl.h_2.a(
                b_4 as com.applovin.impl.h_2?, c as com.applovin.impl.h_2.b_2?,
                d as String?, e as String?
            )
            // Here the container from c is passed last, after the context and the observer, not in
            // field order.
            4 -> {
                val presenter = b_4 as h2_2?
                val container = c as ViewGroup?
                h2_2.c(presenter, d as Context?, e as AppLovinFullscreenAdViewObserver?, container)
            }
            5 -> l2_2.r(
                b_4 as AppLovinAdViewEventListener?, c as AppLovinAd?, d as AppLovinAdView?,
                e as AppLovinAdViewDisplayErrorCode?
            )
            6 -> MaxFullscreenAdImpl.j(
                b_4 as MaxFullscreenAdImpl?, c as Activity?, d as Context?,
                e as com.applovin.impl.mediation.d_2.b_2?
            )
            7 -> MaxFullscreenAdImpl.c(b_4 as MaxFullscreenAdImpl?, c as String?, d as String?, e as Activity?)
            8 -> {
                val file = c as File?
                com.applovin.impl.sdk.c_2.b(
                    b_4 as com.applovin.impl.sdk.c_2?, file,
                    d as com.applovin.impl.sdk.c_2.c_3?, e as com.applovin.impl.sdk.c_2.a_2?
                )
            }
            9 -> ImageViewUtils.c(b_4 as String?, c as com.applovin.impl.sdk.j?, d as ImageView?, e as Uri?)
            10 -> z1_2.a(b_4 as z1_2?, c as String?, d as y1_2?, e as JSONObject?)
            // The click chain is added to the bundle only when the list is non-empty and
            // CommonHelpers.D returns a non-empty string for it. For example, an empty list or a
            // "" result leaves s_click_chain_list out. The event is then reported with the
            // position as text. Any Throwable is swallowed, so a failed report never reaches the
            // caller.
            11 -> {
                val position = c as Int?
                val ad = d as AdsDTO?
                val bundle = e as Bundle
                var clickChain = b_4 as ArrayList<*>?
                try {
                    if (clickChain != null) {
                        val empty = clickChain.isEmpty()
                        var value: String? = null
                        if (empty) {
                            clickChain = null
                        }
                        if (clickChain != null) {
                            val joined = CommonHelpers.D(clickChain)
                            if (joined != null) {
                                if (joined.length > 0) {
                                    value = joined
                                }
                                if (value != null) {
                                    bundle.putString("s_click_chain_list", value)
                                }
                            }
                        }
                    }
                    AdEventReporter.report(position.toString(), ad, bundle)
                } catch (error: Throwable) {
                    // Reporting failures are ignored.
                }
            }
            // A null or empty upload result counts as failure: the fragment is told and a failure
            // toast is shown. A non-empty result builds an observable from IndexedTask kind 15
            // with the fragment and d, sets it up with the main-thread and background schedulers,
            // and subscribes an IndexedConsumer of kind 2. The fragment's fields and views are
            // updated at once, without waiting for that stream.
            12 -> {
                val uploadResult = b_4 as String?
                val empty = TextUtils.isEmpty(uploadResult)
                val fragment = c as ProfileEditCenterFragment
                if (empty) {
                    fragment.onUploadFailed()
                    val messageRes = R.string.profile_upload_fails
                    // The shared toast instance is created from the lazy pool on first use. If the
                    // pool yields null, no toast is shown.
                    if (ToastHolder.instance == null) {
                        ToastHolder.instance = (ToastService.lazyPool as Lazy<*>).value as ToastService?
                    }
                    if (ToastHolder.instance != null) {
                        ToastService.showToast("", messageRes, 0, 0, 0, 0)
                    }
                } else {
                    val source = IndexedTask(15, fragment, d as String?)
                    val observable: io.reactivex.rxjava3.core.j<*> =
                        io.reactivex.rxjava3.internal.operators.observable.d_2(source)
                    val scheduler: io.reactivex.rxjava3.core.Scheduler? = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()
                    // A missing main-thread scheduler fails here with a clear message before the
                    // stream is set up.
                    if (scheduler == null) {
                        throw NullPointerException("scheduler == null")
                    }
                    observable.c(scheduler).e(AppSchedulers.background).subscribe(IndexedConsumer(fragment, 2))
                    fragment.uploadResult = uploadResult
                    fragment.uploadExtra = e as String?
                    fragment.updateViews()
                }
            }
            // Branches 13 to 16 forward the four values to their helpers in field order: b_4, c,
            // d, e.
            13 -> {
                val lazyValue = e
                VungleInitializer.a(b_4 as Context?, c as String?, d as VungleInitializer?, lazyValue as LazyValue<*>?)
            }
            14 -> BaseAdLoader.b.a(b_4 as File?, c as BaseAdLoader.b?, d as DownloadRequest?, e as BaseAdLoader?)
            15 -> d_2.a.b(b_4 as File?, c as File?, d as AdPayload?, e as File?)
            16 -> d_2.a.a(
                b_4 as com.vungle.ads.internal.downloader.a_2?, c as DownloadRequest?,
                d as AdPayload?, e as File?
            )
            // Prunes the interactive_zip folder in the cache, unzips the archive at b_4 into the
            // path in c, and then posts an UnzipResultTask with the callback: 0 on success, 1 on
            // failure. On failure the ad is also passed to AthenaReporter.track with 2.
            17 -> {
                val zipPath = b_4 as String
                val outputPath = c as String
                val dirPath = androidx.media3.common.ReportHelpers.k(
                    StringBuilder().append(ZipUtils.getCacheDir(AppUtils.getContext())),
                    File.separator, "interactive_zip"
                )
                // Keeps the extraction folder small by deleting old entries once it grows too large.
                if (!TextUtils.isEmpty(dirPath)) {
                    val dir = File(dirPath)
                    if (dir.exists() && dir.isDirectory) {
                        val files = dir.listFiles()
                        // Pruning starts at 50 entries and deletes the first size minus 25 in the
                        // order listFiles returns them. For example, 60 entries means 35 are
                        // deleted and 25 remain. A null listing is skipped.
                        if (files != null && files.size >= 50) {
                            val removeCount = files.size - 25
                            for (index in 0 until removeCount) {
                                val file: File? = files[index]
                                if (file != null) {
                                    ZipUtils.delete(file)
                                }
                            }
                        }
                    }
                }
                val unzipped = ZipUtils.unzip(zipPath, outputPath)
                val callback = e as UnzipCallback?
                val ad = d as AdsDTO
                if (unzipped) {
                    // The ad's index location is set before the result is posted, so the posted
                    // task runs after the location is in place.
                    ad.setIndexLocation(ZipUtils.findIndexLocation(outputPath))
                    AppUtils.post(UnzipResultTask(callback, 0))
                } else {
                    AthenaReporter.track(ad, 2)
                    AppUtils.post(UnzipResultTask(callback, 1))
                }
            }
            // Dispatches the payload in e under the source's index and the key in d, using the
            // dispatcher in c.
            18 -> {
                val index = (b_4 as EventSource).index
                val dispatcher = c
                val payload = e as EventPayload?
                (dispatcher as EventDispatcher).dispatch(index, d as EventKey?, payload)
            }
            // The bitmap is applied only if the view's tag still equals the key in c, so a load
            // whose key no longer matches is dropped. After the background is set, the tag becomes
            // the value in e.
            19 -> {
                val loader = b_4 as BackgroundLoader
                if (loader.targetView.tag == c as String?) {
                    val bitmapDrawable = d as BitmapDrawable?
                    if (bitmapDrawable != null) {
                        val constantState = bitmapDrawable.constantState
                        // A new mutable drawable from the constant state is preferred, so changes
                        // to this background do not reach other drawables that share the state.
                        // Without a constant state, the bitmap drawable itself is mutated.
                        var drawable: Drawable? = constantState?.newDrawable()?.mutate()
                        if (drawable == null) {
                            drawable = bitmapDrawable.mutate()
                        }
                        val view: View = loader.targetView
                        view.background = drawable
                        view.tag = e as String?
                    }
                }
            }
            // Same steps as branch 1, but on a LanguageManager. The log tag and message are the
            // same.
            20 -> {
                val manager = b_4 as LanguageManager
                val current: Locale? = synchronized(manager) {
                    manager.locale
                }
                val previous = c as Locale?
                val updated = d as Locale?
                if (current === previous) {
                    val country = updated!!.country
                    manager.setLocale(null, country, true)
                } else {
                    val context = e as Context?
                    val locale: Locale? = synchronized(manager) {
                        manager.locale
                    }
                    LanguageManager.applyLocale(context, locale)
                }
                AppLog.log("LocaleManager", "onConfigurationChanged()-> locale = " + updated, false)
            }
            // Flushes and releases the track. The finally block runs even if release throws, so
            // the listener step and the count decrement still happen.
            21 -> {
                val audioTrack = b_4 as AudioTrack
                val listener = c as ReleaseListener?
                val handler = d as Handler?
                val config = e as TrackConfig?
                try {
                    audioTrack.flush()
                    audioTrack.release()
                } finally {
                    // The listener is posted only while the handler's looper thread is alive. A
                    // non-null listener also needs a non-null handler.
                    if (listener != null && handler!!.looper.thread.isAlive) {
                        handler.post(IndexedRunnable(15, listener, config))
                    }
                    synchronized(AudioTrackReleaser.releaseLock) {
                        // Under releaseLock, each release lowers the pending count by one, and the
                        // last one shuts down and clears the shared executor. For example, with 2
                        // pending, the first to finish leaves 1 and keeps the executor running.
                        if (--AudioTrackReleaser.pendingReleaseCount == 0) {
                            AudioTrackReleaser.releaseExecutor.shutdown()
                            AudioTrackReleaser.releaseExecutor = null
                        }
                    }
                }
            }
            // Writes the holder's reference string for id only when it is non-null. The values map
            // (with false) and the items list are written only when non-empty.
            22 -> {
                val metadata = c as AccountDialogHolder
                val reference = (metadata.g as AtomicMarkableReference<*>).reference as String?
                val id = d as String?
                val metadataStore = metadata.a as MetadataStore
                if (reference != null) {
                    metadataStore.writeValue(id, (metadata.g as AtomicMarkableReference<*>).reference as String?)
                }
                val values = e as Map<*, *>
                if (!values.isEmpty()) {
                    metadataStore.writeMap(id, values, false)
                }
                val items = b_4 as List<*>
                if (!items.isEmpty()) {
                    metadataStore.writeList(id, items)
                }
            }
            else -> {
                // The backend is looked up by the request's name. If none is registered, a warning
                // is logged and the callback gets an IllegalArgumentException. Otherwise the event
                // decorated by the backend goes with the request into an IndexedAction of kind 17,
                // which runs inside the scheduler's guard, and then the callback gets null.
                // Exceptions from these steps are logged and passed to the callback instead of
                // reaching the caller.
                val sendRequest = c as com.google.android.datatransport.runtime.j
                val backendName = sendRequest.a
                val callback = d as ScheduleCallback
                val event = e as com.google.android.datatransport.runtime.i_2?
                val scheduler = b_4 as EventScheduler
                val logger: Logger = EventScheduler.LOGGER
                try {
                    val backend: TransportBackend? = scheduler.registry.get(backendName)
                    if (backend == null) {
                        val message = "Transport backend '" + backendName + "' is not registered"
                        logger.warning(message)
                        callback.onScheduled(IllegalArgumentException(message))
                    } else {
                        val decorated = (backend as DefaultTransportBackend).decorate(event)
                        val guard: CriticalSection = scheduler.guard
                        val action = IndexedAction(scheduler, 17, sendRequest, decorated)
                        (guard as EventStore).runGuarded(action)
                        callback.onScheduled(null)
                    }
                } catch (error: Exception) {
                    logger.warning("Error scheduling event " + error.message)
                    callback.onScheduled(error)
                }
            }
        }
    }

    /**
     * General constructor. The branch selector kind comes last, target fills b_4, and first to
     * third fill c, d and e.
     */
    constructor(target: Any?, first: Any?, second: Any?, third: Any?, kind: Int) {
        a_5 = kind
        b_4 = target
        c = first
        d = second
        e = third
    }
}
