package imagesize

/** One side of a requested image size, in pixels (always positive). */
data class PixelDimension(@JvmField val px: Int) {
    init {
        require(px > 0) { "px must be > 0." }
    }

    override fun toString(): String = px.toString()
}
