/*
 * Holds audio tag fields for format, sample width and channel mode, and a shared table of four
 * sample rates.
 */
package app.flv

import androidx.dynamicanimation.animation.MultiRoleBase

class FlvAudioTag constructor(target: Any, kind: Int) : MultiRoleBase(target, kind) {
    var format: Int = 0  // Audio format
    var is16Bit: Boolean = false
    var isStereo: Boolean = false
    companion object {
        // 音频采样率映射
        @JvmField
        val sampleRates = intArrayOf(5512, 11025, 22050, 44100)
    }
}
