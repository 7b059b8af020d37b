package app.density

/**
 * A screen's density and font scale, with the conversions between dp values and packed sp text
 * units (see [TextUnitBits]).
 */
interface Density {
    val density: Float

    val fontScale: Float

    /** A dp value as a packed sp text unit. */
    fun toSp(px: Float): Long

    /** A packed sp text unit as a dp value. */
    fun toPx(unit: Long): Float
}
