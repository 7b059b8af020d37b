/*
 * Fetches the tab configuration, filters its home and bottom tabs, and posts it to cachedAppTab.
 * It then stops if the result matches tabLiveData in version and tab counts. Otherwise a result
 * with bottom tabs is saved to MMKV as JSON. Any exception is printed and dropped.
 */
package com.transsion.fm.main

import android.content.Context
import android.text.TextUtils
import category.CategoryConstants
import com.blankj.utilcode.util.GsonUtils
import app.support.AppLogUtils
import app.media4.MmkvProvider

internal suspend fun MainViewModel.getAppTab(context: Context) {
    try {
        // An empty apkPath falls back to the default path before the request.
        if (TextUtils.isEmpty(CategoryConstants.apkPath)) {
            CategoryConstants.apkPath = CategoryConstants.defaultApkPath.value
        }
        val response = repository.getBottomTabList(CategoryConstants.apkPath)
        val tab = response.data
        val homeTabs = MainViewModel.filterHomeTabs(tab?.homeTabs)
        tab?.resetHomeTabs(homeTabs)
        if (tab != null) {
            tab.bottomTabs = MainViewModel.filterBottomTabs(tab, context)
        }
        AppLogUtils.logError("AppInit", "fetch from net end " + tab?.bottomTabs?.size, true)
        cachedAppTab.postValue(tab)
        val value = tabLiveData.value
        // Nulls compare as equal here, so a null response with no current tab also returns early.
        if (value?.version == tab?.version
            && value?.homeTabs?.size == tab?.homeTabs?.size
            && value?.bottomTabs?.size == tab?.bottomTabs?.size
        ) {
            return
        }
        if (tab?.bottomTabs?.isNotEmpty() == true) {
            MmkvProvider.getMmkv().putString("key_app_tab_v2", GsonUtils.toJson(tab))
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
