package media

import android.content.Context
import app.glide.GlideLoader

/** Cover loads of the player's lists: a [GlideLoader] to set up (url, width, placeholder) and send [GlideLoader.into] a view. */
object ImageHelper {
    @JvmStatic
    fun createBlurHashHelper(context: Context): GlideLoader = GlideLoader.create(context)
}
