package unnamed

import android.content.Context
import android.content.Intent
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

    /**
     * A tap on one of the app's own notifications (or its float window) opened the app: the
     * message is reported with its type, status (1: clicked) and the level it was shown at.
     */
    fun handleNotificationIntent(intent: Intent) {
        val messageId = intent.getStringExtra("selfMessageId") ?: return
        AnalyticsManager.getInstance().logEvent(
            "fm_notification_click", messageId,
            intent.getIntExtra("selfMessageType", 0),
            intent.getIntExtra("selfStatus", 0),
            intent.getIntExtra("selfLevel", 0)
        )
    }
}
