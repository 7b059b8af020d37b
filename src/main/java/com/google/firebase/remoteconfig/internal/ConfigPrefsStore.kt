package com.google.firebase.remoteconfig.internal

import android.content.Context
import org.json.JSONException
import org.json.JSONObject

/** A config store kept in the app's SharedPreferences under [name]. */
class ConfigPrefsStore(context: Context, name: String) {

    private val prefs = context.getSharedPreferences("frc_$name", Context.MODE_PRIVATE)

    @Volatile
    private var cached: StoredConfigs? = null

    /** The stored configs, or null when nothing was stored. */
    fun c(): StoredConfigs? {
        cached?.let { return it }
        val json = prefs.getString(KEY, null) ?: return null
        return try {
            StoredConfigs.fromJson(JSONObject(json)).also { cached = it }
        } catch (e: JSONException) {
            null
        }
    }

    /** Stores [container] in place of the current configs. */
    fun d(container: StoredConfigs) {
        cached = container
        prefs.edit().putString(KEY, container.toJson().toString()).apply()
    }

    private companion object {
        const val KEY = "container"
    }
}
