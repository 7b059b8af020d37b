package shortimage

import java.util.concurrent.ConcurrentHashMap

/**
 * Picks the image urls the loaders ask for: the full image at the wanted size and a smaller
 * preview. The image host's resize parameters are not known here, so a url is requested as it
 * is given and Glide sizes it on the device; what is kept is the widest width each url has been
 * asked for, which the loaders reuse as the preview of a later, larger request.
 */
object ShortHlsUtils {
    /** url to the widest width it has been requested at. */
    @JvmStatic
    val resolutionCache: MutableMap<String, Int> = ConcurrentHashMap()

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

    /**
     * The url of the full image at [width] x [height] (a height of 0 or less keeps the ratio); the
     * width is remembered for [url] when it is the widest asked for so far, and never below
     * [minWidth] when one is given.
     */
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
    ): String {
        val requested = maxOf(width, minWidth)
        if (url.isNotEmpty() && requested > 0) {
            resolutionCache.merge(url, requested, ::maxOf)
        }
        return url
    }
}
