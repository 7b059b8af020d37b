package app.image

import android.content.Context
import android.widget.ImageView
import app.media3.ImageHelper
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.g_2
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.transsion.base.image.R

class ImageLoader(val context: Context) {

    var width = g_2.g() / 2
    var height = g_2.m()

    @JvmField
    var url = ""
    var placeholderRes = R.color.image_default
    val centerCrop: Boolean = true
    var tag: String = ""
    val diskCache: Boolean = true
    val animate: Boolean = true
    var rounded: Boolean = false
    val priority: Priority = Priority.NORMAL

    fun setUrl(url: String?) {
        this.url = url ?: ""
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

}
