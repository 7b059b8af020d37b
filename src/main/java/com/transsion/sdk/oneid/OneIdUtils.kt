package com.transsion.sdk.oneid

import android.content.Context

/** Shared helpers of the id SDK: its log and the name its preference files start with. */
object OneIdUtils {
    @JvmField
    val logger: OneIdLog.Logger = OneIdLog.LOGGER

    /** The prefix of the SDK's preference files in this app, e.g. "com.example.app_oneid". */
    @JvmStatic
    fun getPrefsPrefix(context: Context?): String {
        requireNotNull(context) { "context is null" }
        return context.packageName + "_oneid"
    }
}
