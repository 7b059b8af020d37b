package m6

import android.graphics.Bitmap
import app.memory.CachedBitmap
import coil.memory.MemoryCache

/** A memory store of decoded bitmaps by cache key, with its size in bytes; gives memory back at a trim level. */
interface BitmapCacheStore {
    fun getCachedValue(cacheKey: MemoryCache.Key?): CachedBitmap?

    fun putBitmap(cacheKey: MemoryCache.Key?, bitmap: Bitmap?, tags: Map<String?, Any?>?, size: Int)

    fun trimMemory(level: Int)
}
