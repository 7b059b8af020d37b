package app.tasks2

import android.util.SparseArray
import androidx.media3.common.util.ListenerSet
import app.notify.ListenerEvent

/**
 * The playback analytics collector as its posted tasks use it: the event time of now, the event
 * time last recorded for each event flag, and sending an event with its flag to every listener of
 * [listeners].
 */
interface EventTracker {
    val eventTimes: SparseArray<EventTime>

    val listeners: ListenerSet<Any>

    fun currentEventTime(): EventTime

    fun sendEvent(eventTime: EventTime, eventFlag: Int, event: ListenerEvent)
}
