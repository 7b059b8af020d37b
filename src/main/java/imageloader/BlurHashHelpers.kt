package imageloader

import android.content.Context
import app.glide.GlideLoader

/** A cover load for views of this context (see [GlideLoader]). */
fun Context.createBlurHashHelper(): GlideLoader = GlideLoader.create(this)

/** The same cover load as [createBlurHashHelper], as a property. */
val Context.blurHashHelper: GlideLoader
    get() = GlideLoader.create(this)
