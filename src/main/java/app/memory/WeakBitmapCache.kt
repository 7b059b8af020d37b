package app.memory

import android.graphics.Bitmap
import coil.memory.MemoryCache.Key

/** The image loader's second-level memory cache, holding bitmaps weakly once the strong cache lets them go. */
interface WeakBitmapCache {
    fun getCachedBitmap(cacheKey: Key?): CachedBitmap?

    fun put(key: Key?, bitmap: Bitmap?, extras: Map<*, *>?, byteCount: Int)

    /** Drops what the memory level asks to give back (cleared references at least). */
    fun trimMemory(level: Int)
}
