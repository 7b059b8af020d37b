package app.glide

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.image.ImageConfig
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * One cover load through Glide: set [url], the target [width] (and [height]) in pixels (0 keeps the
 * view's size) and [tag], a smaller image (the thumbnail address) shown while [url] loads, or
 * [blurHash], the cover's blur hash drawn while it loads, and [placeholderRes], a drawable shown
 * until an image arrives (0 for none), and [backupUrl], loaded when [url] fails; [rounded] gives the
 * cover rounded corners; then call [into] (or [load]).
 */
class GlideLoader private constructor(private val context: Context) {
    var url: String? = null
    var width: Int = 0
    var height: Int = 0
    var tag: String = ""
    var placeholderRes: Int = 0
    var blurHash: String = ""
    var rounded: Boolean = false

    /** Corner radius in pixels (0 for none); a set radius wins over [rounded]'s default corners. */
    var radius: Int = 0

    /** The cover address, under the name the home cards set it by. */
    var imageUrl: String?
        get() = url
        set(value) {
            url = value
        }

    fun url(value: String?) {
        url = value
    }

    /** Loaded instead when [url] fails (null for none). */
    var backupUrl: String? = null

    /** The thumbnail address shown while [url] loads (the same as [tag]). */
    var placeholder: String
        get() = tag
        set(value) {
            tag = value
        }

    /** The thumbnail address shown while [url] loads (the same as [tag]). */
    var thumbnail: String
        get() = tag
        set(value) {
            tag = value
        }

    /** Loaded instead when [url] fails (the same as [backupUrl]). */
    var fallbackUrl: String?
        get() = backupUrl
        set(value) {
            backupUrl = value
        }

    /** A square target: sets both [width] and [height] in pixels. */
    var size: Int
        get() = width
        set(value) {
            width = value
            height = value
        }

    /** The cover address, under the name the download list sets it by. */
    var images: String?
        get() = url
        set(value) {
            url = value
        }

    /** The thumbnail address shown while [url] loads, under the name the download list sets it by. */
    var covers: String
        get() = tag
        set(value) {
            tag = value
        }

    /** The target width in pixels, under the name the player page sets it by. */
    var boxWidth: Int
        get() = width
        set(value) {
            width = value
        }

    /** The thumbnail address shown while [url] loads, under the name the player page sets it by. */
    var thumbnailUrl: String
        get() = tag
        set(value) {
            tag = value
        }

    @JvmName("withUrl")
    fun setUrl(url: String?): GlideLoader = apply { this.url = url }

    fun load(url: String?): GlideLoader = setUrl(url)

    @JvmName("withBackupUrl")
    fun setBackupUrl(url: String?): GlideLoader = apply { backupUrl = url }

    @JvmName("withWidth")
    fun setWidth(width: Int): GlideLoader = apply { this.width = width }

    fun placeholder(res: Int): GlideLoader = apply { placeholderRes = res }

    @JvmName("withHeight")
    fun setHeight(height: Int): GlideLoader = apply { this.height = height }

    @JvmName("withRounded")
    fun setRounded(rounded: Boolean): GlideLoader = apply { this.rounded = rounded }

    @JvmName("withTag")
    fun setTag(tag: String): GlideLoader = apply { this.tag = tag }

    @JvmName("withImageUrl")
    fun setImageUrl(url: String?): GlideLoader = setUrl(url)

    fun load(view: ImageView) = into(view)

    fun load2(view: ImageView) = into(view)

    fun loadImage(view: ImageView) = into(view)

    fun into(view: ImageView) {
        // A blur hash is decoded first (off the main thread) and shown while the cover loads.
        if (blurHash.isNotEmpty() && tag.isEmpty()) {
            ImageConfig.blurHashTransform.decodeDrawable(blurHash, BLUR_SIZE, BLUR_SIZE) { drawable ->
                start(view, drawable as Drawable?)
            }
        } else {
            start(view, null)
        }
    }

    private fun start(view: ImageView, blurDrawable: Drawable?) {
        var request = Glide.with(context).load(url)
        if (tag.isNotEmpty()) request = request.thumbnail(Glide.with(context).load(tag))
        if (width > 0) request = request.override(width, if (height > 0) height else width)
        if (blurDrawable != null) {
            request = request.placeholder(blurDrawable)
        } else if (placeholderRes != 0) {
            request = request.placeholder(placeholderRes)
        }
        if (radius > 0) {
            request = request.transform(CenterCrop(), RoundedCorners(radius))
        } else if (rounded) {
            request = request.transform(CenterCrop(), RoundedCorners(SizeUtils.dp2px(CORNER_DP)))
        }
        if (!backupUrl.isNullOrEmpty()) request = request.error(Glide.with(context).load(backupUrl))
        request.into(view)
    }

    companion object {
        /** Blur hashes are decoded small; the view stretches the blur. */
        private const val BLUR_SIZE = 32

        private const val CORNER_DP = 8f

        @JvmStatic
        fun create(context: Context): GlideLoader = GlideLoader(context)

        /** The same as [create], under the name the main tabs' icons start a load by. */
        @JvmStatic
        fun with(context: Context): GlideLoader = create(context)

        /** The same as [create], under the name the download lists start a load by. */
        @JvmStatic
        fun from(context: Context): GlideLoader = create(context)
    }
}
