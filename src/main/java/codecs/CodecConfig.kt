package codecs

import android.media.MediaCrypto
import android.media.MediaFormat
import android.view.Surface
import mediacodec.CodecInfo

/** How to set up a platform codec: which codec (by its info's name), the format, the output surface and the crypto session. */
class CodecConfig(
    val codecInfo: CodecInfo,
    val mediaFormat: MediaFormat,
    val surface: Surface?,
    val crypto: MediaCrypto?
)
