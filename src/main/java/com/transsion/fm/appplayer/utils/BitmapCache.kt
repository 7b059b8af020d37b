/*
 * An LruCache of bitmaps keyed by string, whose budget is counted in kilobytes of pixel data.
 */
package com.transsion.fm.appplayer.utils

import android.graphics.Bitmap
import android.util.LruCache

// ==================== Bitmap内存LRU缓存 ====================

class BitmapCache(maxSize: Int) : LruCache<String, Bitmap>(maxSize) {
    override fun sizeOf(key: String, bitmap: Bitmap): Int {
        return bitmap.byteCount / 1024 // 以KB为单位
    }
}
