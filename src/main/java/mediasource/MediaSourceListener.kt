package mediasource

import androidx.media3.exoplayer.source.MediaSource
import mediadata.LoadData

/** Hears the data a media source loads, with the window and media period it belongs to. */
interface MediaSourceListener {
    fun onLoadData(windowIndex: Int, periodId: MediaSource.MediaPeriodId?, data: LoadData)
}
