/*
 * Shows a decoded drawable in an image view unless the view already shows that tag, sets or clears
 * dimming, then caches the drawable under its size-and-URL key and drops the key from pending.
 */
package app.imageloader

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import java.lang.ref.SoftReference

class DrawableSetter(
    private val tag: String?,
    private val imageView: ImageView,
    private val dimmed: Boolean,
    private val drawable: BitmapDrawable,
    private val url: String?,
    private val sampleSize: Int
) : Runnable {
    override fun run() {
        // The same tag with a drawable present means this image is already shown, so only dimming
        // is reapplied.
        if (tag != null && imageView.tag == tag && imageView.drawable != null) {
            if (dimmed) imageView.setColorFilter(PorterDuffColorFilter(Color.argb(76, 0, 0, 0), PorterDuff.Mode.SRC_ATOP))
            return
        }
        // A mutated copy keeps later filter changes off the state shared with the cached drawable.
        val newDrawable = drawable.constantState?.newDrawable()?.mutate() ?: drawable.mutate()
        imageView.setImageDrawable(newDrawable)
        imageView.tag = tag
        if (dimmed) imageView.setColorFilter(PorterDuffColorFilter(Color.argb(76, 0, 0, 0), PorterDuff.Mode.SRC_ATOP))
        else imageView.clearColorFilter()
        if (url != null) {
            // Clamped like the loader's size so the keys match; 0 becomes 1.
            val size = if (sampleSize >= 1) sampleSize else 1
            val key = ImagePreloader.buildKey(size, url)
            ImagePreloader.imageCache[key] =
                SoftReference(drawable)
            ImagePreloader.pendingKeys.remove(key)
        }
    }
}
