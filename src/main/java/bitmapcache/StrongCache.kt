package bitmapcache

import android.graphics.Bitmap
import app.memory.CachedBitmap
import coil.memory.MemoryCache

/** The image loader's first-level (strong) memory cache: put, look up, and give memory back at a trim level. */
interface StrongCache {
    fun putBitmap(key: MemoryCache.Key, bitmap: Bitmap, args: Map<String, Any>)

    fun getBitmap(key: MemoryCache.Key): CachedBitmap?

    fun trimMemory(level: Int)
}
