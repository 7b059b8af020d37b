package codec

import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Bundle
import android.os.Handler
import android.view.Surface
import java.nio.ByteBuffer

/**
 * Drives one MediaCodec for the renderers: input and output buffer indexes, queueing (plain and
 * secure), releasing or discarding output, the output surface and frame-rendered listener,
 * parameters, flush and release.
 */
interface CodecAdapter {
    fun setVideoScalingMode(mode: Int)

    fun setParameters(params: Bundle)

    fun queueInputBuffer(index: Int, offset: Int, flags: Int, presentationTimeUs: Long)

    fun getOutputFormat(): MediaFormat

    fun queueSecureInputBuffer(
        index: Int,
        decoderInputBuffer: androidx.media3.decoder.CryptoInfo,
        presentationTimeUs: Long,
        flags: Int
    )

    fun getInputBuffer(index: Int): ByteBuffer?

    fun setOutputSurface(surface: Surface)

    fun flush()

    fun releaseOutputBuffer(index: Int, releaseTimestampNs: Long)

    /** A free input buffer's index, or a negative value when none is free. */
    fun dequeueInputBufferIndex(): Int

    /** A ready output buffer's index (its info filled in), or a negative MediaCodec INFO_ value. */
    fun dequeueOutputBufferIndex(bufferInfo: MediaCodec.BufferInfo): Int

    fun getOutputBuffer(index: Int): ByteBuffer?

    fun setOnFrameRenderedListener(listener: androidx.media3.exoplayer.mediacodec.MediaCodecAdapter.OnFrameRenderedListener, handler: Handler)

    fun detachOutputSurface()

    /** Gives the output buffer back without rendering it. */
    fun discardOutputBuffer(index: Int)

    fun release()
}
