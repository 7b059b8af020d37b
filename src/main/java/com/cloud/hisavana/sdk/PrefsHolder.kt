package com.cloud.hisavana.sdk

import android.content.Context
import android.content.SharedPreferences

/** The account pages' stored settings (the app's own preferences file) with the context to read them. */
class PrefsHolder private constructor(
    @JvmField val context: Context,
    @JvmField val prefs: SharedPreferences,
) {
    companion object {
        @JvmStatic
        fun get(context: Context): PrefsHolder {
            val app = context.applicationContext ?: context
            return PrefsHolder(app, app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE))
        }
    }
}
