/*
 * Stores each remote config as one string under its key in a private SharedPreferences file, and
 * hands out a single shared instance that is built lazily from the app's context.
 */
package configstore

import android.content.Context
import android.content.SharedPreferences
import com.blankj.utilcode.util.Utils

/** The stored remote configs: one JSON string per config key. */
class ConfigPreferences private constructor(private val prefs: SharedPreferences) {

    fun putString(key: String, value: String?) {
        prefs.edit().putString(key, value).apply()
    }

    fun getString(key: String): String? = prefs.getString(key, null)

    companion object {
        private const val NAME = "remote_config_store"

        @Volatile
        private var instance: ConfigPreferences? = null

        @JvmStatic
        fun getInstance(): ConfigPreferences =
            instance ?: synchronized(this) {
                // Checked again under the lock so two threads that both saw null build only one
                // instance.
                instance ?: ConfigPreferences(
                    Utils.getApp().getSharedPreferences(NAME, Context.MODE_PRIVATE)
                ).also { instance = it }
            }
    }
}
