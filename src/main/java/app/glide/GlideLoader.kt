package app.glide

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * One cover load through Glide: set [url], the target [width] in pixels (0 keeps the view's size)
 * and [tag], a smaller image (the thumbnail address) shown while [url] loads, and [placeholderRes], a
 * drawable shown until an image arrives (0 for none), and [backupUrl], loaded when [url] fails, then
 * call [into].
 */
class GlideLoader private constructor(private val context: Context) {
    var url: String? = null
    var width: Int = 0
    var tag: String = ""
    var placeholderRes: Int = 0

    /** Loaded instead when [url] fails (null for none). */
    var backupUrl: String? = null

    /** The thumbnail address shown while [url] loads (the same as [tag]). */
    var placeholder: String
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

    fun load(view: ImageView) = into(view)

    fun load2(view: ImageView) = into(view)

    fun into(view: ImageView) {
        var request = Glide.with(context).load(url)
        if (tag.isNotEmpty()) request = request.thumbnail(Glide.with(context).load(tag))
        if (width > 0) request = request.override(width)
        if (placeholderRes != 0) request = request.placeholder(placeholderRes)
        if (!backupUrl.isNullOrEmpty()) request = request.error(Glide.with(context).load(backupUrl))
        request.into(view)
    }

    companion object {
        @JvmStatic
        fun create(context: Context): GlideLoader = GlideLoader(context)
    }
}
