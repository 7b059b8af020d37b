package com.daldalia.audio.waveformview

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.os.Handler
import android.os.Looper
import java.nio.ByteOrder
import kotlin.math.abs
import kotlin.math.ceil

/**
 * The waveform of an audio file: one peak (0..1) per msPerPeak milliseconds of audio, and the
 * audio's length. Built by [Builder], which decodes the file on a worker thread.
 */
class WaveFormData(
    val peaks: FloatArray,
    val msPerPeak: Int,
    val durationMs: Long
) {

    /** The peak at an absolute position in ms, 0 outside the audio. */
    fun peakAt(positionMs: Long): Float {
        if (positionMs < 0) return 0f
        val index = (positionMs / msPerPeak).toInt()
        return if (index < peaks.size) peaks[index] else 0f
    }

    /**
     * Decodes the audio at path to 16-bit PCM and keeps the loudest sample of every window.
     * Windows are 10 ms, made longer when the peaks would take more than a quarter of the memory
     * limit (MB). Progress (0-100) and the result arrive on the main thread; cancel stops the
     * work and nothing more is reported.
     */
    class Builder(private val path: String) {

        interface Callback {
            fun onProgress(progress: Float)
            fun onComplete(waveFormData: WaveFormData)
        }

        private var memoryLimitMb = 64
        @Volatile
        private var cancelled = false
        private val main = Handler(Looper.getMainLooper())

        fun setMemoryLimit(megabytes: Int): Builder {
            memoryLimitMb = megabytes.coerceAtLeast(1)
            return this
        }

        fun cancel() {
            cancelled = true
        }

        fun load(callback: Callback) {
            Thread({
                val data = try {
                    decode(callback)
                } catch (e: Exception) {
                    android.util.Log.e("WaveFormData", "cannot read $path", e)
                    WaveFormData(FloatArray(0), 10, 0L)
                }
                if (data != null && !cancelled) {
                    main.post { if (!cancelled) callback.onComplete(data) }
                }
            }, "wave-form").start()
        }

        private fun decode(callback: Callback): WaveFormData? {
            val extractor = MediaExtractor()
            try {
                extractor.setDataSource(path)
            } catch (e: Exception) {
                extractor.release()
                throw e
            }
            var trackIndex = -1
            var format: MediaFormat? = null
            for (i in 0 until extractor.trackCount) {
                val f = extractor.getTrackFormat(i)
                if (f.getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true) {
                    trackIndex = i
                    format = f
                    break
                }
            }
            if (format == null) {
                extractor.release()
                return WaveFormData(FloatArray(0), 10, 0L)
            }
            extractor.selectTrack(trackIndex)
            val durationUs = if (format.containsKey(MediaFormat.KEY_DURATION)) format.getLong(MediaFormat.KEY_DURATION) else 0L
            val durationMs = durationUs / 1000
            val maxPeaks = memoryLimitMb.toLong() * 1024 * 1024 / 4 / 4
            var msPerPeak = 10
            if (durationMs / msPerPeak > maxPeaks) {
                msPerPeak = ceil(durationMs.toDouble() / maxPeaks).toInt()
            }
            val peaks = FloatArray((durationMs / msPerPeak + 2).toInt())
            var sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
            var channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
            val codec = try {
                MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME)!!)
            } catch (e: Exception) {
                extractor.release()
                throw e
            }
            try {
                codec.configure(format, null, null, 0)
                codec.start()
            } catch (e: Exception) {
                codec.release()
                extractor.release()
                throw e
            }
            val info = MediaCodec.BufferInfo()
            var inputDone = false
            var outputDone = false
            var lastProgress = -1
            try {
                while (!outputDone) {
                    if (cancelled) return null
                    if (!inputDone) {
                        val inIndex = codec.dequeueInputBuffer(10_000)
                        if (inIndex >= 0) {
                            val buffer = codec.getInputBuffer(inIndex)!!
                            val size = extractor.readSampleData(buffer, 0)
                            if (size < 0) {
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
                        val outFormat = codec.outputFormat
                        sampleRate = outFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE)
                        channels = outFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
                    } else if (outIndex >= 0) {
                        val out = codec.getOutputBuffer(outIndex)!!
                        out.position(info.offset)
                        out.limit(info.offset + info.size)
                        val shorts = out.order(ByteOrder.nativeOrder()).asShortBuffer()
                        var frame = 0L
                        val startMs = info.presentationTimeUs / 1000.0
                        while (shorts.remaining() >= channels) {
                            var peak = 0
                            for (c in 0 until channels) {
                                peak = maxOf(peak, abs(shorts.get().toInt()))
                            }
                            val ms = startMs + frame * 1000.0 / sampleRate
                            val index = (ms / msPerPeak).toInt()
                            if (index in peaks.indices) {
                                peaks[index] = maxOf(peaks[index], peak / 32768f)
                            }
                            frame++
                        }
                        codec.releaseOutputBuffer(outIndex, false)
                        if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                            outputDone = true
                        }
                        if (durationUs > 0) {
                            val progress = (info.presentationTimeUs * 100 / durationUs).toInt().coerceIn(0, 100)
                            if (progress != lastProgress) {
                                lastProgress = progress
                                main.post { if (!cancelled) callback.onProgress(progress.toFloat()) }
                            }
                        }
                    }
                }
            } finally {
                codec.stop()
                codec.release()
                extractor.release()
            }
            return WaveFormData(peaks, msPerPeak, durationMs)
        }
    }
}
