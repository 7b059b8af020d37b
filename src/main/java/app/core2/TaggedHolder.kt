/*
 * Gives one class several unrelated roles, chosen by `kind` when it is built, with `index` and
 * `payload` reused by each role. Kind 11 is a weak-reference bitmap cache, kinds 12 and 14 decode
 * variable-length integers through an 8-byte scratch reader, and kind 9 is a growable char buffer.
 * The default constructor's other kinds build a 4096-slot string intern table, kind 8 wraps toast
 * settings or inflates a layout, and kind 6 makes protobuf annotations. Each method casts
 * `payload` to the type of its role, so it must only be called on an instance built for that role.
 */
package app.core2

import android.app.Application
import android.content.Context
import android.content.res.XmlResourceParser
import android.graphics.Bitmap
import android.util.SparseArray
import android.util.Xml
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.R
import app.dispatch3.BitstreamUtil
import app.dispatch3.ByteArrayReader
import app.dispatch3.Logger
import app.encoders.ProtobufAnnotation
import app.extractor.ExtractorInput
import app.memory.CacheEntry
import app.memory.CachedBitmap
import app.memory.WeakBitmapCache
import app.reader.SourceReader
import app.toast.ToastViewFactory
import app.toast2.ToastConfig
import coil.memory.MemoryCache.Key
import collection.CollectionUtils
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.CommonUtils
import com.google.android.exoplayer2.util.ByteReader
import com.google.firebase.encoders.proto.Protobuf.IntEncoding
import java.io.IOException
import java.lang.ref.WeakReference
import kotlinx.serialization.json.internal.CharBufferPool
import org.xmlpull.v1.XmlPullParserException

class TaggedHolder : ToastViewFactory, ToastConfig, WeakBitmapCache {
    // Selects the role this instance plays; index and payload are read according to it.
    @JvmField
    val kind: Int
    /**
     * Its meaning depends on the role: an operation counter for the bitmap cache, the slot mask
     * for the intern table, or a layout resource id. It can also be the used length of the char
     * buffer, the bytes peeked so far by the vint readers, or the protobuf tag.
     */
    @JvmField
    var index: Int = 0
    /**
     * Holds the role's state: the cache map, a scratch reader, the intern slot array, a wrapped
     * toast object, a Context, a char array or an IntEncoding.
     */
    @JvmField
    var payload: Any? = null

    /**
     * Allocates the role's state here, so only kinds 11, 12 and 14 get their own payload and every
     * other kind gets the intern table.
     */
    constructor(kind: Int) {
        index = 0
        this.kind = kind
        when (kind) {
            11 -> payload = LinkedHashMap<Key?, ArrayList<CacheEntry>>()
            12 -> payload = ByteReader(8)
            14 -> payload = ByteArrayReader(8)
            else -> {
                // 4095 works as a bit mask over the 4096 slots, so `hash and index` always lands
                // in 0..4095.
                index = 4095
                payload = arrayOfNulls<String>(4096)
                // Fills two slots ahead of time. The first call passes its hash as a literal, and
                // the second hashes the JSON type key.
                intern(0, 4, "\$ref", 1185263, false)
                val encoder2 = JSON.DEFAULT_TYPE_KEY
                intern(0, encoder2.length, encoder2, JSON.DEFAULT_TYPE_KEY.hashCode(), false)
            }
        }
    }

    /**
     * Leaves `index` at 0 and `payload` at null; `create()` fills in the payload afterwards.
     */
    constructor(kind: Int, nullable: Boolean) {
        this.kind = kind
    }

    /**
     * Used where `index` holds a layout resource id (see createView) and `payload` holds a wrapped
     * object.
     */
    constructor(resourceId: Int, originalString: Any?, kind: Int) {
        this.kind = kind
        index = resourceId
        payload = originalString
    }

    constructor(value: Any?, index: Int, kind: Int) {
        this.kind = kind
        payload = value
        this.index = index
    }

    constructor(context: Context?) {
        kind = 13
        payload = context
        index = 0
    }

    /**
     * Returns the first entry under the key whose bitmap has not been collected; entries are kept
     * largest first by put, so this is the largest live one.
     */
    override fun getCachedBitmap(cacheKey: Key?): CachedBitmap? {
        synchronized(this) {
            val entries = (payload as LinkedHashMap<Key?, ArrayList<CacheEntry>>)[cacheKey] ?: return null
            var result: CachedBitmap? = null
            for (j in 0 until entries.size) {
                val bitmap = entries[j].bitmap.get()
                val source = if (bitmap != null) CachedBitmap(bitmap, entries[j].extras) else null
                if (source != null) {
                    result = source
                    break
                }
            }
            // Gets and puts share this counter. The call that finds it at 10, the eleventh since
            // the last sweep, runs evictCleared, which resets it to 0.
            val i = index
            index = i + 1
            if (i >= 10) {
                evictCleared()
            }
            return result
        }
    }

    /**
     * Keeps each key's list ordered by byteCount, largest first. For example, with sizes [300,
     * 100], putting 200 skips 300 and inserts at position 1, giving [300, 200, 100].
     */
    override fun put(key: Key?, bitmap: Bitmap?, extras: Map<*, *>?, byteCount: Int) {
        synchronized(this) {
            val entries = (payload as LinkedHashMap<Key?, ArrayList<CacheEntry>>).getOrPut(key) { ArrayList<CacheEntry>() }
            val newEntry = CacheEntry(System.identityHashCode(bitmap), WeakReference(bitmap), extras, byteCount)
            var updated = false
            // This loop variable shadows the `index` field; after the loop, `index` again means
            // the counter.
            for (index in 0 until entries.size) {
                val existingEntry = entries[index]
                if (byteCount < existingEntry.size) {
                    continue
                }
                if (existingEntry.identityHashCode == newEntry.identityHashCode && (existingEntry.bitmap.get() == bitmap)) {
                    entries[index] = newEntry //Replace an entry with the same instance
                } else {
                    entries.add(index, newEntry) //Place the new entry before the smaller entry
                }
                updated = true
                break
            }
            // No entry was as small as byteCount or smaller, so the new one is the smallest and
            // goes last.
            if (!updated) {
                entries.add(newEntry)
            }
            val i = index
            index = i + 1
            if (i >= 10) {
                evictCleared()
            }
        }
    }

    /**
     * Has no lock of its own; the three callers here run it while holding this instance's monitor.
     */
    fun evictCleared() {
        index = 0
        val it = (payload as LinkedHashMap<Key?, ArrayList<CacheEntry>>).values.iterator()
        while (it.hasNext()) {
            val entries = it.next()
            if (entries.size > 1) {
                var numRemoved = 0
                // The range is fixed at the starting size, and subtracting numRemoved keeps
                // pointing at the right element. For example, with [A cleared, B, C cleared], A is
                // removed at 0, B is kept at 0, then C is removed at 1.
                for (index in 0 until entries.size) {
                    val entryIndex = index - numRemoved
                    if (entries[entryIndex].bitmap.get() == null) {
                        entries.removeAt(entryIndex)
                        numRemoved++
                    }
                }
                if (entries.isEmpty()) {
                    it.remove()
                }
            } else {
                // An empty list, or one whose only bitmap is gone, drops its key.
                val lastItem = CollectionUtils.lastOrNull(entries) as CacheEntry?
                if (lastItem == null || lastItem.bitmap.get() == null) {
                    it.remove()
                }
            }
        }
    }

    @Synchronized
    override fun trimMemory(level: Int) {
        // Only levels 10 and above, except 20, trigger a sweep.
        if (level >= 10 && level != 20) {
            evictCleared()
        }
    }

    // Returns the cached string for the given slice of [contents], using [hash] to pick the slot.
    fun intern(
        start: Int,
        len: Int,
        contents: kotlin.String,
        hash: Int,
        addToCache: Boolean
    ): String {
        // The caller supplies the hash, and a slot only matches later if it equals String.hashCode
        // of the slice. For example, hash 4660 maps to slot 4660 and 4095, which is 564.
        val hashIndex = hash and index
        val cache = payload as Array<String?>
        val existing = cache[hashIndex]
        return if (existing != null) {
            // Check if we have an exact match
            if (hash == existing.hashCode() && len == existing.length && contents.startsWith(existing, start))
                existing
            else {
                // Collide, but not an exact match - return a non-interned String:
                val cbuf = CharArray(len)
                contents.toCharArray(cbuf, 0, start, start + len)
                val created = String(cbuf)
                if (addToCache) {
                    cache[hashIndex] = created
                }
                created
            }
        } else {
            // ok, add a String matching the specified key to the hash bucket
            val value = if (contents.length == len) {
                // When len covers the whole string, it is used as is, so start is taken to be 0
                // there.
                contents
            } else {
                val cbuf = CharArray(len)
                contents.toCharArray(cbuf, 0, start, start + len)
                String(cbuf)
            }
            (value as java.lang.String).intern().also { cache[hashIndex] = it }
        }
    }

    /**
     * Reads the wrapped object's duration getter. A null payload gives 0, and the other getters
     * below fall back to 0, 0f or Gravity.CENTER.
     */
    override fun getXOffset(): Int {
        return when (kind) {
            8 -> {
                val vendor = payload as ToastViewFactory?
                vendor?.getDuration2() ?: 0
            }
            else -> {
                val vendor = payload as ToastConfig?
                vendor?.getDuration() ?: 0
            }
        }
    }

    // The toast interfaces carry the x offset under these names.
    override fun getDuration2(): Int = getXOffset()

    override fun getDuration(): Int = getXOffset()

    /**
     * Inflates the layout whose resource id is in `index`, with no parent view.
     */
    override fun createView(context: Context): View {
        if (kind == 8) {
            val isAppContext = context is Application
            // An application context is replaced by the one from CommonUtils.q() when that is available.
            if (isAppContext && CommonUtils.q() != null) {
                return LayoutInflater.from(CommonUtils.q()).inflate(index, null)
            }
            return LayoutInflater.from(context).inflate(index, null)
        }
        return LayoutInflater.from(context).inflate(index, null)
    }

    override fun getHorizontalMargin(): Float {
        return when (kind) {
            8 -> {
                val vendor = payload as ToastViewFactory?
                vendor?.getHorizontalMargin() ?: 0f
            }
            else -> {
                val vendor = payload as ToastConfig?
                vendor?.getHorizontalMargin() ?: 0f
            }
        }
    }

    override fun getGravity(): Int {
        return when (kind) {
            8 -> {
                val vendor = payload as ToastViewFactory?
                vendor?.getGravity() ?: Gravity.CENTER
            }
            else -> {
                val vendor = payload as ToastConfig?
                vendor?.getGravity() ?: Gravity.CENTER
            }
        }
    }

    override fun getVerticalMargin(): Float {
        return when (kind) {
            8 -> {
                val vendor = payload as ToastViewFactory?
                vendor?.getVerticalMargin() ?: 0f
            }
            else -> {
                val vendor = payload as ToastConfig?
                vendor?.getVerticalMargin() ?: 0f
            }
        }
    }

    override fun getYOffset(): Int {
        return when (kind) {
            8 -> {
                val vendor = payload as ToastViewFactory?
                vendor?.getYOffset() ?: 0
            }
            else -> {
                val vendor = payload as ToastConfig?
                vendor?.getYOffset() ?: 0
            }
        }
    }

    /**
     * The tag comes from `index` and the encoding from `payload`; instances from create() use tag
     * 0 unless index is set.
     */
    fun createEncoder(): ProtobufAnnotation {
        return ProtobufAnnotation(index, payload as IntEncoding?)
    }

    /**
     * `index` is the number of chars used, so new text is copied to the end and the length moves
     * forward.
     */
    fun appendText(newContent: String) {
        val len = newContent.length
        if (len == 0) {
            return
        }
        ensureCapacity(index, len)
        newContent.toCharArray(payload as CharArray, index, 0, newContent.length)
        index += len
    }

    /**
     * Grows when the buffer is not strictly larger than needed, to the larger of twice the used
     * length and the target. For example, size 16, end 10 and 8 added gives target 18, so the new
     * size is 20.
     */
    fun ensureCapacity(end: Int, dataAdded: Int) {
        val targetCapacity = end + dataAdded
        if ((payload as CharArray).size <= targetCapacity) {
            val doubleCap = 2 * end
            val newSize = if (targetCapacity < doubleCap) doubleCap else targetCapacity
            payload = (payload as CharArray).copyOf(newSize)
        }
    }

    // Peeks a variable-length integer; returns Long.MIN_VALUE when the first byte is zero.
    fun readVintFromInput(input: ExtractorInput): Long {
        // The scratch buffer holds 8 bytes, which covers the marker byte plus at most 7 extra
        // bytes.
        val scratch = payload as ByteArrayReader
        input.peekFully(scratch.data, 0, 1, false)
        val firstBit = scratch.data[0].toInt() and 255
        if (firstBit == 0) {
            return Long.MIN_VALUE
        } else {
            var mask = 128
            var extraBytes = 0
            // Each leading zero bit before the first set bit adds one more byte. For example, 0x41
            // (0100 0001) stops at mask 64, giving one extra byte.
            while ((firstBit and mask) == 0) {
                mask = mask shr 1
                extraBytes++
            }
            // Clears the marker bit. For 0x41 this leaves 1.
            var vint = firstBit and mask.inv()
            input.peekFully(scratch.data, 1, extraBytes, false)
            for (i in 0 until extraBytes) {
                // Appends the extra bytes big-endian. For example, 1 followed by byte 0x02 gives 2
                // + (1 shl 8) = 258.
                vint = (scratch.data[i + 1].toInt() and 255) + (vint shl 8)
            }
            // Bytes are only peeked, not consumed, so `index` keeps a running total of the bytes
            // decoded so far.
            index += extraBytes + 1
            return vint.toLong()
        }
    }

    // Peeks a variable-length integer; returns Long.MIN_VALUE when the first byte is zero.
    fun readVintFromSource(reader: SourceReader): Long {
        /* The first byte of the vint has to be read. */
        val scratch = payload as ByteReader
        reader.peekFully(scratch.c, 0, 1, false)
        val firstBitInt = scratch.c[0].toInt() and 255
        if (firstBitInt == 0) {
            // The length of the vint will be more than 8.
            return Long.MIN_VALUE
        } else {
            var mask = 128
            var extraBytes = 0
            // Same decoding as readVintFromInput, but it reads from a SourceReader into the ByteReader
            // scratch buffer.
            while ((firstBitInt and mask) == 0) {
                mask = mask shr 1
                extraBytes++
            }
            var vint = firstBitInt and mask.inv()
            reader.peekFully(scratch.c, 1, extraBytes, false)
            for (i in 0 until extraBytes) {
                vint = (scratch.c[i + 1].toInt() and 255) + (vint shl 8)
            }
            index += extraBytes + 1
            return vint.toLong()
        }
    }

    // Hands the char buffer back to the shared pool if the pool still has room for it.
    fun recycleBuffer() {
        val localBufferPool = CharBufferPool.a
        val array = payload as CharArray
        synchronized(localBufferPool) {
            val pooledSize = CharBufferPool.c
            // A buffer is dropped rather than pooled when it would take the pooled total to CharBufferPool.d
            // or beyond.
            if (array.size + pooledSize < CharBufferPool.d) {
                CharBufferPool.c = pooledSize + array.size
                CharBufferPool.b.addLast(array)
            }
        }
    }

    /**
     * Only the char-buffer role turns into text, from its first `index` chars.
     */
    override fun toString(): String {
        return if (kind == 9) {
            String(payload as CharArray, 0, index)
        } else super.toString()
    }

    companion object {
        // Starts a protobuf annotation with the default int encoding; the tag goes into index.
        @JvmStatic
        fun create(): TaggedHolder = TaggedHolder(6, false).apply {
            payload = IntEncoding.DEFAULT
        }
    }
}
