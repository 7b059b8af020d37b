package unnamed

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import java.io.File
import java.nio.ByteBuffer

/**
 * Repeats an audio file: the compressed samples of its audio track are written count times one
 * after the other into an MPEG-4 file, without re-encoding.
 */
object AudioLooper {

    /** Writes src repeated count times (at least once) to dst; dst is deleted when this fails. */
    @JvmStatic
    fun loop(src: String, dst: String, count: Int) {
        val extractor = MediaExtractor()
        var muxer: MediaMuxer? = null
        try {
            extractor.setDataSource(src)
            val track = AudioCutter.selectAudioTrack(extractor)
            val format = extractor.getTrackFormat(track)
            muxer = MediaMuxer(dst, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            val outTrack = muxer.addTrack(format)
            muxer.start()
            val buffer = ByteBuffer.allocate(AudioCutter.maxSampleSize(format))
            val info = MediaCodec.BufferInfo()
            var offsetUs = 0L
            repeat(count.coerceAtLeast(1)) {
                extractor.seekTo(0L, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
                var lastUs = 0L
                var frameUs = 0L
                while (true) {
                    val size = extractor.readSampleData(buffer, 0)
                    if (size < 0) break
                    val timeUs = extractor.sampleTime
                    if (timeUs > lastUs) frameUs = timeUs - lastUs
                    lastUs = timeUs
                    info.set(0, size, offsetUs + timeUs, extractor.sampleFlags)
                    muxer.writeSampleData(outTrack, buffer, info)
                    extractor.advance()
                }
                // The next copy starts one frame after the last sample of this one.
                offsetUs += lastUs + frameUs
            }
            muxer.stop()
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
}
