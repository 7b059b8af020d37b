/*
 * Bundles many unrelated callback interfaces into one class whose behaviour depends on two fields:
 * a fixed integer `type` and a mutable `target` that each callback casts to the object it needs.
 * Splash video events are forwarded to the view's listener. Retrofit results resume a suspended
 * coroutine continuation. Player download and title actions reach executors and routers. `put`,
 * `putAll` and `build` share a string-keyed map created by the type 5 constructor. A holder only
 * works for the callbacks that match what `target` holds, because every other callback's cast
 * fails with ClassCastException.
 */
package com.transsion.core.pool

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.R.attr
import androidx.appcompat.R.bool
import androidx.appcompat.R.dimen
import androidx.appcompat.R.styleable
import androidx.appcompat.view.menu.MenuBuilder
import callback.ActionCallback
import callback.TickCallback
import channel.AppUtils
import clickaction.ClickAction
import com.blankj.utilcode.util.Utils
import com.cloud.tornetra.sdk.AdActivityManager
import com.cloud.hisavana.sdk.AdLogger
import com.cloud.tornetra.sdk.R
import com.cloud.tornetra.sdk.VideoAdPlaybackListener
import com.cloud.tornetra.sdk.common.activity.ActivityHolder
import com.cloud.tornetra.sdk.common.widget.video.SplashAdVideoView
import com.cloud.sdk.commonutil.util.SafeRunnable
import com.google.android.exoplayer2.PlaybackException
import com.google.android.material.navigation.NavigationView
import com.tornetra.common.utils.AdLogUtil
import com.tornetra.fblibrary.excuter.bidding.BiddingExecutor
import com.tn.lib.net.bean.BaseDto
import com.transsion.base.ServiceLocator
import com.transsion.base.common.data.bean.Content
import com.transsion.base.common.data.bean.UserInfo
import com.transsion.base.deps.utils.ActivityLifecycleManager
import com.transsion.fm.appplayer.utils.PlayerPrefs
import com.transsion.fm.home.subpage.discover.SubDiscoverFragment
import com.transsion.fm.player.AudioPlayerActivity
import com.transsion.fm.player.AudioPlayerDownloadController
import com.transsion.fm.player.PlayerResumeCallback
import com.transsion.fm.player.download.PlayerUiDownloadExecutor
import com.transsion.syvanix_pugc.SyvanixModel
import com.transsion.syvanix_pugc.ui.fragment.ShotTvDialogListFragment
import com.transsion.widgetslib.widget.timepicker.OSDateTimePicker
import com.transsion.widgetslib.widget.timepicker.wheel.OnWheelSelectedListener
import com.transsion.xuanniao.account.help.view.WebViewActivity
import com.transsion.xuanniao.account.login.view.CountrySelectActivity
import com.transsion.xuanniao.account.login.view.LoginActivity
import com.transsion.xuanniao.account.pwd.view.VerifyPwdActivity
import com.transsion.xuanniao.account.verify.view.VerifyAccountActivity
import consumer.ValueConsumer
import device.DeviceInfo
import discover.ItemVisibleListener
import download.DownloadAction
import app.core2.ApiRequests as PlayerActionRegistry
import app.device.DeviceHelper
import java.util.Calendar
import java.util.Objects
import kotlinx.coroutines.CancellableContinuation
import app.kvstore.VShowStore
import app.security.ImageHelper
import login.LoginRouter
import config.ConfigService as LoginApi
import navigator.TitleNavigator
import network.NetworkMonitor
import app.player.ui.PlayerUiState
import provider.ServiceProvider
import report.ShortTvReporter
import retrofit2.HttpException
import router.SubjectRouter
import routerext.SubjectRouterExt
import app.headers.HeaderCache
import syvanix.NextItemListener
import titleaction.TitleAction
import verifypwd.VerifyPwdPresenter

/**
 * One instance serves one role at a time. `onAction` is the only callback that branches on `type`;
 * every other method relies only on the class of `target`.
 */
class MultiTypeHolder : ActionCallback, SafeRunnable, VideoAdPlaybackListener,
    MenuBuilder.Callback, TitleAction, OnWheelSelectedListener,
    TickCallback, ValueConsumer<Any?>, ItemVisibleListener, NextItemListener, DownloadAction, ClickAction,
    retrofit2.Callback<Any?>, ads.listeners.AdListener2 {

    /**
     * Set once by every constructor. It picks the branch in `onAction` and, in the single-argument
     * constructor, the initial `target`.
     */
    @JvmField
    val type: Int

    /**
     * Every method casts this to its own expected class, so it must be assigned before the first
     * callback. Casts written with `as X?` tolerate null; plain casts throw on null.
     */
    @JvmField
    var target: Any? = null

    /**
     * `flag` is not read. `target` stays null until the caller or `forContext` assigns it.
     */
    constructor(type: Int, flag: Boolean) {
        this.type = type
    }

    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    /**
     * Only the listed types get a prepared target; every other type gets the same empty container
     * (the pointer memory of the removed, unused compose pointer-event conversion).
     */
    constructor(type: Int) {
        this.type = type
        // Type 5 is the only branch whose `target` works with `put`, `putAll` and `build`. Type 23
        // reads the download executor from PlayerActionRegistry once, at construction. Type 29
        // wraps ServiceProvider(10) in a Lazy that is first evaluated inside `addCommonParams`.
        // Any type not listed, including 17 and 26, starts with an empty LongSparseArray, which
        // every shown callback would fail to cast until `target` is replaced.
        when (type) {
            5 -> target = LinkedHashMap<String, Any?>()
            // A 10-byte scratch buffer (the ID3 header size).
            16 -> target = com.google.android.exoplayer2.util.ParsableByteArray(10)
            23 -> target = PlayerActionRegistry.downloadExecutor
            // A null `target` makes `onDownloadCancel` and `onDownloadClick` return without
            // acting, because both cast with a nullable type.
            24 -> target = null
            29 -> target = lazy(ServiceProvider(10))
            else -> target = androidx.collection.LongSparseArray<Any?>()
        }
    }

    /**
     * Requires `target` to be the type 5 map. The value is stored under `key`, and a repeated key
     * replaces the earlier value. Null, Boolean, Byte, Int, Long, Float, Double, String and boxed
     * arrays of those classes are stored unchanged. Primitive arrays are copied element by element
     * into new boxed arrays; for example IntArray [3, 7] becomes an Array<Int?> holding 3 and 7.
     * Short, Char and every other class reach the final branch and throw.
     */
    @JvmName("put")
    fun put(value: Any?, key: String) {
        val values = target as LinkedHashMap<String, Any?>
        var storedValue = value
        if (value != null) {
            val valueClass = value::class
            if (!(valueClass == Boolean::class || valueClass == Byte::class || valueClass == Int::class
                        || valueClass == Long::class || valueClass == Float::class || valueClass == Double::class
                        || valueClass == String::class || valueClass == Array<Boolean>::class
                        || valueClass == Array<Byte>::class || valueClass == Array<Int>::class
                        || valueClass == Array<Long>::class || valueClass == Array<Float>::class
                        || valueClass == Array<Double>::class || valueClass == Array<String>::class)
            ) {
                // Primitive arrays are stored as boxed arrays.
                var index = 0
                // Each branch assigns this exactly once, so the compiler accepts the read when it
                // is stored.
                val boxed: Array<*>
                if (valueClass == BooleanArray::class) {
                    val array = value as BooleanArray
                    val length = array.size
                    val result = arrayOfNulls<Boolean>(length)
                    boxed = result
                    while (index < length) {
                        result[index] = array[index]
                        index++
                    }
                } else if (valueClass == ByteArray::class) {
                    val array = value as ByteArray
                    val length = array.size
                    val result = arrayOfNulls<Byte>(length)
                    boxed = result
                    while (index < length) {
                        result[index] = array[index]
                        index++
                    }
                } else if (valueClass == IntArray::class) {
                    val array = value as IntArray
                    val length = array.size
                    val result = arrayOfNulls<Int>(length)
                    boxed = result
                    while (index < length) {
                        result[index] = array[index]
                        index++
                    }
                } else if (valueClass == LongArray::class) {
                    val array = value as LongArray
                    val length = array.size
                    val result = arrayOfNulls<Long>(length)
                    boxed = result
                    while (index < length) {
                        result[index] = array[index]
                        index++
                    }
                } else if (valueClass == FloatArray::class) {
                    val array = value as FloatArray
                    val length = array.size
                    val result = arrayOfNulls<Float>(length)
                    boxed = result
                    while (index < length) {
                        result[index] = array[index]
                        index++
                    }
                } else {
                    // This is reached only after five array checks fail, so DoubleArray is the
                    // last accepted class.
                    if (valueClass != DoubleArray::class) {
                        // The message names both the key and the rejected class. Nothing is
                        // written to the map before the throw.
                        throw IllegalArgumentException("Key " + key + " has invalid type " + valueClass)
                    }
                    val array = value as DoubleArray
                    val length = array.size
                    val result = arrayOfNulls<Double>(length)
                    boxed = result
                    while (index < length) {
                        result[index] = array[index]
                        index++
                    }
                }
                storedValue = boxed
            }
        }
        // `storedValue` is the boxed copy for primitive arrays and the original value in every
        // other case.
        values[key] = storedValue
    }

    /**
     * Each key is cast to String, so a non-String key throws ClassCastException. Entries are added
     * one at a time through `put`, so an invalid value stops the loop and leaves the entries
     * already added in the map.
     */
    @JvmName("putAll")
    fun putAll(values: HashMap<*, *>) {
        for (entry in values.entries) {
            val key = entry.key as String
            put(entry.value, key)
        }
    }

    /**
     * Requires `target` to be the Lazy created for type 29. `event` is not read. session_id,
     * device_id, install_store and net_state are always written. install_ch, install_id and
     * install_share_uid are written only when non-empty. myuserid is written only when user info
     * is available.
     */
    @JvmName("addCommonParams")
    fun addCommonParams(bundle: Bundle, event: String) {
        bundle.putString("session_id", HeaderCache.uuid)
        bundle.putString(
            "device_id",
            DeviceInfo.getDeviceId()
        )
        val application = Utils.getApp()
        bundle.putString(
            "install_store",
            DeviceHelper.getInstallStore(application)
        )
        val installChannel: String? = AppUtils.getInstallChannel()
        // TextUtils.isEmpty is true for both null and "", so a missing channel adds no key.
        if (!TextUtils.isEmpty(installChannel)) {
            bundle.putString("install_ch", installChannel)
        }
        // When the store is null, both install_id and install_share_uid stay empty and are
        // skipped.
        val mmkv = VShowStore.vshowStore
        var installShareUid = ""
        val installId: String = mmkv?.getString("install_id", "") ?: ""
        if (!TextUtils.isEmpty(installId)) {
            bundle.putString("install_id", installId)
        }
        if (mmkv != null) {
            val shareUid = mmkv.getString("install_share_uid", "")
            // A null stored value leaves `installShareUid` at its empty default, so the key is
            // skipped.
            if (shareUid != null) {
                installShareUid = shareUid
            }
        }
        if (!TextUtils.isEmpty(installShareUid)) {
            bundle.putString("install_share_uid", installShareUid)
        }
        // The network state is written as the string form of whatever `getNetState` returns.
        bundle.putString("net_state", NetworkMonitor.getInstance().getNetState().toString())
        // Reading `value` runs the Lazy initializer the first time and reuses its result
        // afterwards. The object must implement both LoginApi and LoginRouter for the second cast
        // to succeed.
        val loginApi = (target as Lazy<*>).value as LoginApi?
        if (loginApi != null) {
            val info: UserInfo? = (loginApi as LoginRouter).getUserInfo()
            if (info != null) {
                // The user id is written as its string form under myuserid.
                bundle.putString("myuserid", info.userId.toString())
            }
        }
    }

    override fun onAction() {
        when (type) {
            // The type 17 holder carries a VerifyPwdPresenter, the same object `onTick` expects.
            // When g() is true this path calls `updateCountdown` with false and 0L, while `onTick`
            // passes true and the remaining millis.
            17 -> {
                val presenter = target as VerifyPwdPresenter
                if (presenter.g()) {
                    (presenter.b as VerifyPwdActivity).updateCountdown(false, 0L)
                }
            }

            else -> {
                // Every type other than 17 expects a VerifyAccountActivity here.
                val activity = target as VerifyAccountActivity
                val intent = Intent(activity, CountrySelectActivity::class.java)
                intent.putExtra("countryCode", activity.presenter.getCountryCode())
                // The result comes back to that activity under its own `countryRequestCode`, so
                // the selected country is handled there, not here.
                activity.startActivityForResult(intent, activity.countryRequestCode)
            }
        }
    }

    /**
     * Checks the same g() condition as the type 17 branch of `onAction`. When it fails the tick is
     * dropped without updating the screen.
     */
    override fun onTick(millis: Long) {
        val presenter = target as VerifyPwdPresenter
        if (!presenter.g()) {
            return
        }
        (presenter.b as VerifyPwdActivity).updateCountdown(true, millis)
    }

    /**
     * `value` must be a BaseDto. A null `data` is still passed on to `saveUserInfo`.
     */
    override fun accept(value: Any?) {
        val dto = value as BaseDto<*>
        val data = dto.data as UserInfo?
        (target as LoginRouter).saveUserInfo(data)
    }

    /**
     * With no adapter, or an adapter without data, the size counts as 0, so every position returns
     * early.
     */
    override fun onItemVisible(position: Int) {
        val fragment = target as SubDiscoverFragment
        val adapter = fragment.adapter
        val list: List<*>? = adapter?.data
        val size = if (list != null) list.size else 0
        if (position >= size) {
            return
        }

        // The adapter is read again after the bounds check. The element is then cast to Content,
        // so any other class at that position throws.
        val currentAdapter = fragment.adapter
        if (currentAdapter != null) {
            currentAdapter.data[position] as Content
        }
    }

    /** The player's download queue calls (kind 23): a cancel under its task key, as onDownloadCancel. */
    override fun onAdLoaded(placementId: String, adData: PlayerUiState) {
        onDownloadCancel(placementId, adData)
    }

    /** The player's download queue calls (kind 23): a start, as onDownloadClick. */
    override fun onAdShown(adData: PlayerUiState) {
        onDownloadClick(adData)
    }

    /**
     * An empty mediaId returns before `target` is read. A null executor makes the call do nothing.
     */
    override fun onDownloadCancel(key: String, state: PlayerUiState) {
        if (state.mediaId.length == 0) {
            return
        }
        val executor = target as PlayerUiDownloadExecutor?
        if (executor != null) {
            executor.cancel(key, state)
        }
    }

    /**
     * A null adapter or null data returns without reporting.
     */
    override fun onNextItemClick(position: Int, duration: Long) {
        val fragment = target as ShotTvDialogListFragment
        val adapter = fragment.episodeAdapter
        if (adapter != null) {
            val list = adapter.data
            if (list != null) {
                // A position at or past the list size returns here.
                if (list.size <= position) {
                    return
                }
                // A negative position passes the size check, and getOrNull then yields null, so a
                // click is reported with a null video. A null page name is reported as "".
                val video = list.getOrNull(position) as SyvanixModel.UGCVideo?
                val pageName = fragment.logViewConfig?.pageName
                ShortTvReporter.reportClick(duration, video, "up Next", if (pageName != null) pageName else "")
            }
        }
    }

    /**
     * Returning false tells MenuBuilder that this callback did not handle the item.
     */
    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        target as NavigationView
        return false
    }

    /**
     * Starts or defers a download. It needs a non-empty mediaId, a non-null executor and a
     * non-null playerSubject. The download starts at once on Wi-Fi or when the hint has been
     * dismissed. Otherwise the hint is shown on a live AudioPlayerActivity, or queued until an
     * activity resumes.
     */
    override fun onDownloadClick(state: PlayerUiState) {
        if (state.mediaId.length == 0) {
            return
        }
        val executor = target as PlayerUiDownloadExecutor?
        if (executor != null) {
            val subject = state.playerSubject
            if (subject != null) {
                val activities = ActivityLifecycleManager.activities
                var audioPlayer: Activity? = null
                var context: ContextWrapper?
                // Look for the top activity that is not finishing.
                if (!activities.isEmpty()) {
                    // The scan goes from the newest entry down to index 0 and stops at the first
                    // activity that is not finishing.
                    var index = activities.size - 1
                    var candidate: Activity? = null
                    context = null
                    while (index >= 0) {
                        try {
                            candidate = activities[index] as Activity?
                            context = candidate
                        } catch (e: Exception) {
                            // A failed read is logged, and the scan moves on to the next lower
                            // index.
                            TitleNavigator.log("ActivityLifecycleManager", e.toString(), false)
                        }
                        if (context != null && !candidate!!.isFinishing) {
                            break
                        }
                        index--
                    }
                } else {
                    context = null
                }

                if (context == null) {
                    val lastActivities = ActivityLifecycleManager.activities
                    // This fallback is used only when the scan found no usable activity. An empty
                    // list leaves `context` null.
                    context = if (!lastActivities.isEmpty()) {
                        android.support.v4.media.session.StringHashHelpers.j(1, lastActivities) as Activity?
                    } else {
                        null
                    }
                }

                if (context == null) {
                    // The application object is the last fallback, so `context` is non-null from
                    // here on.
                    context = Utils.getApp()
                }

                val controller = AudioPlayerDownloadController(1)
                val callback = ImageHelper(13)
                // Only the application context is used for connectivity and for starting the
                // download, so no activity is passed on by this path.
                val applicationContext = context!!.applicationContext
                val systemService = applicationContext.getSystemService("connectivity")
                val manager: ConnectivityManager? =
                    if (systemService is ConnectivityManager) systemService else null
                if (manager != null) {
                    val networkCapabilities = manager.getNetworkCapabilities(manager.activeNetwork)
                    // Transport 1 is Wi-Fi: the download starts right away.
                    if (networkCapabilities != null && networkCapabilities.hasTransport(1)) {
                        controller.startDownload(applicationContext, subject, callback)
                        return
                    }
                }

                // The preference defaults to false, so the hint keeps appearing until that flag is
                // set to true elsewhere.
                if (!PlayerPrefs.get().getBoolean("download_hint_dismiss", false)) {
                    val resumed = ActivityLifecycleManager.activities
                    var index = resumed.size - 1
                    // Looks for the newest AudioPlayerActivity that is neither finishing nor
                    // destroyed. Other activity classes are skipped.
                    while (-1 < index) {
                        val candidate = resumed[index] as Activity?
                        if (candidate is AudioPlayerActivity) {
                            if (!candidate.isFinishing && !candidate.isDestroyed) {
                                audioPlayer = candidate
                                break
                            }
                        }
                        index--
                    }

                    if (audioPlayer != null) {
                        controller.showDownloadHint(audioPlayer, subject, callback)
                        return
                    }

                    // No player on screen: show the hint once an activity resumes.
                    val resumeCallback = PlayerResumeCallback(controller, subject, callback)
                    // The listener is added while holding the ActivityLifecycleManager class lock.
                    synchronized(ActivityLifecycleManager::class.java) {
                        ActivityLifecycleManager.resumeListeners.add(resumeCallback)
                    }
                    return
                }

                // This path runs only when the hint was dismissed and the network is not Wi-Fi.
                controller.startDownload(applicationContext, subject, callback)
            }
        }
    }

    /**
     * `wheel` is not read. The selected index is an offset from START_YEAR, so index 0 means
     * START_YEAR itself.
     */
    override fun onItemSelected(wheel: Int, index: Int) {
        val year = OSDateTimePicker.START_YEAR + index
        val picker = target as OSDateTimePicker
        val calendar = Calendar.getInstance()
        // Calendar field 1 is YEAR, 2 is MONTH and 5 is DAY_OF_MONTH.
        calendar.set(1, year)
        calendar.set(2, picker.month)
        // Setting the day to 1 before the maximum is read keeps the calendar on the chosen month.
        // A larger carried-over day could otherwise roll it into the next month.
        calendar.set(5, 1)
        val actualMaximum = calendar.getActualMaximum(5)
        // The picker's day is clamped to the month length. For example, day 31 in a 30-day month
        // becomes 30, while day 15 is kept.
        picker.setDate(year, picker.month, Math.min(picker.day, actualMaximum))
    }

    /**
     * `target` must be a Context. Sizes are in dp. Traced examples: width 320 and height 568 give
     * 2; 411 by 891 give 3; 550 by 800 give 4; 800 by 1280 give 5.
     */
    @JvmName("getScreenSizeClass")
    fun getScreenSizeClass(): Int {
        val configuration = (target as Context).resources.configuration
        val screenWidthDp = configuration.screenWidthDp
        val screenHeightDp = configuration.screenHeightDp
        // A smallest width or a width above 600 returns 5. Inside this branch the width is at most
        // 600, so the two width-and-height clauses always pass.
        if (configuration.smallestScreenWidthDp <= 600 && screenWidthDp <= 600
            && (screenWidthDp <= 960 || screenHeightDp <= 720) && (screenWidthDp <= 720 || screenHeightDp <= 960)
        ) {
            // With the width under 500, only the last clause can fail. It fails when the width is
            // above 480 and the height is above 640, for example 490 by 700, which returns 4.
            if (screenWidthDp < 500 && (screenWidthDp <= 640 || screenHeightDp <= 480)
                && (screenWidthDp <= 480 || screenHeightDp <= 640)
            ) {
                // Exactly 360 already returns 3. Any smaller width returns 2.
                if (screenWidthDp >= 360) {
                    return 3
                }
                return 2
            }
            return 4
        }
        return 5
    }

    override fun onMenuModeChange(menu: MenuBuilder) {
    }

    override fun onPrepared() {
        val listener = (target as SplashAdVideoView).listener
        if (listener != null) {
            listener.onPrepared()
        }
    }

    /**
     * The continuation is resumed with the call's exception. A coroutine continuation may be
     * resumed only once, so `onResponse` must not also run for the same call.
     */
    override fun onFailure(call: retrofit2.Call<Any?>, e: Throwable) {
        (target as CancellableContinuation<Any?>).resumeWith(Result.failure(e))
    }

    /**
     * `target` must be a LoginActivity. A URL saved in preferences named after the package is
     * preferred; an empty or missing one falls back to the string resource in uiConfig.
     */
    override fun onClick() {
        val activity = target as LoginActivity
        try {
            val sharedPreferences = activity.getSharedPreferences(activity.packageName, 0)
            val url = sharedPreferences.getString("ext_privacy_policy_url", "")
            WebViewActivity.openUrl(
                activity,
                activity.uiConfig.extPrivacyRes,
                if (TextUtils.isEmpty(url)) activity.getString(activity.uiConfig.extPrivacyUrl) else url
            )
            // A missing version is sent as "" under ext_pv with the privacy_policy_cl event.
            val version = sharedPreferences.getString("ext_privacy_policy_version", "")
            val bundle = Bundle()
            bundle.putString("ext_pv", version)
            val event = BiddingExecutor("privacy_policy_cl", 7710)
            event.setBundle(bundle)
            event.submit()
        } catch (e: Exception) {
            // Any Exception from opening the page or submitting the event is caught here, so the
            // click does not propagate it.
            Log.getStackTraceString(e)
        }
    }

    /**
     * A looping view with a video restarts playback first. The listener is notified on every
     * completion, whether or not the video repeats.
     */
    override fun onComplete() {
        val splashView = target as SplashAdVideoView
        val videoView = splashView.videoView
        if (videoView != null && splashView.loop) {
            videoView.repeat()
        }

        val listener = splashView.listener
        if (listener != null) {
            listener.onComplete()
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        val listener = (target as SplashAdVideoView).listener
        if (listener != null) {
            listener.onIsPlayingChanged(isPlaying)
        }
    }

    override fun onPlayerError(error: PlaybackException?) {
        val listener = (target as SplashAdVideoView).listener
        if (listener != null) {
            listener.onPlayerError(error)
        }
    }

    /**
     * `target` must be an ActivityHolder. The top of the ad activity stack is removed only when
     * its hashCode equals the stored `activityHash`. Back is then pressed on the held activity if
     * it still exists and is neither finishing nor destroyed.
     */
    override fun onRun() {
        val activityStack = AdActivityManager.activityStack
        val holder = target as ActivityHolder
        val activityHash = holder.activityHash
        val topActivityRef = activityStack.topActivityRef
        if (topActivityRef != null) {
            val topActivity = topActivityRef.get()
            // A null reference, or a different hash, leaves the stack unchanged.
            if (topActivity != null && topActivity.hashCode() == activityHash) {
                activityStack.remove(topActivity)
            }
        }

        val activity = holder.activityRef.get() as Activity?
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            activity.onBackPressed()
        }
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
        val listener = (target as SplashAdVideoView).listener
        if (listener != null) {
            listener.onVideoSizeChanged(width, height)
        }
    }

    override fun onVolumeChanged(volume: Float) {
        val splashView = target as SplashAdVideoView
        // Only exactly 0.0 shows the closed icon. Any other volume, however small, shows the open
        // icon.
        if (volume == 0.0f) {
            splashView.volumeView.setImageResource(R.drawable.tornetra_volume_close)
        } else {
            splashView.volumeView.setImageResource(R.drawable.tornetra_volume_open)
        }

        val listener = splashView.listener
        if (listener != null) {
            listener.onVolumeChanged(volume)
        }
    }

    override fun onProgress(position: Long, duration: Long, percent: Int) {
        val listener = (target as SplashAdVideoView).listener
        if (listener != null) {
            listener.onProgress(position, duration, percent)
        }
    }

    /**
     * This event is only logged and is not forwarded to the listener.
     */
    override fun onVideoClickToPauseOrPlay(isPlay: Boolean) {
        AdLogger.getInstance().d("SplashAdVideoView", "onVideoClickToPauseOrPlay isPlay $isPlay")
    }

    override fun onFirstFrameRendered() {
        val listener = (target as SplashAdVideoView).listener
        if (listener != null) {
            listener.onFirstFrameRendered()
        }
    }

    /**
     * Copies the type 5 map into WorkManager Data. The values were already limited by `put` to the
     * classes Data accepts.
     */
    @JvmName("build")
    fun build(): androidx.work.Data {
        return androidx.work.Data.Builder().putAll(target as LinkedHashMap<String, Any?>).build()
    }

    /**
     * A successful response with a body resumes normally. A successful response with a null body
     * fails with KotlinNullPointerException naming the service interface and method. Any
     * unsuccessful status fails with HttpException wrapping the response.
     */
    override fun onResponse(call: retrofit2.Call<Any?>, response: retrofit2.Response<Any?>) {
        val continuation = target as CancellableContinuation<Any?>
        if (response.isSuccessful) {
            val body = response.body()
            if (body == null) {
                val request = call.request()
                // Retrofit tags the request with its Invocation, and `!!` throws if that tag is
                // missing.
                val invocation = request.tag(retrofit2.Invocation::class.java)!!
                continuation.resumeWith(
                    Result.failure(
                        KotlinNullPointerException(
                            "Response from " + invocation.service().name + "." + invocation.method().name
                                    + " was null but response body type was declared as non-null"
                        )
                    )
                )
            } else {
                continuation.resumeWith(Result.success(body))
            }
        } else {
            continuation.resumeWith(Result.failure(HttpException(response)))
        }
    }

    override fun onBufferingChanged(isBuffering: Boolean) {
        val listener = (target as SplashAdVideoView).listener
        if (listener != null) {
            listener.onBufferingChanged(isBuffering)
        }
    }

    /**
     * Reads the ActionBar height from the theme's actionBarStyle, in pixels. A missing attribute
     * gives 0. When embedded tabs are off, the height is capped at the stacked maximum, so 168
     * with a cap of 144 returns 144.
     */
    @JvmName("getActionBarHeight")
    fun getActionBarHeight(): Int {
        val attrs = styleable.ActionBar
        val actionBarStyle = attr.actionBarStyle
        val context = target as Context
        val array = context.obtainStyledAttributes(null, attrs, actionBarStyle, 0)
        val layoutDimension = array.getLayoutDimension(styleable.ActionBar_height, 0)
        val resources = context.resources
        val height = if (!(target as Context).resources.getBoolean(bool.abc_action_bar_embed_tabs)) {
            Math.min(layoutDimension, resources.getDimensionPixelSize(dimen.abc_action_bar_stacked_max_height))
        } else {
            layoutDimension
        }
        // The TypedArray is recycled only after both reads and before returning.
        array.recycle()
        return height
    }

    /**
     * A null `target` falls back to PlayerActionRegistry.titleNavigator. When both are null, only
     * a warning is logged. The navigator is checked but not called. The subject opens through the
     * SubjectRouter from ServiceLocator.
     */
    override fun onTitleClick(state: PlayerUiState) {
        val navigator = target as TitleNavigator?
        if ((navigator ?: PlayerActionRegistry.titleNavigator) != null) {
            val subjectId = state.mediaId
            // An empty or null mediaId, or a missing router, does nothing.
            if (subjectId != null && subjectId.length != 0) {
                val router = ServiceLocator.get(SubjectRouter::class.java) as SubjectRouter?
                if (router != null) {
                    val extra = state.businessFrom
                    // A null businessFrom is passed as "".
                    SubjectRouterExt.openSubject(router, subjectId, extra ?: "", "")
                }
            }
        } else {
            Log.w("DefaultTitleAction", "onTitleClick(): \u8bf7\u6ce8\u5165 TitleNavigator")
        }
    }

    companion object {
        @Volatile
        @JvmField
        var sharedInstance: MultiTypeHolder? = null

        @JvmStatic
        @JvmName("forContext")
        fun forContext(context: Context): MultiTypeHolder {
            // Type 26 with a Context target suits `getScreenSizeClass` and `getActionBarHeight`,
            // which both cast `target` to Context.
            val holder = MultiTypeHolder(26, false)
            holder.target = context
            return holder
        }
    }
}
