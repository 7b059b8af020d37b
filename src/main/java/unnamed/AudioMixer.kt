/*
 * Mixes in two passes: the music is first decoded whole into a temporary raw PCM file beside the
 * config file, then the recording is decoded block by block. Each recording block has the matching
 * music frames, read back through PcmReader, added to it, and is then handed to an AacWriter. That
 * writer is created once the recording's PCM format is known. The shared cancelled flag is checked
 * inside each decode loop. The single instance and @Synchronized on mix keep runs from
 * overlapping.
 */
package unnamed

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Mixes background music under a recording: both are decoded to 16-bit PCM, the music is scaled
 * by volume (0-100), resampled to the recording's rate and channels and added, and the sum is
 * encoded as AAC into an MPEG-4 file as long as the recording. Music shorter than the recording
 * leaves silence at the end. One mix runs at a time; cancel stops it.
 */
class AudioMixer private constructor() {

    /**
     * Volatile because cancel is not synchronized and is called from another thread while mix
     * holds the monitor and polls the flag.
     */
    @Volatile
    private var cancelled = false

    fun cancel() {
        cancelled = true
    }

    /**
     * Writes the mix of mainPath and bgmPath to outPath. The settings are noted in configPath.
     * callback gets (progress 0-100, true) while mixing and (100, true) at the end, or (0, false)
     * when the mix fails; nothing after cancel.
     */
    @Synchronized
    fun mix(
        configPath: String,
        mainPath: String,
        bgmPath: String,
        outPath: String,
        volume: Int,
        mainDurationMs: Long,
        bgmDurationMs: Long,
        callback: (Int, Boolean) -> Unit
    ) {
        // Reset at the start so a cancel aimed at an earlier mix does not stop this one.
        cancelled = false
        val workDir = File(configPath).parentFile ?: File(outPath).parentFile
        val bgmPcm = File(workDir, "bgm.pcm")
        // writePcm appends, so any leftover file from an earlier run must be removed before
        // decoding starts.
        bgmPcm.delete()
        try {
            File(configPath).writeText(
                "main=$mainPath\nbgm=$bgmPath\nvolume=$volume\nmainDuration=$mainDurationMs\nbgmDuration=$bgmDurationMs\n"
            )
            // The music is decoded completely before the recording is touched. A null format means
            // the mix was cancelled, and the method then returns with no callback.
            val bgmFormat = decode(bgmPath, null) { pcm, count -> writePcm(bgmPcm, pcm, count) } ?: return
            val reader = PcmReader(bgmPcm, bgmFormat.channels)
            // For example, volume 50 gives 0.5, and 150 is clamped to 1.0.
            val gain = volume.coerceIn(0, 100) / 100f
            var encoder: AacWriter? = null
            // Counts recording frames across all blocks, because the blocks differ in length and
            // the music position depends on the running total.
            var frame = 0L
            var lastProgress = -1
            try {
                // The encoder is built in onFormat, which decode fires before the first block, so
                // encoder!! inside onPcm is never null.
                val mainFormat = decode(mainPath, { format ->
                    encoder = AacWriter(outPath, format.sampleRate, format.channels)
                }) { pcm, count ->
                    val format = encoder!!
                    val channels = format.channels
                    val bgmFrame = IntArray(bgmFormat.channels)
                    var i = 0
                    // Only whole frames are mixed; a tail shorter than one frame is written as it
                    // is.
                    while (i + channels <= count) {
                        // Takes the music frame at or before the same moment, with no
                        // interpolation: at 48000 Hz recording and 44100 Hz music, frame 48000
                        // maps to 44100.
                        val bgmIndex = frame * bgmFormat.sampleRate / format.sampleRate
                        reader.frame(bgmIndex, bgmFrame)
                        for (c in 0 until channels) {
                            // Mono music goes to every channel; for a mono recording the first two
                            // music channels are averaged; otherwise channel c takes music channel
                            // c, or the last music channel when the music has fewer.
                            val music = if (bgmFormat.channels == 1) bgmFrame[0]
                            else if (channels == 1) (bgmFrame[0] + bgmFrame[1]) / 2
                            else bgmFrame[minOf(c, bgmFormat.channels - 1)]
                            // The sum is formed as an Int before clamping: 30000 plus 5000 gives
                            // 35000, which is stored as 32767.
                            val sum = pcm[i + c] + (music * gain).toInt()
                            pcm[i + c] = sum.coerceIn(Short.MIN_VALUE.toInt(), Short.MAX_VALUE.toInt()).toShort()
                        }
                        i += channels
                        frame++
                    }
                    format.write(pcm, count)
                    if (mainDurationMs > 0) {
                        // frame*1000/sampleRate is the recording time done in ms. For example,
                        // 240000 frames at 48000 Hz is 5000 ms, which is 50 of a 10000 ms
                        // recording. It is capped at 99 so that only the end reports 100.
                        val progress = (frame * 1000 / format.sampleRate * 100 / mainDurationMs).toInt().coerceIn(0, 99)
                        if (progress != lastProgress) {
                            lastProgress = progress
                            callback(progress, true)
                        }
                    }
                }
                reader.close()
                // A null main format means cancelled: the partial output is deleted and no
                // callback is made.
                if (mainFormat == null) {
                    encoder?.release()
                    File(outPath).delete()
                    return
                }
                // finish sends end of stream and stops the muxer, which completes the file; the
                // finally block only releases.
                encoder!!.finish()
            } finally {
                reader.close()
                encoder?.release()
            }
            callback(100, true)
        } catch (e: Exception) {
            android.util.Log.e(TAG, "mix failed", e)
            File(outPath).delete()
            // Any failure deletes the output, but the failure callback is skipped when the mix was
            // cancelled.
            if (!cancelled) callback(0, false)
        } finally {
            // The temporary music file is removed on every path.
            bgmPcm.delete()
        }
    }

    private class PcmFormat(val sampleRate: Int, val channels: Int)

    private fun writePcm(file: File, pcm: ShortArray, count: Int) {
        /**
         * Little-endian to match what PcmReader expects; the file is reopened in append mode for
         * each block.
         */
        val bytes = ByteBuffer.allocate(count * 2).order(ByteOrder.LITTLE_ENDIAN)
        bytes.asShortBuffer().put(pcm, 0, count)
        BufferedOutputStream(FileOutputStream(file, true)).use { it.write(bytes.array()) }
    }

    /**
     * Decodes the audio track of path, handing each block of interleaved samples to onPcm (the
     * array may be changed). onFormat hears the PCM format before the first block. Gives the
     * format, or null when cancelled.
     */
    private fun decode(path: String, onFormat: ((PcmFormat) -> Unit)?, onPcm: (ShortArray, Int) -> Unit): PcmFormat? {
        val extractor = MediaExtractor()
        // Until the try/finally further down starts, each setup step releases what earlier steps
        // created before rethrowing.
        val track = try {
            extractor.setDataSource(path)
            AudioCutter.selectAudioTrack(extractor)
        } catch (e: Exception) {
            extractor.release()
            throw e
        }
        val inFormat = extractor.getTrackFormat(track)
        // Taken from the track for now; a format change reported by the decoder replaces it before
        // any output is passed on.
        var format = PcmFormat(inFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE), inFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT))
        var formatTold = false
        val codec = try {
            MediaCodec.createDecoderByType(inFormat.getString(MediaFormat.KEY_MIME)!!)
        } catch (e: Exception) {
            extractor.release()
            throw e
        }
        try {
            codec.configure(inFormat, null, null, 0)
            codec.start()
        } catch (e: Exception) {
            codec.release()
            extractor.release()
            throw e
        }
        val info = MediaCodec.BufferInfo()
        var inputDone = false
        var shorts = ShortArray(0)
        try {
            while (true) {
                // Checked once per loop pass; returning here still stops and releases the codec in
                // the finally block.
                if (cancelled) return null
                if (!inputDone) {
                    val inIndex = codec.dequeueInputBuffer(10_000)
                    if (inIndex >= 0) {
                        val buffer = codec.getInputBuffer(inIndex)!!
                        val size = extractor.readSampleData(buffer, 0)
                        if (size < 0) {
                            // After the last sample an empty buffer flagged end-of-stream is
                            // queued so the decoder flushes its remaining output.
                            codec.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                            inputDone = true
                        } else {
                            codec.queueInputBuffer(inIndex, 0, size, extractor.sampleTime, 0)
                            extractor.advance()
                        }
                    }
                }
                val outIndex = codec.dequeueOutputBuffer(info, 10_000)
                if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    val out = codec.outputFormat
                    format = PcmFormat(out.getInteger(MediaFormat.KEY_SAMPLE_RATE), out.getInteger(MediaFormat.KEY_CHANNEL_COUNT))
                } else if (outIndex >= 0) {
                    // onFormat fires on the first real output buffer, so it sees any format change
                    // reported before it.
                    if (!formatTold) {
                        formatTold = true
                        onFormat?.invoke(format)
                    }
                    val out = codec.getOutputBuffer(outIndex)!!
                    out.position(info.offset)
                    out.limit(info.offset + info.size)
                    val samples = out.order(ByteOrder.nativeOrder()).asShortBuffer()
                    val count = samples.remaining()
                    // The array only grows and is reused; onPcm must read just the first count
                    // values.
                    if (shorts.size < count) shorts = ShortArray(count)
                    samples.get(shorts, 0, count)
                    codec.releaseOutputBuffer(outIndex, false)
                    if (count > 0) onPcm(shorts, count)
                    if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) break
                }
            }
            // Reached when the decoder produced no output buffers, so the caller still gets the
            // format and can create its encoder.
            if (!formatTold) onFormat?.invoke(format)
            return format
        } finally {
            codec.stop()
            codec.release()
            extractor.release()
        }
    }

    /** Reads frames of a raw 16-bit little-endian PCM file in order; past its end frames are silent. */
    private class PcmReader(file: File, private val channels: Int) {
        /**
         * A missing file, such as music that decoded to no samples, makes every frame silent.
         */
        private val input = if (file.exists()) RandomAccessFile(file, "r") else null
        /**
         * Two bytes per sample, so total frames equal bytes divided by 2 and by channels.
         */
        private val totalFrames = (file.length() / 2 / channels)
        private val window = ShortArray(4096 * channels)
        private var windowStart = -1L
        private var windowFrames = 0

        fun frame(index: Long, out: IntArray) {
            if (input == null || index >= totalFrames) {
                out.fill(0)
                return
            }
            // Reloads only when the index falls outside the cached window; a window at 0 holding
            // 4096 frames is replaced by 4096..8191 when frame 4096 is asked for.
            if (windowStart < 0 || index < windowStart || index >= windowStart + windowFrames) {
                windowStart = index
                // Near the end of the file the window is shorter than 4096 frames.
                windowFrames = minOf(4096L, totalFrames - index).toInt()
                val bytes = ByteArray(windowFrames * channels * 2)
                input.seek(index * channels * 2)
                input.readFully(bytes)
                ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(window, 0, windowFrames * channels)
            }
            val offset = ((index - windowStart) * channels).toInt()
            for (c in 0 until channels) out[c] = window[offset + c].toInt()
        }

        fun close() {
            input?.close()
        }
    }

    /** Encodes interleaved 16-bit PCM as AAC-LC into an MPEG-4 file. */
    private class AacWriter(path: String, val sampleRate: Int, val channels: Int) {
        private val codec: MediaCodec
        private val muxer = MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        private val info = MediaCodec.BufferInfo()
        private var track = -1
        private var framesWritten = 0L
        private var released = false

        init {
            val format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channels)
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC)
            format.setInteger(MediaFormat.KEY_BIT_RATE, 128_000)
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16 * 1024)
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC)
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            codec.start()
        }

        fun write(pcm: ShortArray, count: Int) {
            var offset = 0
            while (offset < count) {
                val inIndex = codec.dequeueInputBuffer(10_000)
                if (inIndex >= 0) {
                    val buffer = codec.getInputBuffer(inIndex)!!
                    buffer.clear()
                    // Queues as many whole frames as fit: a 16384-byte buffer holds 8192 shorts,
                    // which is 8192 samples for stereo.
                    val n = minOf(count - offset, buffer.capacity() / 2 / channels * channels)
                    buffer.order(ByteOrder.nativeOrder()).asShortBuffer().put(pcm, offset, n)
                    // Timestamps come from frames queued so far: 96000 frames at 48000 Hz gives
                    // 2000000 us.
                    val timeUs = framesWritten * 1_000_000 / sampleRate
                    codec.queueInputBuffer(inIndex, 0, n * 2, timeUs, 0)
                    framesWritten += n / channels
                    offset += n
                }
                // Output is drained on every pass, even when no input buffer was free, so the
                // encoder can free its input buffers.
                drain(false)
            }
        }

        fun finish() {
            while (true) {
                // Keeps draining until an input buffer is free to carry the end-of-stream flag.
                val inIndex = codec.dequeueInputBuffer(10_000)
                if (inIndex >= 0) {
                    codec.queueInputBuffer(inIndex, 0, 0, framesWritten * 1_000_000 / sampleRate, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                    break
                }
                drain(false)
            }
            // Waits for the end-of-stream output so every encoded frame reaches the muxer before
            // stop.
            drain(true)
            muxer.stop()
        }

        private fun drain(untilEnd: Boolean) {
            while (true) {
                val outIndex = codec.dequeueOutputBuffer(info, 10_000)
                when {
                    // Returns when nothing is ready unless draining to the end, in which case it
                    // keeps waiting.
                    outIndex == MediaCodec.INFO_TRY_AGAIN_LATER -> if (!untilEnd) return
                    outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                        // The muxer can only start once the encoder reports its output format;
                        // until then track stays -1 and no sample is written.
                        track = muxer.addTrack(codec.outputFormat)
                        muxer.start()
                    }
                    outIndex >= 0 -> {
                        val buffer = codec.getOutputBuffer(outIndex)!!
                        if (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) {
                            // Codec-config buffers hold setup data the muxer already got through
                            // the format, so they are not written as samples.
                            info.size = 0
                        }
                        if (info.size > 0 && track >= 0) {
                            buffer.position(info.offset)
                            buffer.limit(info.offset + info.size)
                            muxer.writeSampleData(track, buffer, info)
                        }
                        codec.releaseOutputBuffer(outIndex, false)
                        if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) return
                    }
                }
            }
        }

        fun release() {
            // mix may call release twice, once on the cancelled path and once in its finally
            // block, and this makes the second call do nothing.
            if (released) return
            released = true
            codec.release()
            try {
                muxer.release()
            } catch (ignored: IllegalStateException) {
            }
        }
    }

    companion object {
        private const val TAG = "AudioMixer"
        private val INSTANCE = AudioMixer()

        @JvmStatic
        fun getInstance(): AudioMixer = INSTANCE
    }
}
