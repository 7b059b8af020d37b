/*
 * Listens to one Glide drawable load and reports success or failure to an optional callback. On
 * success it also records a size for the key in ImageCacheHelper's size map, keeping the largest
 * size seen so far.
 */
package app.image

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class SizeCacheListener(val size: Int, val key: String, val callback: ((Boolean) -> Unit)?) : RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        callback?.invoke(false)
        // Returning true tells Glide the failure is handled, so the target's own failure handling
        // is skipped.
        return true
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        ImageCacheHelper.sizes.let {
            if (!ImageCacheHelper.hasCachedSize(key)) {
                // Keep the largest size requested so far for this key
                val needSize = ImageCacheHelper.calcSize(size)
                val key = key
                // A key with no entry counts as 0, so its first successful load always stores the
                // needed size.
                val oldCacheSize: Int = it.get(key) ?: 0
                // For example, an old value of 200 with a need of 300 stores 300, while an old
                // value of 400 keeps 400.
                val cacheSize = when {
                    oldCacheSize >= needSize -> {
                        oldCacheSize
                    }

                    else -> {
                        needSize
                    }
                }
                // Writes only when the size grows, so an equal or larger stored value is left
                // unchanged.
                if (oldCacheSize != cacheSize) {
                    it.put(key, cacheSize)
                }
            }
        }
        callback?.invoke(true)
        // Returning true also stops Glide from passing the drawable on to the target.
        return true
    }
}
