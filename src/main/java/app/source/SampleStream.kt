package app.source

import app.ui2.MultiStateHolder
import com.google.android.exoplayer2.decoder.DecoderInputBuffer

/**
 * A renderer's stream of samples: whether data is ready, reading the next format or sample into
 * the holders (giving back what was read), skipping to a position, and any load error.
 */
interface SampleStream {
    fun isReady(): Boolean

    fun maybeThrowError()

    fun readData(up: MultiStateHolder, down: DecoderInputBuffer, eventType: Int): Int

    /** Skips samples up to positionUs; gives back how many were skipped. */
    fun skipData(positionUs: Long): Int
}
