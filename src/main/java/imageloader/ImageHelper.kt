package imageloader

import android.content.Context
import android.widget.ImageView
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * Loads an image url into a view through Glide, and warms the cache for urls shown soon after.
 * Usage: `ImageHelper.with(context).setUrl(url).load(view)`.
 */
class ImageHelper private constructor(private val context: Context) {
    private var url: String? = null

    fun setUrl(url: String?): ImageHelper = apply { this.url = url }

    fun load(view: ImageView) {
        Glide.with(context).load(url).into(view)
    }

    companion object {
        @JvmStatic
        fun with(context: Context): ImageHelper = ImageHelper(context)

        /**
         * Fetches the url into Glide's cache at [size] pixels; the application context keeps the
         * preload alive past any page. [key] is the caller's cache key (the url here).
         */
        @JvmStatic
        fun preloadImage(size: Int, url: String?, key: String?) {
            if (url.isNullOrEmpty()) return
            Glide.with(Utils.getApp()).load(url).diskCacheStrategy(DiskCacheStrategy.DATA).preload(size, size)
        }
    }
}
