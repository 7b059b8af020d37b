package app.image

import shortimage.ShortHlsUtils
import java.util.concurrent.ConcurrentHashMap

/**
 * What the image loaders know of images already fetched: the width each url (the key) has been
 * loaded at, filled by SizeCacheListener when a load succeeds and read back as the preview of a
 * later, larger request.
 */
object ImageCacheHelper {
    /** The smallest width an image is fetched at. */
    private const val MIN_WIDTH = 64

    /** url to the width it has been loaded at. */
    @JvmStatic
    val sizes: MutableMap<String, Int> = ConcurrentHashMap()

    @JvmStatic
    fun hasCachedSize(key: String): Boolean = sizes.containsKey(key)

    /** The width an image is fetched at for a wanted [size]: never below MIN_WIDTH. */
    @JvmStatic
    fun calcSize(size: Int): Int = maxOf(size, MIN_WIDTH)

    /** The url to fetch [url] by at [width]; see ShortHlsUtils.resetResolution. */
    @JvmStatic
    fun buildImageUrl(
        url: String,
        width: Int,
        centerCrop: Boolean,
        thumbnail: Boolean,
        height: Int,
        fillArea: Boolean,
        applyQuality: Boolean,
        quality: Int
    ): String = ShortHlsUtils.resetResolution(url, width, centerCrop, thumbnail, height, fillArea, applyQuality, quality)
}
