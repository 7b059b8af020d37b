/*
 * Holds main-screen state: live data for network and cached tab config, loading and failure flags,
 * a BottomTabApi, and a lazily made service treated as the splash ad helper. The companion filters
 * bottom and home tab lists down to types the client knows, with extra device and permission
 * checks for the FM tab.
 */
package com.transsion.fm.main

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.Utils
import unnamed.DeviceUtils
import com.transsion.base.BaseViewModel
import com.transsion.fm.ad.splashad.FmSplashAdHelper
import com.transsion.base.common.data.bean.AppTab
import com.transsion.base.common.data.bean.BottomTabItem
import com.transsion.base.common.data.bean.HomeTabItem
import com.transsion.base.common.data.enum_.BottomTabType
import com.transsion.base.common.data.enum_.HomeTabType
import com.transsion.fm.home.subpage.online.ServiceFactory
import kotlinx.coroutines.flow.MutableStateFlow
import app.support.AppLogUtils
import ads.util.ServiceLocator as ApiProvider

class MainViewModel : BaseViewModel() {
    val tabLiveData = MutableLiveData<AppTab?>()
    val cachedAppTab = MutableLiveData<AppTab?>()
    /**
     * Starts true; SplashAdStatusHandler sets it false for every splash ad status.
     */
    val loadingState = MutableStateFlow(true)
    /**
     * Only LOAD_FAILED sets this to true.
     */
    val hasFailed = MutableStateFlow(false)
    val repository = ApiProvider.getInstance().create(BottomTabApi::class.java)
    val lazyApi = lazy(ServiceFactory(8))

    /** Releases the splash ad helper, if it was made. */
    fun destroyApiTracker() {
        // Checking isInitialized first avoids creating the service only to dispose of it; a value
        // that is not an FmSplashAdHelper is left alone.
        if (lazyApi.isInitialized()) {
            (lazyApi.value as? FmSplashAdHelper)?.destroy()
        }
    }

    companion object {
        /**
         * Returns null when bottomTabs is null, otherwise a new ArrayList in the original order. A
         * non-FM tab stays if its type matches any BottomTabType value. An FM tab stays only if
         * its type is known, the device supports FM, the radio activity resolves and the
         * permission is granted.
         */
        fun filterBottomTabs(appTab: AppTab, context: Context): java.util.ArrayList<BottomTabItem>? {
            val availableTabs = BottomTabType.entries.flatMap { listOf(it.value) }
            return appTab.bottomTabs?.filter { bottomTabItem ->
                if (bottomTabItem.btTabType == BottomTabType.FM.value) {
                    // FM 标签需要系统 FM 应用可用且已授予权限
                    val supported = DeviceUtils.isFmSupported()
                    // The permission is checked and logged for every FM tab, even when the device
                    // does not support FM.
                    val hasPermission = ContextCompat.checkSelfPermission(context, "com.transsion.fmradio.FMRADIO_CMD") == PackageManager.PERMISSION_GRANTED
                    AppLogUtils.logError("AppTab", "fmradio permission: $hasPermission", !hasPermission)
                    // FM needs a known type and DeviceUtils.isFmSupported() to be true before the package manager is
                    // queried.
                    if (availableTabs.contains(bottomTabItem.btTabType) && supported) {
                        val resolvable = try {
                            val intent = Intent()
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.setClassName(
                                "com.transsion.fmradio",
                                "com.android.fmradio.FmMainActivity"
                            )
                            // A null or empty result, or any exception, makes resolvable false and
                            // drops the FM tab.
                            val packageInfoList: List<ResolveInfo>? = Utils.getApp().packageManager.queryIntentActivities(intent, 0)
                            (packageInfoList?.size ?: 0) > 0
                        } catch (e: Exception) {
                            e.printStackTrace()
                            false
                        }
                        resolvable && hasPermission
                    } else {
                        false
                    }
                } else {
                    availableTabs.contains(bottomTabItem.btTabType)
                }
            }?.let { java.util.ArrayList(it) }
        }

        /**
         * Null input returns null; null entries and unknown types are removed, so [null, known,
         * unknown] becomes [known].
         */
        fun filterHomeTabs(appTab: List<HomeTabItem?>?): java.util.ArrayList<HomeTabItem?>? {
            val availableTabs = HomeTabType.entries.flatMap { listOf(it.value) }
            return appTab
                ?.filter { it != null && availableTabs.contains(it.type) }
                ?.let { java.util.ArrayList(it) }
        }
    }

}
