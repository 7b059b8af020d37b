/*
 * Adapts java.util.Random to Kotlin's Random API, with every method fetching an instance from
 * getRandom and delegating to it.
 */
package util.random

import java.util.Random
import kotlin.random.Random as BitRandom

internal abstract class RandomAdapter : BitRandom() {

    // Upper bitCount bits of a random int; 0 when bitCount is 0.
    public final override fun nextBits(bitCount: Int): Int {
        // The mask is needed because, for bitCount 0, the shift distance 32 wraps to 0 and keeps
        // all 32 bits, while (-0) shr 31 is 0 and clears them. For bitCount 8, ushr 24 keeps the
        // top 8 bits and (-8) shr 31 is -1, which lets them through.
        return getRandom().nextInt().ushr((32 - bitCount)) and (-bitCount).shr(31)
    }

    public final override fun nextBoolean(): Boolean {
        return getRandom().nextBoolean()
    }

    public final override fun nextBytes(array: ByteArray): ByteArray {
        getRandom().nextBytes(array)
        return array
    }

    public final override fun nextDouble(): Double {
        return getRandom().nextDouble()
    }

    public final override fun nextFloat(): Float {
        return getRandom().nextFloat()
    }

    public final override fun nextInt(): Int {
        return getRandom().nextInt()
    }

    public final override fun nextLong(): Long {
        return getRandom().nextLong()
    }

    public final override fun nextInt(bound: Int): Int {
        return getRandom().nextInt(bound)
    }

    abstract fun getRandom(): Random
}
