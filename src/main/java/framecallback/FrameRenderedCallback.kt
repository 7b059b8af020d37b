package framecallback

import android.media.MediaCodec
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter

/**
 * Passes the platform codec's rendered-frame reports on to a media3 listener, naming [adapter]
 * (the codec adapter that set it up) as their codec; [kind] 3 is the plain codec adapter's.
 */
class FrameRenderedCallback(
    private val adapter: Any,
    private val listener: MediaCodecAdapter.OnFrameRenderedListener,
    private val kind: Int,
) : MediaCodec.OnFrameRenderedListener {
    override fun onFrameRendered(codec: MediaCodec, presentationTimeUs: Long, nanoTime: Long) {
        // A media3 listener takes the report only with a media3 codec adapter to name.
        val codecAdapter = adapter as? MediaCodecAdapter ?: return
        listener.onFrameRendered(codecAdapter, presentationTimeUs, nanoTime)
    }
}
