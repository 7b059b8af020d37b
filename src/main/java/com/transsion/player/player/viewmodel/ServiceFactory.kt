/*
 * Produces one dependency or value per integer kind, chosen each time invoke runs, so callers can
 * hold a ServiceFactory as a lazy provider and cast the Any? result. Most branches create a fresh
 * object or do a lookup on every call. Kind 16 instead assembles a SunflowerAppState, wires
 * further ServiceFactory instances (17, 18) into it as providers, and returns the shared
 * SunflowerClient.instance. Any kind without a branch, including 2 and negative values, yields a
 * new ReportTracker.
 */
package com.transsion.player.player.viewmodel

import analytics2.ReportTracker
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Point
import android.net.Uri
import android.view.WindowManager
import androidx.lifecycle.AppLiveData
import androidx.room.MultiLambda
import com.blankj.utilcode.util.CommonUtils
import com.tencent.mmkv.MMKV
import com.transsion.base.ServiceLocator
import com.transsion.base.deps.utils.ActivityLifecycleManager
import com.transsion.fm.deeplink.DeeplinkActivity
import com.transsion.fm.syvanix.provider.SyvaNixDownloadProvider
import com.transsion.fm.syvanix.provider.SyvaNixMusicAudioProvider
import com.transsion.lib.push.R
import com.transsion.push.tpush.PushCallback
import com.transsion.push.tpush.TokenFetchListener
import com.transsion.push.utils.FsnConfigUtils
import com.transsion.shorttv.subtitle.manager.SubtitleManager
import com.transsion.shorttv.ui.adapter.EpisodeAdapter
import com.transsion.sunflower.SunflowerAppState
import com.transsion.sunflower.SunflowerClient
import config.ConfigService
import deeplink.DeeplinkApi
import syvanix.playlist.PlayListItemProvider
import app.push.api.PushMessageApi
import router.ServiceRouter
import app.screen.ScreenHolder
import syvanix.ExposureTracker
import syvanix.UnlockPrefs

class ServiceFactory(private val kind: Int) : () -> Any? {
    /**
     * Nothing is memoised, so kinds such as 0, 12, 15, 20, 23 and 26 to 28 return a new object on
     * each call.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> AppLiveData<Any?>()
        1 -> CommonUtils.f()
        3 -> com.transsion.push.bean.PushConfigHelper.getConfig()
        4 -> com.transsion.push.bean.PushConfigHelper.getDefaultConfig()
        5 -> com.transsion.push.bean.PushConfigHelper.getCachedConfig()
        6 -> MMKV.mmkvWithID("PermanentRushMsg")
        7 -> {
            // "window" is the value of Context.WINDOW_SERVICE. With no WindowManager the base
            // height is -1, and CommonUtils.c(80) is still subtracted.
            val windowManager = CommonUtils.f().getSystemService("window") as WindowManager?
            val screenHeight = if (windowManager != null) {
                val point = Point()
                windowManager.defaultDisplay.getSize(point)
                point.y
            } else -1

            screenHeight - CommonUtils.c(80)
        }
        // Kinds 8 and 21 run the same lookup. The cast to a non-null type throws if getService
        // returns null.
        8 -> ServiceRouter.getInstance()
            .getService(PushMessageApi::class.java) as PushMessageApi
        9 -> CommonUtils.f()
            .resources.getDimension(R.dimen.push_permanent_image_width).toInt()
        10 -> CommonUtils.f()
            .resources.getDimension(R.dimen.push_permanent_image_height).toInt()
        11 -> MMKV.mmkvWithID("NoticePermission")
        12 -> TokenFetchListener()
        13 -> ServiceRouter.getInstance()
            .getService(com.transsion.push.tpush.TPushService::class.java) as com.transsion.push.tpush.TPushService
        14 -> ServiceLocator.getService(ConfigService::class.java) as ConfigService
        15 -> PushCallback()
        // The client state is built on every call, even when SunflowerClient.instance already
        // exists. In that case the state built here is dropped.
        16 -> {
            val context = CommonUtils.f()
            val sunflowerAppState = SunflowerAppState(context)
            sunflowerAppState.iconResId = R.mipmap.ic_notification_logo
            val packageName = CommonUtils.f().packageName
            // FLAG_DEBUGGABLE is read only when CommonUtils.y(packageName) is false. A lookup failure
            // counts as not debuggable.
            val isDebuggable = if (!CommonUtils.y(packageName)) {
                try {
                    val packageInfo = CommonUtils.f().packageManager
                        .getApplicationInfo(packageName, 0)
                    (packageInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                    false
                }
            } else false

            sunflowerAppState.pendingFlag =  isDebuggable
            // These are stored as providers rather than values. Kind 17 yields true while the app
            // is not in the foreground, and kind 18 always yields false.
            sunflowerAppState.playerViewModel =  ServiceFactory(17)
            sunflowerAppState.secondaryPlayerViewModel =  ServiceFactory(18)

            // When the loaded config is null, no deep link is read and intent stays null.
            val localConfig = FsnConfigUtils.loadConfig()

            sunflowerAppState.config =  localConfig
            val deepLink = localConfig?.deepLink

            var output: Intent? = null
            if (deepLink != null) {
                val baseUri = Uri.parse(deepLink)
                // 添加参数
                val uri = baseUri.buildUpon()
                    .appendQueryParameter("channel", "alive")
                    .build()
                // With a registered DeeplinkApi the intent targets DeeplinkActivity explicitly.
                // Otherwise it is an implicit VIEW intent restricted to this app's package. Both
                // carry SINGLE_TOP and CLEAR_TOP, so an existing instance of the target is brought
                // forward instead of being stacked again.
                output =
                    if (ServiceRouter.getInstance().getService(DeeplinkApi::class.java) != null) {
                        Intent(CommonUtils.f(), DeeplinkActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                            action = Intent.ACTION_VIEW
                            data = uri
                        }
                    } else {
                        Intent(Intent.ACTION_VIEW, uri).apply {
                            setPackage(CommonUtils.f().packageName)
                            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                        }
                    }
            }
            sunflowerAppState.intent = output


            sunflowerAppState.primaryDatabase = MultiLambda(24)
            sunflowerAppState.secondaryDatabase = MultiLambda(25)
            // Double-checked creation: the unlocked read skips the lock when a client already
            // exists. The second read inside the lock stops two threads that both saw null from
            // each building a client.
            val lock = SunflowerClient.lock
            var instance = SunflowerClient.instance
            if (instance == null) {
                synchronized(lock) {
                    instance = SunflowerClient.instance ?: SunflowerClient(sunflowerAppState)
                    SunflowerClient.instance = instance
                }
            }
            instance
        }
        17 -> !ActivityLifecycleManager.isInForeground()
        18 -> {
            val cachedConfig = FsnConfigUtils.config
            false
        }
        19 -> MMKV.mmkvWithID("notification")
        20 -> com.transsion.push.utils.PushNoticeHelper()
        21 -> ServiceRouter.getInstance()
            .getService(PushMessageApi::class.java) as PushMessageApi
        22 -> {
            // Kinds 22 and 25 return null when ScreenHolder has no provider, so their callers must
            // handle a null result.
            if (ScreenHolder.provider != null) SyvaNixMusicAudioProvider() else null
        }
        23 -> SubtitleManager()
        // Returns the stored language short name, or null when the key is unset.
        24 -> UnlockPrefs.getPrefs().getString("k_language_short_name", null)
        25 -> {
            val hasProvider = ScreenHolder.provider != null
            if (hasProvider) SyvaNixDownloadProvider() else null
        }
        26 -> PlayListItemProvider()
        27 -> {
            val layoutId = com.transsion.shorttv.R.layout.short_tv_item_episode
            val adapter = EpisodeAdapter(layoutId, null)
            // The adapter starts with no episode data and with selectedPosition at -1, which is
            // below any real position.
            adapter.selectedPosition =  -1
            adapter
        }
        28 -> ExposureTracker()
        else -> ReportTracker()
    }
}
