package events

import android.util.SparseArray
import androidx.media3.common.FlagSet
import androidx.media3.exoplayer.analytics.AnalyticsListener

/**
 * The player events of one round as the analytics listeners get them: the flags of the events
 * that happened and the event time recorded for each flag.
 */
class PlaybackEvents {
    var flags: FlagSet? = null
    var eventTimes: SparseArray<AnalyticsListener.EventTime>? = null
}
