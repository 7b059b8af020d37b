package mediacodec

/**
 * A platform codec as the player chose it: its name (what MediaCodec.createByCodecName takes) and
 * whether it can be configured without an output surface (detached surface, API 35+).
 */
class CodecInfo(
    val name: String,
    val detachedSurfaceSupported: Boolean
)
