package app.tasks2

import android.media.metrics.PlaybackSession

/** Sends the events of one playback to the platform's media metrics session for it. */
class EventReporter(@JvmField val playbackSession: PlaybackSession)
