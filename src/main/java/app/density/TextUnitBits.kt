package app.density

/**
 * Reads a packed text unit: the unit type sits in the high 32 bits (0x1_0000_0000 is sp,
 * 0x2_0000_0000 em), the float bits of the value in the low 32.
 */
object TextUnitBits {
    @JvmStatic
    fun unitType(unit: Long): Long = unit and 0xFF_0000_0000L

    @JvmStatic
    fun unitValue(unit: Long): Float = java.lang.Float.intBitsToFloat((unit and 0xFFFFFFFFL).toInt())
}
