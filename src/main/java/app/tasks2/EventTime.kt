package app.tasks2

import androidx.media3.exoplayer.analytics.AnalyticsListener

/** The playback event tracker's event time: media3's analytics event time. */
typealias EventTime = AnalyticsListener.EventTime
