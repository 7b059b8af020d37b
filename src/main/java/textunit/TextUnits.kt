package textunit

/**
 * Text sizes in the packed form the compiled Compose calls take: the unit type in the high 32 bits
 * (sp is 1) and the float bits of the value in the low 32.
 */
object TextUnits {
    private const val UNIT_TYPE_SP = 0x1_0000_0000L

    /** [value] sp as a packed text unit. */
    @JvmStatic
    fun sp(value: Int): Long =
        UNIT_TYPE_SP or (java.lang.Float.floatToRawIntBits(value.toFloat()).toLong() and 0xFFFFFFFFL)

    /** [value] as a packed text unit of [unitType] (a type already in the high 32 bits). */
    @JvmStatic
    fun pack(unitType: Long, value: Float): Long =
        unitType or (java.lang.Float.floatToRawIntBits(value).toLong() and 0xFFFFFFFFL)
}
