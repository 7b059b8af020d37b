package androidx.compose.ui.graphics.vector

import java.math.BigInteger

/**
 * Tables for parsing path numbers fast: [a] holds the exact float powers of ten 1e0..1e10, and [b]
 * the upper 64 bits of the normalized significand of 10^q for q in -325..308, at index q + 325
 * (truncated for q >= 0, rounded up for q < 0, so the high bits of a product never fall short).
 */
object FloatParsingTables {
    @JvmField
    val a = floatArrayOf(1e0f, 1e1f, 1e2f, 1e3f, 1e4f, 1e5f, 1e6f, 1e7f, 1e8f, 1e9f, 1e10f)

    @JvmField
    val b = LongArray(308 + 325 + 1) { index -> mantissa(index - 325) }

    private fun mantissa(q: Int): Long {
        val top: BigInteger
        if (q >= 0) {
            // 10^q = 5^q * 2^q; the power of two only moves the exponent.
            val power5 = BigInteger.valueOf(5).pow(q)
            top = if (power5.bitLength() > 64) power5.shiftRight(power5.bitLength() - 64)
            else power5.shiftLeft(64 - power5.bitLength())
        } else {
            // 2^(z + 127) / 5^-q lies between 2^127 and 2^128 for a z-bit power of five.
            val power5 = BigInteger.valueOf(5).pow(-q)
            val z = power5.bitLength()
            val quotient = BigInteger.ONE.shiftLeft(z + 127).divide(power5).add(BigInteger.ONE)
            top = quotient.shiftRight(quotient.bitLength() - 64)
        }
        return top.toLong()
    }
}
