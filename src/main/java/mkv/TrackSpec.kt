/*
 * A plain mutable record with no logic of its own: each field keeps the default shown until
 * something assigns it. A track whose elements set nothing therefore reads as one channel, sample
 * rate 8000, language "eng", default flag on and forced flag off.
 */
package mkv

import extractor.EncryptionData
import extractor.TrackOutput

/** One Matroska track entry as its elements fill it in: codec, video, colour, audio and encryption values. */
class TrackSpec {
    var number: Int = 0
    var type: Int = 0
    var codecId: String? = null
    var codecPrivate: ByteArray? = null
    var flagDefault: Boolean = true
    var flagForced: Boolean = false
    var language: String = "eng"
    var defaultSampleDurationNs: Int = 0
    var maxBlockAdditionId: Int = 0
    var blockAddIdType: Int = 0
    var dolbyVisionConfigBytes: ByteArray? = null
    var sampleStrippedBytes: ByteArray? = null
    /**
     * The flag and cryptoData are separate fields, so cryptoData stays null until it is assigned,
     * even when the flag is true.
     */
    var hasContentEncryption: Boolean = false
    var cryptoData: EncryptionData? = null
    var trackOutput: TrackOutput? = null

    // Video
    var width: Int = -1
    var height: Int = -1
    var displayWidth: Int = -1
    var displayHeight: Int = -1
    var displayUnit: Int = 0
    var projectionType: Int = -1
    var poseYaw: Float = 0f
    var posePitch: Float = 0f
    var poseRoll: Float = 0f
    var projectionData: ByteArray? = null
    var stereoMode: Int = -1

    // Colour
    var hasColorInfo: Boolean = false
    /**
     * The colour values start at -1, except the two luminance limits below at 1000 and 200;
     * hasColorInfo is a separate flag that starts false.
     */
    var colorSpace: Int = -1
    var colorTransfer: Int = -1
    var colorRange: Int = -1
    var maxContentLuminance: Int = 1000
    var maxFrameAverageLuminance: Int = 200
    var primaryRChromaticityX: Float = -1f
    var primaryRChromaticityY: Float = -1f
    var primaryGChromaticityX: Float = -1f
    var primaryGChromaticityY: Float = -1f
    var primaryBChromaticityX: Float = -1f
    var primaryBChromaticityY: Float = -1f
    var whitePointChromaticityX: Float = -1f
    var whitePointChromaticityY: Float = -1f
    var maxMasteringLuminance: Float = -1f
    var minMasteringLuminance: Float = -1f

    // Audio
    var channelCount: Int = 1
    var audioBitDepth: Int = -1
    var sampleRate: Int = 8000
    var codecDelayNs: Long = 0L
    var seekPreRollNs: Long = 0L
}
