package com.transsion.subtitle_download.utils

/** Packs a width and height (floats) into one long: width's bits high, height's bits low. */
object SizeHelper {
    @JvmStatic
    fun packSize(width: Float, height: Float): Long =
        (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xFFFFFFFFL)
}
