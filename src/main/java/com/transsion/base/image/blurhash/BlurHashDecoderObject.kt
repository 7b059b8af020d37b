package com.transsion.base.image.blurhash

import android.graphics.drawable.BitmapDrawable

/**
 * BlurHashDecoder.kt's decode under the name its callers call it by (`BlurHashDecoder.decode(...)`,
 * from Java and Kotlin). The block gets the decoded drawable on the main thread; a hash that can't
 * be decoded calls nothing, so the view keeps its placeholder.
 */
object BlurHashDecoder {
    @JvmStatic
    fun decode(url: String, width: Int, height: Int, block: (BitmapDrawable) -> Any?) {
        com.transsion.base.image.blurhash.decode(url, width, height) { drawable: Any? ->
            if (drawable is BitmapDrawable) block(drawable)
            Unit
        }
    }
}
