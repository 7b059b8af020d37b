package com.transsion.syvanix_pugc.base.image.blurhash

import android.graphics.drawable.BitmapDrawable
import com.bumptech.glide.RequestBuilder
import com.transsion.base.image.blurhash.BlurHashDecoder

/**
 * Shows a blur-hash preview while a Glide request loads the full image: the hash is decoded at
 * 20 x 20 (or taken from the manager's cache of recent previews) and handed to the view callback
 * on the main thread; the request itself is started by the caller.
 */
object BlurHashLoader {
    private const val PREVIEW_SIZE = 20

    @JvmStatic
    fun load(request: RequestBuilder<*>, blurHash: String, manager: BlurHashManager, callback: Function1<Any?, Any?>) {
        val cached = manager.bitmapCache.get(blurHash) as BitmapDrawable?
        if (cached != null) {
            callback.invoke(cached)
            return
        }
        BlurHashDecoder.decode(blurHash, PREVIEW_SIZE, PREVIEW_SIZE) { drawable ->
            manager.bitmapCache.put(blurHash, drawable)
            callback.invoke(drawable)
        }
    }
}
