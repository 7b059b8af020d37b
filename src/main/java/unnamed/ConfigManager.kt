package unnamed

import android.content.Context
import com.daldalia.xradio.core.MainApp

/**
 * The app's remote configuration: prepare() loads the values saved from the last fetch, and the
 * app marks it ready once startup has settled.
 */
object ConfigManager {
    private const val PREFS = "remote_config"

    private val values = HashMap<String, String>()

    @Volatile
    var isReady = false

    fun prepare() {
        val prefs = MainApp.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        synchronized(values) {
            values.clear()
            for ((key, value) in prefs.all) {
                if (value != null) values[key] = value.toString()
            }
        }
    }

    fun getConfig(key: String): String? = synchronized(values) { values[key] }
}
