package imageloader

import shortimage.ShortHlsUtils

/**
 * The url choice of the main image loader: ShortHlsUtils' without the quality setting, sharing
 * its record of the widths each url has been asked for.
 */
object HlsUtils {
    @JvmStatic
    val resolutionCache: MutableMap<String, Int>
        get() = ShortHlsUtils.resolutionCache

    @JvmStatic
    fun resetResolution(
        url: String,
        width: Int,
        centerCrop: Boolean,
        thumbnail: Boolean,
        height: Int,
        fillArea: Boolean,
        frame: Int
    ): String = ShortHlsUtils.resetResolution(url, width, centerCrop, thumbnail, height, fillArea, false, frame)

    @JvmStatic
    fun newHeightHlsUrl(
        url: String,
        width: Int,
        centerCrop: Boolean,
        rounded: Boolean,
        height: Int,
        urlOption: Boolean,
        fillArea: Boolean,
        frame: Int
    ): String = ShortHlsUtils.newHeightHlsUrl(url, width, centerCrop, rounded, height, urlOption, fillArea, false, frame, 0)
}
