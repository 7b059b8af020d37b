package eventdispatch

import androidx.media3.exoplayer.source.MediaSource

/** The window and media period that a media source's events are sent for. */
interface DispatchTarget {
    val windowIndex: Int
    val periodId: MediaSource.MediaPeriodId?
}
