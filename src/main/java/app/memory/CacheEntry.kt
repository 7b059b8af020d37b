package app.memory

import android.graphics.Bitmap
import java.lang.ref.WeakReference

/** A weakly held cached bitmap: its identity hash (to find it again), the bitmap, its extras and its size in bytes. */
class CacheEntry(
    val identityHashCode: Int,
    val bitmap: WeakReference<Bitmap?>,
    val extras: Map<*, *>?,
    val size: Int
)
