package app.memory

import android.graphics.Bitmap

/** A bitmap found in the memory cache, with the extras stored beside it. */
class CachedBitmap(val bitmap: Bitmap, val extras: Map<*, *>?)
