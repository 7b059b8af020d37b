package eventtrack

import com.transsion.athena.data.TrackData
import com.transsion.ga.VaidUtils

/**
 * Reports page events of the player screens through the analytics tracker (app id 7710): a page
 * browse, a click, or a named event on a page, each with its values.
 */
object EventTracker {
    private const val APP_ID = 7710L

    @JvmStatic
    fun trackBrowse(page: String, params: Map<String, String?>) {
        send("browse", page, params)
    }

    @JvmStatic
    fun trackClick(page: String, params: Map<String, String?>) {
        send("click", page, params)
    }

    @JvmStatic
    fun trackEvent(page: String, event: String, params: Map<String, String?>) {
        send(event, page, params)
    }

    private fun send(event: String, page: String, params: Map<String, String?>) {
        val data = TrackData().put("page", page)
        for ((key, value) in params) {
            data.put(key, value ?: "")
        }
        VaidUtils.getInstance(APP_ID).track(event, data, APP_ID)
    }
}
