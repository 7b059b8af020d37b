package app.density

/** Compares the unit types read by [TextUnitBits.unitType]. */
object TextUnitTypes {
    @JvmStatic
    fun isSame(type: Long, other: Long): Boolean = type == other
}
