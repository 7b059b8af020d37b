package tracking

import android.content.Context
import android.os.Bundle
import app.analytics3.SoundDownloadingAdTracker

/** The account centre's event reporter: events go out through the app's analytics tracker. */
class EventTracker private constructor(private val context: Context) {

    /** Sends an event with its values (none when null). */
    fun logEvent(values: Bundle?, event: String) {
        SoundDownloadingAdTracker.getInstance(context).sendEvent(values, event)
    }

    companion object {
        @JvmStatic
        fun get(context: Context): EventTracker = EventTracker(context.applicationContext)
    }
}
