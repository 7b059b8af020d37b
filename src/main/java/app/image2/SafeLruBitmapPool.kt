/*
 * Wraps Glide's LRU bitmap pool so recycled bitmaps neither leave nor enter it: gets swap a
 * recycled result for a new allocation, and puts drop null or recycled bitmaps.
 */
package app.image2

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool

/**
 * Glide bitmap pool that replaces recycled bitmaps it would hand out and ignores recycled ones on put
 */
class SafeLruBitmapPool(maxSize: Long) : LruBitmapPool(maxSize) {
    override fun get(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        val bitmap = super.get(width, height, config)
        // A recycled result is replaced by a new bitmap of the requested width, height and config.
        if (bitmap.isRecycled) {
            return Bitmap.createBitmap(width, height, config)
        }
        return bitmap
    }

    override fun getDirty(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        val bitmap = super.getDirty(width, height, config)
        if (bitmap.isRecycled) {
            return Bitmap.createBitmap(width, height, config)
        }
        return bitmap
    }

    override fun put(bitmap: Bitmap?) {
        if (bitmap != null && !bitmap.isRecycled) {
            // Any exception from the parent put is swallowed, so the bitmap just stays out of the
            // pool.
            runCatching {
                super.put(bitmap)
            }
        }
    }
}
