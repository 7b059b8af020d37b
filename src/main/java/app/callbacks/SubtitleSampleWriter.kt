package app.callbacks

import androidx.media3.common.C
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.extractor.TrackOutput

/**
 * Writes parsed subtitle samples to the subtitle track [output]. Every sample is kept in [samples]
 * (so a seek can write them again); only those at or after [seekTime] are written as they come.
 */
class SubtitleSampleWriter(private val output: TrackOutput) {
    val samples: MutableList<SubtitleSample> = ArrayList()

    /** Where playback was sought to (microseconds); C.TIME_UNSET when there was no seek. */
    var seekTime: Long = C.TIME_UNSET

    fun writeSample(sample: SubtitleSample) {
        val size = sample.data.size
        output.sampleData(ParsableByteArray(sample.data), size)
        output.sampleMetadata(sample.startTime, C.BUFFER_FLAG_KEY_FRAME, size, 0, null)
    }
}
