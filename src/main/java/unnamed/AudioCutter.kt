package unnamed

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import java.io.File
import java.nio.ByteBuffer

/**
 * Removes spans from an audio file without re-encoding: the compressed samples of the audio
 * track outside the spans are copied into an MPEG-4 file, with later samples moved earlier by
 * the time removed before them.
 */
object AudioCutter {

    /** A span to remove, from start to end in ms of the source. */
    data class Range(val start: Long, val end: Long)

    /**
     * Writes src without the ranges to dst. progress gets the share of the source done (0..1),
     * ending with 1. Throws when the source has no audio track or can't be written as MPEG-4;
     * dst is then deleted.
     */
    @JvmStatic
    fun cut(src: String, dst: String, ranges: List<Range>, durationMs: Long, progress: (Float) -> Unit) {
        val spans = ranges.filter { it.end > it.start }.sortedBy { it.start }
        val extractor = MediaExtractor()
        var muxer: MediaMuxer? = null
        try {
            extractor.setDataSource(src)
            val track = selectAudioTrack(extractor)
            val format = extractor.getTrackFormat(track)
            muxer = MediaMuxer(dst, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            val outTrack = muxer.addTrack(format)
            muxer.start()
            val buffer = ByteBuffer.allocate(maxSampleSize(format))
            val info = MediaCodec.BufferInfo()
            val totalUs = if (durationMs > 0) durationMs * 1000 else 1L
            var lastReported = -1f
            while (true) {
                val size = extractor.readSampleData(buffer, 0)
                if (size < 0) break
                val timeUs = extractor.sampleTime
                val timeMs = timeUs / 1000
                if (spans.none { timeMs >= it.start && timeMs < it.end }) {
                    var removedUs = 0L
                    var coveredMs = Long.MIN_VALUE
                    for (span in spans) {
                        if (span.end <= timeMs) {
                            val from = maxOf(span.start, coveredMs)
                            if (span.end > from) removedUs += (span.end - from) * 1000
                            coveredMs = maxOf(coveredMs, span.end)
                        }
                    }
                    info.set(0, size, (timeUs - removedUs).coerceAtLeast(0L), extractor.sampleFlags)
                    muxer.writeSampleData(outTrack, buffer, info)
                }
                val done = (timeUs.toFloat() / totalUs).coerceIn(0f, 1f)
                if (done - lastReported >= 0.01f) {
                    lastReported = done
                    progress(done)
                }
                extractor.advance()
            }
            muxer.stop()
            progress(1f)
        } catch (e: Exception) {
            File(dst).delete()
            throw e
        } finally {
            try {
                muxer?.release()
            } catch (ignored: IllegalStateException) {
            }
            extractor.release()
        }
    }

    /** Selects the first audio track and gives its index; throws when there is none. */
    internal fun selectAudioTrack(extractor: MediaExtractor): Int {
        for (i in 0 until extractor.trackCount) {
            if (extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true) {
                extractor.selectTrack(i)
                return i
            }
        }
        throw IllegalArgumentException("no audio track")
    }

    internal fun maxSampleSize(format: MediaFormat): Int =
        if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
            maxOf(format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE), 64 * 1024)
        } else {
            256 * 1024
        }
}
