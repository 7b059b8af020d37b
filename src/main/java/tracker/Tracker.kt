package tracker

import android.content.Context
import android.os.Bundle
import app.analytics3.SoundDownloadingAdTracker

/** The account screens' click tracking: `Tracker.of(screen).click(extras, event)` sends through the account event tracker. */
class Tracker private constructor(private val target: SoundDownloadingAdTracker) {
    fun click(extras: Bundle?, event: String) {
        target.sendEvent(extras, event)
    }

    companion object {
        @JvmStatic
        fun of(context: Context): Tracker = Tracker(SoundDownloadingAdTracker.getInstance(context))
    }
}
