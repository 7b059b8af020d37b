package app.glide

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * One cover load through Glide: set [url], the target [width] in pixels (0 keeps the view's size)
 * and [tag], a smaller image (the thumbnail address) shown while [url] loads, and [placeholderRes], a
 * drawable shown until an image arrives (0 for none), then call [into].
 */
class GlideLoader private constructor(private val context: Context) {
    var url: String? = null
    var width: Int = 0
    var tag: String = ""
    var placeholderRes: Int = 0

    fun into(view: ImageView) {
        var request = Glide.with(context).load(url)
        if (tag.isNotEmpty()) request = request.thumbnail(Glide.with(context).load(tag))
        if (width > 0) request = request.override(width)
        if (placeholderRes != 0) request = request.placeholder(placeholderRes)
        request.into(view)
    }

    companion object {
        @JvmStatic
        fun create(context: Context): GlideLoader = GlideLoader(context)
    }
}
