package app.image

import android.content.Context
import android.widget.ImageView
import app.media3.ImageHelper
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.CommonUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.transsion.base.image.R

class ImageLoader(val context: Context) {

    var width = CommonUtils.g() / 2
    var height = CommonUtils.m()

    @JvmField
    var url = ""
    var placeholderRes = R.color.image_default
    val centerCrop: Boolean = true
    var tag: String = ""
    val diskCache: Boolean = true
    val animate: Boolean = true
    var rounded: Boolean = false
    val priority: Priority = Priority.NORMAL

    /** Corner radius in px; above 0 the image is cropped to the view and its corners rounded. */
    var radius = 0

    /** A small image shown until [url] has loaded; empty for none. */
    var thumbnail = ""

    fun setUrl(url: String?) {
        this.url = url ?: ""
    }

    /** The image to load, as a request step. */
    fun url(url: String?): ImageLoader {
        setUrl(url)
        return this
    }

    /** The image to load (a url or a local path); null loads the placeholder. */
    fun load(model: String?): ImageLoader = url(model)

    /** Loads into [imageView]: rounded or with a thumbnail through Glide, else as [load2] does. */
    fun into(imageView: ImageView) {
        if (radius <= 0 && thumbnail.isEmpty()) {
            load2(imageView)
            return
        }
        if (context is FragmentActivity && context.isDestroyed) {
            return
        }
        var request = Glide.with(context).load(url).placeholder(placeholderRes)
        if (thumbnail.isNotEmpty()) {
            request = request.thumbnail(Glide.with(context).load(thumbnail))
        }
        if (radius > 0) {
            request = request.transform(CenterCrop(), RoundedCorners(radius))
        }
        request.into(imageView)
    }

    fun load2(imageView: ImageView) {
        val halfWidth = ImageConfig.halfScreenWidth
        val placeholderId = placeholderRes
        val reqHeight = height
        // Glide.with throws for a destroyed activity, so return before any request.
        if (context is FragmentActivity && context.isDestroyed) {
            return
        }
        if (url.isEmpty()) {
            // Loading an empty model replaces any earlier request on this view and shows the
            // placeholder.
            Glide.with(context).load("")
                .transition(ImageConfig.crossFadeOptions)
                .apply(
                    ImageHelper.buildBaseRequestOptions(
                        placeholderId,
                        -1,
                        -1,
                        Priority.NORMAL
                    )
                )
                .into(imageView)
            return
        }
        // Only when width is still the half-screen default. MATCH_PARENT and WRAP_CONTENT are
        // negative and 0 is unset, so those keep the default. A fixed 360 requests 360.
        val useRealWidth =
            width == halfWidth && imageView.layoutParams.width > 0
        val reqWidth = if (useRealWidth) imageView.layoutParams.width else width
        try {
            ImageHelper.loadImage(
                context, imageView, url,
                placeholderId, reqWidth, reqHeight,
                centerCrop, tag, diskCache, animate, rounded, priority
            )
        } catch (e: Exception) {
            // Failures are only printed, and the view keeps what it showed before.
            e.printStackTrace()
        }
    }

    companion object {
        /** A new load request for [context]. */
        @JvmStatic
        fun with(context: Context): ImageLoader = ImageLoader(context)
    }
}
