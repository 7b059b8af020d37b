package play

import android.net.Uri
import com.google.android.exoplayer2.upstream.DataSpec
import java.util.Locale

/** RTP helpers of the RTSP data channels. */
object PlayReporter {
    /** The spec an RTP channel opens to receive on [port] of every local address (0 lets the system pick). */
    @JvmStatic
    fun specFor(port: Int): DataSpec =
        DataSpec(Uri.parse(String.format(Locale.US, "%s://%s:%d", "rtp", "0.0.0.0", port)))
}
