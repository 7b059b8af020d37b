package sizemath

import coil.size.Scale

/** Size arithmetic for image decoding and caching. */
object SizeMath {
    /**
     * The factor that scales a source of srcWidth x srcHeight to a destination of dstWidth x
     * dstHeight: FILL covers the destination (the larger of the two ratios), FIT fits inside it
     * (the smaller one).
     */
    @JvmStatic
    fun computeSizeMultiplier(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, scale: Scale): Double {
        val widthPercent = dstWidth.toDouble() / srcWidth
        val heightPercent = dstHeight.toDouble() / srcHeight
        return when (scale) {
            Scale.FILL -> maxOf(widthPercent, heightPercent)
            Scale.FIT -> minOf(widthPercent, heightPercent)
        }
    }
}
