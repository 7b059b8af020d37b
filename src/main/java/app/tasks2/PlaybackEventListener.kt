package app.tasks2

import androidx.media3.common.PlaybackException
import events.PlaybackEvents

/**
 * A playback analytics listener as the event dispatcher calls it: each event comes with the
 * [EventTime] it happened at and its value (a media item, parameters, tracks, decoder or video
 * size details, or some other output); [onEvents] follows a round of events with all their flags.
 */
interface PlaybackEventListener {
    fun onMediaEvent(eventTime: EventTime, value: Any?)

    fun onParametersEvent(eventTime: EventTime, value: Any?)

    fun onTracksEvent(eventTime: EventTime, value: Any?)

    fun onPlayerError(eventTime: EventTime, error: PlaybackException)

    fun onDecoderEvent(eventTime: EventTime, value: Any?)

    fun onVideoSizeEvent(eventTime: EventTime, value: Any?)

    fun onOutputEvent(eventTime: EventTime, value: Any?)

    fun onEvents(player: Any?, events: PlaybackEvents)
}
