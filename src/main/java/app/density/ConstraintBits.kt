package app.density

/**
 * Reads the four bounds back out of a packed layout-constraints Long (as SharedHelpers
 * .packConstraints writes it): the two low bits pick how many of 31 bits the width fields take
 * (13, 15, 16 or 18), the height fields take the rest; mins sit low, stored maxes (max + 1, with 0
 * meaning unbounded) from bit 33.
 */
object ConstraintBits {
    private val WIDTH_BITS = intArrayOf(13, 15, 16, 18)

    private fun widthBits(constraints: Long): Int = WIDTH_BITS[(constraints and 3L).toInt()]

    private fun mask(bits: Int): Long = (1L shl bits) - 1

    @JvmStatic
    fun minWidth(constraints: Long): Int = ((constraints shr 2) and mask(widthBits(constraints))).toInt()

    @JvmStatic
    fun minHeight(constraints: Long): Int {
        val w = widthBits(constraints)
        return ((constraints shr (2 + w)) and mask(31 - w)).toInt()
    }

    @JvmStatic
    fun maxWidth(constraints: Long): Int {
        val stored = ((constraints shr 33) and mask(widthBits(constraints))).toInt()
        return if (stored == 0) Int.MAX_VALUE else stored - 1
    }

    @JvmStatic
    fun maxHeight(constraints: Long): Int {
        val w = widthBits(constraints)
        val stored = ((constraints shr (33 + w)) and mask(31 - w)).toInt()
        return if (stored == 0) Int.MAX_VALUE else stored - 1
    }
}
