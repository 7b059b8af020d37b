package imagesize

/**
 * The size an image is requested at: each side is a PixelDimension or Undefined (no bound on that
 * side). ORIGINAL asks for the image's own size.
 */
data class ImageSize(val width: Any, val height: Any) {

    /** A side without a bound. */
    object Undefined {
        override fun toString(): String = "Undefined"
    }

    companion object {
        @JvmField
        val ORIGINAL = ImageSize(Undefined, Undefined)
    }
}
