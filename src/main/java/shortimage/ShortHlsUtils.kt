package shortimage

import app.image.ImageCacheHelper

/**
 * Picks the image urls the loaders ask for: the full image at the wanted size and a smaller
 * preview. The image host's resize parameters are not known here, so a url is requested as it
 * is given and Glide sizes it on the device.
 */
object ShortHlsUtils {
    /** url to the width it has been loaded at (ImageCacheHelper's record). */
    @JvmStatic
    val resolutionCache: MutableMap<String, Int>
        get() = ImageCacheHelper.sizes

    /** The preview url of [url] at [width]; the other arguments are the same as newHeightHlsUrl's. */
    @JvmStatic
    fun resetResolution(
        url: String,
        width: Int,
        centerCrop: Boolean,
        thumbnail: Boolean,
        height: Int,
        fillArea: Boolean,
        applyQuality: Boolean,
        quality: Int
    ): String = url

    /** The url of the full image at [width] x [height] (a height of 0 or less keeps the ratio). */
    @JvmStatic
    fun newHeightHlsUrl(
        url: String,
        width: Int,
        centerCrop: Boolean,
        rounded: Boolean,
        height: Int,
        urlOption: Boolean,
        fillArea: Boolean,
        applyQuality: Boolean,
        quality: Int,
        minWidth: Int
    ): String = url
}
