package com.transsion.push.utils

import android.content.pm.PackageManager
import app.AppContextHolder

/**
 * The push app id and key, read from the application's manifest meta-data (PUSH_APP_ID,
 * PUSH_APP_KEY); empty when the manifest has none.
 */
object PushAppInfo {

    /** Whether a push notification was clicked in this process. */
    @JvmField
    var clicked: Boolean = false

    @JvmStatic
    fun getAppId(): String = metaData("PUSH_APP_ID")

    @JvmStatic
    fun getAppKey(): String = metaData("PUSH_APP_KEY")

    private fun metaData(name: String): String = try {
        val context = AppContextHolder.getApp()
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        info.metaData?.get(name)?.toString().orEmpty()
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }
}
