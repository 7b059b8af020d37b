package app.imageloader

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import com.transsion.base.image.blurhash.BlurHashDecoder
import com.transsion.base.player.R
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import java.lang.ref.SoftReference

object BlurImageLoader {

    /**
     * Loads an image decoded from a BlurHash into [imageView].
     *
     * @param imageView Target image view
     * @param url BlurHash string to decode, or null to show only the placeholder
     * @param dimmed Whether to apply a dark color filter
     * @param sampleSize Decoded image width and height
     */
    fun loadImage(imageView: ImageView, url: String?, dimmed: Boolean, sampleSize: Int) {
        // A zero or negative sample size becomes 1, keeping decode dimensions and keys positive.
        val size = if (sampleSize >= 1) sampleSize else 1
        // For example, hash "abc" at size 20 gives "abc#20". A null or empty hash gives no tag, so
        // the early return never applies.
        val cacheKey = if (!url.isNullOrEmpty()) "$url#$size" else null

        // Already showing this image
        if (cacheKey != null && imageView.tag == cacheKey && imageView.drawable != null) {
            imageView.applyDim(dimmed)
            return
        }

        // Set placeholder immediately
        imageView.setImageResource(R.drawable.popup_background)
        imageView.applyDim(dimmed)

        // The soft reference may have been cleared by the garbage collector, which gives null
        // here.
        val cached = if (url != null) {
            (ImagePreloader.imageCache[ImagePreloader.buildKey(size, url)] as? SoftReference<*>)?.get() as? Drawable
        } else {
            null
        }
        if (cached != null) {
            // Each view gets its own mutated copy, so dimming one view leaves the cached drawable
            // unchanged.
            val drawable = cached.constantState?.newDrawable()?.mutate() ?: cached.mutate()
            imageView.setImageDrawable(drawable)
            // The tag lets a repeat call for the same hash and size return early.
            imageView.tag = cacheKey
            imageView.applyDim(dimmed)
            return
        }

        // An empty hash leaves the placeholder. DrawableCallback applies the decoded result later
        // and caches it.
        if (url != null && url.isNotEmpty()) {
            BlurHashDecoder.decode(
                url = url,
                width = size,
                height = size,
                block = DrawableCallback(
                    imageView,
                    cacheKey,
                    dimmed,
                    url,
                    size
                )
            )
        }
    }

    /**
     * Convenience overload that calls [loadImage] with default sample size of 20.
     */
    fun loadImageDefaults(view: ImageView, url: String?, dimmed: Boolean = true) {
        loadImage(view, url, dimmed, 20)
    }

    /**
     * [loadImage] dimmed, with the sample size [radius] the player's sheets and cards pass.
     */
    fun loadImageDefaults(view: ImageView, imageSource: String?, radius: Int) {
        loadImage(view, imageSource, true, radius)
    }

    /**
     * Applies a dark color filter (30% black) if [dimmed] is true.
     */
    fun ImageView.applyDim(dimmed: Boolean) {
        if (!dimmed) return
        setColorFilter(
            PorterDuffColorFilter(
                Color.argb(76, 0, 0, 0),
                PorterDuff.Mode.SRC_ATOP
            )
        )
    }

    /**
     * Applies a shape background with two corners of 12dp radius and
     * two square corners, and clips the layout to it.
     */
    fun applyRoundedBackground(layout: FrameLayout) {
        val radius = layout.resources.getDimension(com.transsion.base.widgets.R.dimen.dp_12)
        val shapeModel = ShapeAppearanceModel.Builder().apply {
            setTopLeftCornerSize(radius)
            setTopRightCornerSize(radius)
            setBottomLeftCornerSize(0f)
            setBottomRightCornerSize(0f)
        }.build()

        layout.background = MaterialShapeDrawable(shapeModel).apply {
            fillColor = ColorStateList.valueOf(Color.TRANSPARENT)
            setTint(Color.TRANSPARENT)
            shadowCompatibilityMode = MaterialShapeDrawable.SHADOW_COMPAT_MODE_NEVER
        }
        // Clipping follows the background's shape, so children are cut to the rounded corners.
        layout.outlineProvider = ViewOutlineProvider.BACKGROUND
        layout.clipToOutline = true
    }

}
