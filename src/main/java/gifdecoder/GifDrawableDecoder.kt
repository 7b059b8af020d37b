package gifdecoder

import android.graphics.drawable.Drawable

/**
 * Decodes GIF bytes with the optional gif-drawable library (pl.droidsonroids.gif), found at run
 * time: available is set once the library's class is found; without it decode gives null.
 */
object GifDrawableDecoder {
    @JvmField
    var available: Boolean = false

    @JvmStatic
    fun decode(bytes: ByteArray?): Drawable? {
        if (!available || bytes == null || bytes.isEmpty()) return null
        return try {
            val gifClass = Class.forName("pl.droidsonroids.gif.GifDrawable")
            gifClass.getConstructor(ByteArray::class.java).newInstance(bytes) as Drawable
        } catch (e: Exception) {
            null
        }
    }
}
