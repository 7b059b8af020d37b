/*
 * Tracks ad clicks, analytics events and a download-with-ad dialog through four untyped fields
 * whose contents depend on which constructor built the instance. Each method casts these fields
 * back, so it only works on an instance from the matching constructor and otherwise fails at the
 * cast. The analytics form comes from getInstance, and every track method builds a Bundle for
 * sendEvent. The no-argument form drives the dialog: checkAutoDownload loads the shared ad in
 * AdCacheHolder, showDownloadDialog shows the dialog once that load succeeded, and
 * dismissDownloadDialog releases the ad.
 */
package app.analytics3

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.room.MultiLambda
import androidx.work.impl.utils.SoundDownloadAction
import com.cloud.hisavana.sdk.AdClickHandler
import com.cloud.hisavana.sdk.AdLoader
import com.cloud.tornetra.sdk.TornetraUtils
import com.cloud.hisavana.sdk.NativeAdLoader
import com.cloud.hisavana.sdk.api.view.MediaView
import com.cloud.hisavana.sdk.common.athena.AthenaReporter
import com.cloud.hisavana.sdk.common.bean.TaNativeInfo
import com.cloud.hisavana.sdk.common.tracking.DownUpPointBean
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO
import com.google.common.collect.ImmutableList
import com.transsion.ad.scene.NonAdSceneConfigCache
import com.transsion.base.deps.player.ActionInvoker
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.download.constant.DownloadState
import com.transsion.fm.ad.AdLoadState
import com.transsion.fm.ad.commonnativeadhelper.CommonNativeAdHelper
import com.transsion.fm.ad.preload.AdPreloadHelper
import com.transsion.fm.ad.soundsdownloading.SoundDownloadingFrom
import com.transsion.fm.ad.soundsdownloading.SoundDownloadingWithAdDialog
import com.transsion.fm.appplayer.ad.PlayerDownloadAdData
import com.transsion.fm.appplayer.dialog.DownloadAction
import com.transsion.fm.appplayer.dialog.PlayerDownloadUtils
import com.transsion.fm.player.R
import com.transsion.fm.player.download.DownloadProgressController
import com.transsion.fm.player.download.DownloadProgressTask
import com.transsion.fm.player.download.DownloadPromptRunnable
import com.transsion.ga.VaidUtils
import com.transsion.syvanix_pugc.ui.adapter.DispatchInvoker
import app.ad.ui.WebViewCallback
import app.gesture.SwipeGestureHandler
import app.globals.DownloadSnapshot
import app.player.ui.PlayerUiState
import app.tls.AdPlanConverter
import app.ui2.MultiStateHolder
import adcache.AdCacheHolder
import device.DeviceInfo
import kotlinx.coroutines.CoroutineScope
import app.login.LazyProvider
import sysutils.ComponentUtils
import app.tasks2.DeferredTask
import valueutil.ValueUtils
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class SoundDownloadingAdTracker : WebViewCallback, DownloadAction {

    /**
     * The constructor decides what host, holder and extra hold: an AdsDTO, TaNativeInfo and
     * MediaView; two lazies and a DeferredTask; the application Context and OS version; an
     * activity, MultiLambda and SoundDownloadAction; or a list, MultiStateHolder and
     * AdPlanConverter.
     */
    @JvmField
    val host: Any?

    @JvmField
    val holder: Any?

    @JvmField
    var extra: Any? = null

    /**
     * Holds the AdLoader, PlayerSubject, swipe handler or version name string. In the no-argument
     * form it starts null, showDownloadDialog stores the tracked dialog here, and
     * dismissDownloadDialog clears it.
     */
    @JvmField
    var payload: Any? = null

    /** The account's region code (analytics form), sent with every event once the profile gives it. */
    @JvmField
    var regionCode: String? = null

    /**
     * Ad-click form, read by onUrlChanged and onLoadSuccess.
     */
    constructor(mediaView: MediaView, ad: AdsDTO, adLoader: AdLoader, nativeInfo: TaNativeInfo) {
        this.extra = mediaView
        this.host = ad
        this.payload = adLoader
        this.holder = nativeInfo
    }

    /**
     * Dialog form: the dialog methods read holder's lazy value as the Handler, and they post or
     * cancel extra on that Handler as the auto-hide task.
     */
    constructor() {
        this.host = lazy(LazyProvider(6))
        this.holder = lazy(LazyProvider(7))
        this.extra = DeferredTask(this, 9)
    }

    /**
     * Analytics form, built by getInstance. It keeps the application context rather than the one
     * passed in and sets up VaidUtils with it. payload gets VERSION_NAME read by reflection, or an
     * empty string if the class or field is missing or is not a String. holder gets the first OS
     * version property, or the second one when the first is empty. sendEvent reports these values
     * as palm_ver and os_v.
     */
    constructor(context: Context) {
        host = context.applicationContext
        VaidUtils.setup(
            host as Context, "palmid", 7710,
            false, false
        )
        var version = ""
        try {
            val buildConfigClass = Class.forName("tech.belraria.id.BuildConfig")
            version = buildConfigClass.getField("VERSION_NAME").get(null) as String
        } catch (ignored: Exception) {
        }
        payload = version
        var systemProperty = ComponentUtils.getSystemProperty("ro.tranos.version")
        if (TextUtils.isEmpty(systemProperty)) {
            systemProperty = ComponentUtils.getSystemProperty("ro.os_product.version")
        }
        holder = systemProperty
    }

    /**
     * Download form: download() passes all four fields on to PlayerDownloadUtils.startDownload.
     */
    constructor(activity: FragmentActivity, handle: MultiLambda, task: SoundDownloadAction?, subject: PlayerSubject) {
        this.host = activity
        this.payload = subject
        this.holder = handle
        this.extra = task
    }

    /**
     * A null list becomes an empty ImmutableList, so host is never null in this form.
     */
    constructor(
        list: ImmutableList<*>?,
        swipeHandler: SwipeGestureHandler,
        stateHolder: MultiStateHolder,
        planConverter: AdPlanConverter
    ) {
        this.host = list?.let { ImmutableList.copyOf(it) } ?: ImmutableList.of<Any?>()
        this.payload = swipeHandler
        this.holder = stateHolder
        this.extra = planConverter
    }

    /**
     * host must be the AdsDTO from the ad-click form.
     */
    override fun onUrlChanged(url: String) {
        AthenaReporter.reportUrl(this.host as AdsDTO, url)
    }

    /**
     * Treats a successful load as an ad click. It builds a DownUpPointBean from the touch-down and
     * touch-up coordinates recorded on the MediaView plus the ad view's measured height and width.
     * AdClickHandler then handles the click, Athena tracks it, and the native listener is told.
     * Nothing happens when the MediaView has no adView.
     */
    override fun onLoadSuccess() {
        val mediaView = extra as MediaView
        val adView = mediaView.adView
        if (adView != null) {
            val adLoader = payload as AdLoader?
            val nativeLoader = adLoader as? NativeAdLoader
            val context = adView.context
            val bean = DownUpPointBean(
                mediaView.downX, mediaView.downY, mediaView.upX, mediaView.upY,
                adView.measuredHeight, adView.measuredWidth
            )
            // Click is enabled only for a NativeAdLoader whose config allows it. A null loader or
            // any other loader type yields false and also skips the listener notification below.
            val clickEnabled = nativeLoader != null && nativeLoader.config.clickEnabled
            val ad = host as AdsDTO
            AdClickHandler.handleClick(context, ad, bean, clickEnabled, false)
            AthenaReporter.trackClick(ad)
            if (nativeLoader != null) {
                val listenerHolder = nativeLoader.listenerHolder
                if (listenerHolder != null) {
                    // If the listener holder or the listener it hands out is null, the
                    // notification stops, but the click has already been handled and tracked.
                    val listener = listenerHolder.obtainListener()
                    if (listener != null) {
                        val nativeInfo = holder as TaNativeInfo
                        listener.onNativeAdClick(nativeInfo)
                        listenerHolder.notifyClick(nativeInfo.adItem, nativeInfo.image)
                    }
                }
            }
        }
    }

    /**
     * Load errors are ignored.
     */
    override fun onLoadError() {
    }


    /**
     * Download form only. The SoundDownloadAction may be null, but the other three casts need the
     * fields set by that constructor.
     */
    override fun download() {
        PlayerDownloadUtils.startDownload(
            host as FragmentActivity,
            payload as PlayerSubject,
            holder as MultiLambda,
            extra as SoundDownloadAction?
        )
    }

    /**
     * Adds the click time in epoch milliseconds and the language of the first configured locale.
     * The language is left out only when getResources returns null.
     */
    fun trackAgreementClick(button: String, uav: String, pv: String) {
        val context = host as Context
        val resources: Resources? = context.getResources()
        val bundle = androidx.media3.common.ReportHelpers.a("button", button)
        bundle.putLong("dt", System.currentTimeMillis())
        if (resources != null) {
            bundle.putString("lang", context.getResources().getConfiguration().getLocales()[0].getLanguage())
        }
        bundle.putString("uav", uav)
        bundle.putString("pv", pv)
        sendEvent(bundle, "agreement_up_bt_cl")
    }

    fun trackBindEnd(result: Int, bindStatus: Int, type: String) {
        val bundle = Bundle()
        bundle.putString("ti_s_type", type)
        bundle.putInt("bind_status", bindStatus)
        bundle.putInt("ti_i_result", result)
        sendEvent(bundle, "bind_end")
    }

    fun trackBindResult(result: Int, type: String, reason: String) {
        val bundle = Bundle()
        bundle.putInt("ti_i_result", result)
        bundle.putString("ti_s_type", type)
        // action is always 0 for this event.
        bundle.putInt("action", 0)
        // An empty reason is left out of the bundle.
        if (!TextUtils.isEmpty(reason as CharSequence)) {
            bundle.putString("reason", reason)
        }
        sendEvent(bundle, "bing_tp_result")
    }

    /**
     * Dismisses the tracked dialog only when asked, but always forgets it. It then releases the
     * shared ad helper and sets the load state to IDEL, so the next checkAutoDownload loads again,
     * and cancels any pending auto-hide. Any Throwable, including a cast failure, is swallowed.
     */
    fun dismissDownloadDialog(dismiss: Boolean) {
        try {
            if (dismiss) {
                val dlg = payload as SoundDownloadingWithAdDialog?
                dlg?.dismissAllowingStateLoss()
            }
            payload = null
            // The shared ad data is touched only while AdCacheHolder's owner reference still gives
            // a LifecycleCoroutineScope. The block creates the data and a helper if they are
            // absent, as the other dialog methods do. With no owner, nothing is released, but the
            // hide task is still cancelled.
            val owner = AdCacheHolder.ownerRef?.get() as LifecycleCoroutineScope?
            val data = if (owner != null) {
                if (AdCacheHolder.downloadAdData == null) {
                    AdCacheHolder.downloadAdData = PlayerDownloadAdData()
                }
                AdCacheHolder.downloadAdData?.apply {
                    if (adHelper == null)
                        adHelper = CommonNativeAdHelper("FmAudioDownloadingSheetScene", owner).apply {
                            sourceTag = "sounds_downloading"
                        }
                }
                AdCacheHolder.downloadAdData
            } else null
            data?.apply {
                adHelper?.release(0)
                adHelper = null
                adLoadState = AdLoadState.IDEL
            }
            ((holder as Lazy<*>).value as Handler).removeCallbacks(extra as DeferredTask)
        } catch (_: Throwable) {
        }
    }

    fun trackGetSmsResult(result: Int, smsCnt: Int, reason: String, loginType: String) {
        val bundle = Bundle()
        bundle.putInt("ti_i_result", result)
        bundle.putString("reason", reason)
        bundle.putString("login_type", loginType)
        bundle.putInt("sms_cnt", smsCnt)
        sendEvent(bundle, "get_sms_result")
    }

    fun trackVerifyPasswordResult(result: Int, reason: String) {
        val bundle = ValueUtils.bundleWithInt(result, "ti_i_result")
        if (!TextUtils.isEmpty(reason as CharSequence)) {
            bundle.putString("reason", reason)
        }
        sendEvent(bundle, "verify_password_result")
    }

    fun trackLoginEnd(time: Long, loginBy: String, reason: String, result: Int) {
        val bundle = Bundle()
        bundle.putString("login_by", loginBy)
        bundle.putInt("ti_i_result", result)
        bundle.putString("reason", reason)
        bundle.putLong("time", time)
        sendEvent(bundle, "login_end")
    }

    fun trackLoginShow(source: String, record: String) {
        val bundle = Bundle()
        // An empty source is reported as other, and an empty record is omitted.
        bundle.putString("source", if (TextUtils.isEmpty(source as CharSequence)) "other" else source)
        if (!TextUtils.isEmpty(record as CharSequence)) {
            bundle.putString("ti_s_record", record)
        }
        sendEvent(bundle, "login_show")
    }

    fun trackLoginStart(picCount: Int, smsCount: Int, emsCount: Int, loginBy: String) {
        val bundle = Bundle()
        bundle.putString("login_by", loginBy)
        bundle.putInt("pic_cnt", picCount)
        bundle.putInt("sms_cnt", smsCount)
        bundle.putInt("ems_cnt", emsCount)
        sendEvent(bundle, "login_start")
    }

    fun trackLoginAutofill(page: String) {
        val bundle = Bundle()
        bundle.putString("ti_s_page", page)
        sendEvent(bundle, "login_autofill")
    }

    /**
     * reason may be null here; a null or empty reason is omitted.
     */
    fun trackModifyAddressResult(result: Int, reason: String?) {
        val bundle = ValueUtils.bundleWithInt(result, "ti_i_result")
        if (!TextUtils.isEmpty(reason as CharSequence?)) {
            bundle.putString("reason", reason)
        }
        sendEvent(bundle, "modify_addres_result")
    }

    fun trackBindShow(bindStatus: Int, source: String, type: String) {
        val bundle = ValueUtils.bundleWithStrings("source", source, "ti_s_type", type)
        bundle.putInt("bind_status", bindStatus)
        sendEvent(bundle, "bind_show")
    }

    fun trackResetFinish(result: Int, reason: String) {
        val bundle = Bundle()
        bundle.putInt("ti_i_result", result)
        bundle.putString("reason", reason)
        sendEvent(bundle, "reset_finish")
    }

    /**
     * Starts loading the downloading-sheet ad before a download begins. It goes on only for a
     * non-empty media id, a businessFrom that is neither empty nor listen_now, a subject type of
     * null or 1, an activity that contains the player main container, a download state of INIT,
     * and a live owner scope.
     */
    fun checkAutoDownload(activity: Activity, uiState: PlayerUiState) {
        if (uiState.mediaId.isEmpty()) {
            return
        }
        val businessFrom = uiState.businessFrom
        if (businessFrom.isNullOrEmpty() || businessFrom == "listen_now") {
            return
        }
        val st = uiState.subjectType
        if (st == null || st == 1) {
            if (activity.findViewById<View>(R.id.player_main_container) == null) {
                return
            }
            if (st == 1 || st == null) {
                if (uiState.downloadState == DownloadState.INIT) {
                    val owner = AdCacheHolder.ownerRef?.get() as LifecycleCoroutineScope?
                    val adData = if (owner != null) {
                        if (AdCacheHolder.downloadAdData == null) {
                            AdCacheHolder.downloadAdData = PlayerDownloadAdData()
                        }
                        AdCacheHolder.downloadAdData?.apply {
                            if (adHelper == null)
                                adHelper = CommonNativeAdHelper("FmAudioDownloadingSheetScene", owner).apply {
                                    sourceTag = "sounds_downloading"
                                }
                        }
                        AdCacheHolder.downloadAdData
                    } else null
                    if (adData != null) {
                        // Only an idle or failed load starts a new one. The state becomes LOADING
                        // before the helper runs, so calls made while loading or after success do
                        // nothing. Any pending auto-hide is cancelled first.
                        when (adData.adLoadState) {
                            AdLoadState.IDEL, AdLoadState.FAILED -> {
                                ((holder as Lazy<*>).value as Handler).removeCallbacks(extra as DeferredTask)
                                adData.adLoadState = AdLoadState.LOADING
                                adData.adHelper?.runAction(ActionInvoker(adData, 16))
                            }

                            else -> {}
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true when a download dialog is showing after the call. It needs a live activity and
     * a download state of START, WAIT or DOWNLOADING. A finishing or destroyed activity also
     * dismisses any tracked dialog.
     */
    fun showDownloadDialog(
        activity: Activity,
        coroutineScope: CoroutineScope,
        uiState: PlayerUiState,
        snapshot: DownloadSnapshot,
        content: String,
        actionBlock: (() -> Unit)?,
    ): Boolean {

        if (activity.isFinishing || activity.isDestroyed) {
            dismissDownloadDialog(true)
            return false
        }
        if (uiState.downloadState != DownloadState.START && uiState.downloadState != DownloadState.WAIT && uiState.downloadState != DownloadState.DOWNLOADING) {
            return false
        }

        val owner = AdCacheHolder.ownerRef?.get() as LifecycleCoroutineScope?
        val data = if (owner != null) {
            if (AdCacheHolder.downloadAdData == null) {
                AdCacheHolder.downloadAdData = PlayerDownloadAdData()
            }
            AdCacheHolder.downloadAdData?.apply {
                if (adHelper == null)
                    adHelper = CommonNativeAdHelper("FmAudioDownloadingSheetScene", owner).apply {
                        sourceTag = "sounds_downloading"
                    }
            }
            AdCacheHolder.downloadAdData
        } else null

        // A dialog is shown only once the shared ad reached SUCCEED. On FAILED, a
        // DownloadPromptRunnable with 5000L is posted to the progress handler instead, when a
        // subject exists. Every other state, including no owner, returns false.
        when (data?.adLoadState) {
            AdLoadState.SUCCEED -> {}
            AdLoadState.FAILED -> {
                uiState.playerSubject?.let { subject ->
                    DownloadProgressController.handler.post(
                        DownloadPromptRunnable(
                            subject,
                            activity,
                            content,
                            actionBlock,
                            5000L
                        )
                    )
                }
                return false
            }

            else -> {
                return false
            }
        }


        (this.payload as SoundDownloadingWithAdDialog?).let {
            // An already visible tracked dialog only gets its message replaced, so repeated
            // progress updates reuse one dialog.
            if (it?.isDialogShowing() == true) {
                it.setMessage(content)
                return true
            }
        }

        SoundDownloadingWithAdDialog(SoundDownloadingFrom.AUDIO_PLAYER).apply {
            onShowCallback = androidx.work.impl.utils.CallbackSwitch(
                this,
                7,
                content,
                actionBlock
            ) as () -> Unit
            onDismissCallback = DispatchInvoker(this@SoundDownloadingAdTracker, 14) as () -> Unit
            // The new dialog is stored before showing, so the next call finds it through
            // isDialogShowing and dismissDownloadDialog can close it.
            this@SoundDownloadingAdTracker.payload = this
            showSafely(activity, "SoundDownloadingWithAdDialog2")
            // Any earlier hide task is cancelled before a new one may be posted, so at most one
            // auto-hide from this path is pending.
            val handlerLazy = this@SoundDownloadingAdTracker.holder as Lazy<*>
            val hideTask = this@SoundDownloadingAdTracker.extra as DeferredTask
            (handlerLazy.value as Handler).removeCallbacks(hideTask)

            val owner = AdCacheHolder.ownerRef?.get() as LifecycleCoroutineScope?
            val data = if (owner != null) {
                if (AdCacheHolder.downloadAdData == null) {
                    AdCacheHolder.downloadAdData = PlayerDownloadAdData()
                }
                AdCacheHolder.downloadAdData?.apply {
                    if (adHelper == null)
                        adHelper = CommonNativeAdHelper("FmAudioDownloadingSheetScene", owner).apply {
                            sourceTag = "sounds_downloading"
                        }
                }
                AdCacheHolder.downloadAdData
            } else null
            val sceneName = data?.adHelper?.sceneName ?: ""
            // 场景配置中的 autoClose（秒），读取失败时按 0 处理
            val autoHide = runCatching {
                NonAdSceneConfigCache.getSceneConfig(sceneName)?.get("autoClose")?.asInt
            }.getOrNull() ?: 0
            // For example, autoClose 3 posts the hide task 3 * 1000 = 3000 ms later. A value of 0,
            // a missing config or a failed read posts nothing.
            if (autoHide > 0) {
                (handlerLazy.value as Handler).postDelayed(hideTask, autoHide * 1000L)
            }
            // The downloading-audio preloads run on the caller's scope each time a new dialog is
            // created.
            AdPreloadHelper.executeDownloadingAudioPreloads(coroutineScope)

        }

        return true
    }

    /**
     * If a dialog is visible, switches it to the success icon and message with the confirm button
     * disabled, and returns true. Otherwise it posts a DownloadProgressTask for the snapshot id
     * with 5000L to the progress handler. It returns false only when that id is empty.
     */
    fun showDownloadPrompt(
        activity: Activity,
        uiState: PlayerUiState,
        snapshot: DownloadSnapshot,
        content: String,
    ): Boolean {
        (payload as SoundDownloadingWithAdDialog?).let {
            if (it != null && it.isDialogShowing()) {
                it.setIcon(R.drawable.ic_player_download_suc_red)
                it.setMessage(content)
                it.binding?.confirmButton?.isEnabled = false
                return true
            }
        }

        val id = snapshot.id.takeIf { it.isNotEmpty() } ?: return false
        DownloadProgressController.handler.post(
            DownloadProgressTask(
                id,
                activity,
                content,
                5000L
            )
        )
        return true
    }

    fun sendEvent(extras: Bundle?, event: String) {
        val bundle = androidx.media3.common.ReportHelpers.a("bp_v", "2.1")
        // payload and holder are read as Strings, so this works on the analytics form; host must
        // be a Context or null.
        bundle.putString("palm_ver", this.payload as String?)
        bundle.putString("os_v", this.holder as String?)
        val context = this.host as Context?
        val networkInfo = if (context != null) {
            (context.getSystemService("connectivity") as ConnectivityManager).activeNetworkInfo
        } else null
        // net_work is 1 only when the context's active network exists and is available. It is 0
        // when there is no context or no network.
        val netWork = if (networkInfo?.isAvailable == true) 1 else 0
        bundle.putInt("net_work", netWork)
        if (!TextUtils.isEmpty(regionCode)) {
            bundle.putString("region", regionCode)
        }
        // Extras are added last, so a caller key with the same name replaces a common field. The
        // merged bundle then goes to TornetraUtils under the event name.
        extras?.let { bundle.putAll(it) }
        TornetraUtils.executeBiddingWithBundle(event, 7710, bundle)
    }

    companion object {
        @Volatile
        @JvmField
        var instance: SoundDownloadingAdTracker? = null

        /**
         * Double-checked locking on the class, with a volatile field, means concurrent first calls
         * build one instance. Later calls ignore their context argument.
         */
        @JvmStatic
        fun getInstance(context: Context): SoundDownloadingAdTracker {
            if (instance == null) {
                synchronized(SoundDownloadingAdTracker::class.java) {
                    if (instance == null) {
                        instance = SoundDownloadingAdTracker(context)
                    }
                }
            }
            return instance as SoundDownloadingAdTracker
        }

        /**
         * Hashes the UTF-8 bytes of content with SHA-256 and stores the ComponentUtils.toHex form.
         * Empty content, or a failure to get the algorithm or charset, stores an empty string.
         * Either way cacheVersion is reset to 0.
         */
        @JvmStatic
        fun cacheSha256Id(content: String) {
            var sha256String = ""
            if (!TextUtils.isEmpty(content as CharSequence)) {
                try {
                    val digest = MessageDigest.getInstance("SHA-256")
                    digest.update(content.toByteArray(charset("UTF-8")))
                    sha256String = ComponentUtils.toHex(digest.digest())
                } catch (e: NoSuchAlgorithmException) {
                    e.printStackTrace()
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }
            }
            DeviceInfo.cacheVersion = 0
            DeviceInfo.cachedSha256Id = sha256String
        }
    }
}
