/*
 * Holds a mutable sample-rate index, started and stopped flags, and a fixed four-entry rate table.
 */
package media.parse

import androidx.dynamicanimation.animation.MultiRoleBase

class SampleRateConfig(c: Any, d: Int) : MultiRoleBase(c, d) {
    var sampleRateIndex = 0
    var started = false
    var stopped = false

    companion object {
        val SAMPLE_RATES = intArrayOf(5512, 11025, 22050, 44100)
    }
}
