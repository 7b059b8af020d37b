/*
 * Maps an integer selector to one value: an MMKV store, the device's total memory in GiB, services
 * fetched from ServiceLocator, API clients from ServiceGenerator, a BlurHashTransform, or a new
 * AppLiveData. The class implements () -> Any?, so an instance can be handed to Kotlin's lazy().
 * Each invoke runs its branch again, so any caching comes from the Lazy that wraps it. Callers get
 * Any? back and must cast it to the type their selector produces.
 */
package com.transsion.base.deps.player

import app.registry3.HistoryService as AlbumDataService
import app.ugc.AlbumViewState
import android.app.ActivityManager
import android.content.Context
import androidx.lifecycle.AppLiveData
import voiceapi.AudioService
import category.CategoryPageNavigator
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV
import com.therouter.RouterContext
import com.transsion.base.ServiceLocator
import com.transsion.base.image.blurhash.BlurHashTransform
import com.transsion.fm.appplayer.PlayerActivity
import com.transsion.fm.appplayer.api.PlayerAPI
import com.transsion.fm.player.api.PlayerApi
import com.transsion.fm.player.api.PlayerMarker
import config.ConfigService
import hn.DownloadService2
import app.support.AppLogUtils
import network.ServiceGenerator
import app.syvanix.SyvaNixEntry
import radio.RadioPlayer

/**
 * Lazy value initializers; [selector] chooses which value is created.
 */
class PlayerLazyProvider(@JvmField val selector: Int) : () -> Any? {

    override fun invoke(): Any? {
        // Selectors outside the listed range fall to the else branch and get the AudioService, the
        // same value as 20 and 22.
        return when (selector) {
            0 -> MMKV.mmkvWithID("player_mmkv_radioRanking")
            1 -> {
                // Total device memory in GiB, 0.0 when unavailable
                var totalMemoryGb = 0.0
                try {
                    val context = RouterContext.b
                    // Without a context the system service is never queried and the result stays
                    // 0.0.
                    if (context != null) {
                        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                        if (activityManager != null) {
                            val memoryInfo = ActivityManager.MemoryInfo()
                            activityManager.getMemoryInfo(memoryInfo)
                            // totalMem is in bytes, and dividing by 1024^3 gives binary gigabytes.
                            // For example, 8589934592 bytes gives exactly 8.0 and 6442450944 gives
                            // 6.0.
                            totalMemoryGb = memoryInfo.totalMem / (1024.0 * 1024.0 * 1024.0)
                        }
                    }
                } catch (e: Exception) {
                    // Any exception while reading memory is logged with the RadioPreloadConfig tag
                    // and the value stays 0.0, so callers must read 0.0 as unknown rather than as
                    // a real size.
                    AppLogUtils.logWarningThrowable(e, "RadioPreloadConfig", false, "Failed to get total memory")
                }
                totalMemoryGb
            }
            // The cast throws if ServiceLocator returns null or an object of another type, so the
            // failure appears when the lazy value is first read.
            2 -> ServiceLocator.getService(PlayerMarker::class.java) as PlayerMarker
            3 -> ServiceLocator.getService(DownloadService2::class.java) as DownloadService2
            4 -> ServiceLocator.getService(SyvaNixEntry::class.java) as SyvaNixEntry
            5 -> ServiceLocator.getService(CategoryPageNavigator::class.java) as CategoryPageNavigator
            6 -> {
                val application = Utils.getApp()
                // Built with the application object from Utils.getApp() rather than a screen-level
                // context.
                BlurHashTransform(application, 10)
            }
            7 -> ServiceLocator.getService(DownloadService2::class.java) as DownloadService2
            8 -> ServiceLocator.getService(RadioPlayer::class.java) as RadioPlayer
            // Every AppLiveData branch builds a new, empty holder on each invoke, so different
            // selectors never share an instance.
            9 -> AppLiveData<Any?>()
            10 -> ServiceLocator.getService(AlbumDataService::class.java) as AlbumDataService
            11 -> ServiceLocator.getService(PlayerMarker::class.java) as PlayerMarker
            12 -> ServiceLocator.getService(ConfigService::class.java) as ConfigService
            13 -> ServiceLocator.getService(AlbumViewState::class.java) as AlbumViewState
            14 -> AppLiveData<Any?>()
            15 -> AppLiveData<Any?>()
            16 -> AppLiveData<Any?>()
            17 -> AppLiveData<Any?>()
            18 -> AppLiveData<Any?>()
            19 -> AppLiveData<Any?>()
            20 -> ServiceLocator.getService(AudioService::class.java) as AudioService
            21 -> AppLiveData<Any?>()
            22 -> ServiceLocator.getService(AudioService::class.java) as AudioService
            // No player page prepares anything ahead here; nothing asks for 23.
            23 -> null
            // Both API branches go through the shared ServiceGenerator instance; 28 does the same
            // for the PlayerAPI interface from the appplayer package.
            24 -> ServiceGenerator.getInstance().createService(PlayerApi::class.java) as PlayerApi
            25 -> ServiceLocator.getService(AlbumDataService::class.java) as AlbumDataService
            26 -> ServiceLocator.getService(AlbumDataService::class.java) as AlbumDataService
            27 -> ServiceLocator.getService(AlbumDataService::class.java) as AlbumDataService
            28 -> ServiceGenerator.getInstance().createService(PlayerAPI::class.java) as PlayerAPI
            else -> ServiceLocator.getService(AudioService::class.java) as AudioService
        }
    }
}
