package imageext

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * One image load through Glide: set [url] and, if wanted, a [placeholder] drawable shown until the
 * image arrives (and kept when it fails), then call [into].
 */
class ImageRequests private constructor(private val context: Context) {
    var url: String? = null
    var placeholder: Int = 0

    fun into(view: ImageView) {
        var request = Glide.with(context).load(url)
        if (placeholder != 0) request = request.placeholder(placeholder).error(placeholder)
        request.into(view)
    }

    companion object {
        @JvmStatic
        fun with(context: Context): ImageRequests = ImageRequests(context)
    }
}
