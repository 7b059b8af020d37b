package track

import app.dispatch3.ByteArrayReader

/** Receives one track's format and samples: the sample bytes, then each sample's metadata. */
interface TrackOutput {
    fun format(format: androidx.media3.common.Format?)

    /** Takes length bytes from data (at its position) as sample data. */
    fun sampleData(data: ByteArrayReader, length: Int, flags: Int)

    /** Ends a sample: its time, flags, size, the offset of its end from the data written, and its encryption data if any. */
    fun sampleMetadata(timeUs: Long, flags: Int, size: Int, offset: Int, cryptoData: Any?)
}
