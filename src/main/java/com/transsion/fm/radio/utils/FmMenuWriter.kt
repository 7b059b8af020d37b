/*
 * Gives one class several jobs through its writer field and enableCallbacks flag. As an
 * ItemAppender it appends ints to a StringBuilder, separated by ", ", with the flag marking the
 * first item. The shared instance from getInstance keeps weak references to FMRadioFragment
 * objects. It starts a background station query when a new fragment is added while the flag is
 * false. The write methods append numbers, single characters and strings to a TaggedHolder, and
 * writeEscapedString writes a value in double quotes, rewriting characters according to
 * JsonEscapes.b and JsonEscapes.a.
 */
package com.transsion.fm.radio.utils

import android.content.Context
import com.google.android.exoplayer2.MultiCallback
import com.transsion.fm.radio.FMRadioFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import itemlist.ItemAppender
import itemlist.ItemGroup
import kotlinx.serialization.json.internal.JsonEscapes
import app.core2.TaggedHolder
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * writer holds a different type per use: StringBuilder for appendItem, a list of weak fragment references for addFragment, TaggedHolder for the write
 * methods. Each method casts, so a mismatch throws ClassCastException.
 */
class FmMenuWriter(var writer: Any?) : ItemAppender {

    /**
     * In appendItem, true means the next item is the first and gets no separator. In addFragment,
     * true means a station query has already been started.
     */
    var enableCallbacks = true

    constructor(enableCallbacks: Boolean, writer: String) : this(writer) {
        this.enableCallbacks = enableCallbacks
    }

    /**
     * Built with no writer and the flag false; getInstance then sets the fragment list as writer.
     */
    constructor() : this(null) {
        enableCallbacks = false
    }

    companion object {
        @Volatile
        @JvmField
        var instance: FmMenuWriter? = null

        /**
         * Double-checked locking: the volatile instance is checked once without the lock and again
         * inside it, so concurrent first calls create only one instance and one list.
         */
        @JvmStatic
        fun getInstance(): FmMenuWriter {
            if (instance == null) {
                synchronized(FmMenuWriter::class.java) {
                    if (instance == null) {
                        val created = FmMenuWriter()
                        created.writer = CopyOnWriteArrayList<WeakReference<FMRadioFragment>>()
                        instance = created
                    }
                }
            }
            return instance!!
        }
    }


    /**
     * Starting from true, items 3, 7 and 9 append "3, 7, 9". isFreeform is the value written, and
     * item is not read.
     */
    override fun appendItem(item: ItemGroup, isFreeform: Int) {
        if (this.enableCallbacks) {
            this.enableCallbacks = false
        } else {
            (this.writer as StringBuilder).append(", ")
        }
        (this.writer as StringBuilder).append(isFreeform)
    }

    fun addFragment(context: Context, fragment: FMRadioFragment) {
        val writer = writer as CopyOnWriteArrayList<WeakReference<FMRadioFragment>>
        // Compares by identity through the weak references, so adding the same fragment again is
        // ignored. Cleared references are not removed here.
        for (i in writer.indices) {
            if (writer[i].get() === fragment) {
                return
            }
        }
        writer.add(WeakReference(fragment))
        // With a query already started, the fragment is only recorded.
        if (enableCallbacks) return

        // Set before subscribing, so another addFragment during the query does not start a second
        // one. The map step runs on an io thread.
        enableCallbacks = true

        // The result is handled on the main thread
        Observable.just(0)
            .map(StationQueryHandler(this, context))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(StationQueryHandler(this, context), MultiCallback(this, 29))
    }

    fun enableCallbacks() {
        enableCallbacks = true
    }

    fun disableCallbacks() {
        enableCallbacks = false
    }

    fun beginDocument() {
    }

    fun endDocument() {
        // no end block marker.
    }

    /**
     * Byte, short and int are widened to Long before toString, so each writes plain decimal text;
     * for example, -5 gives "-5".
     */
    fun writeByte(`val`: Byte) {
        val buffer = writer as TaggedHolder
        buffer.appendText(`val`.toLong().toString())
    }

    fun writeShort(`val`: Short) {
        val buffer = writer as TaggedHolder
        buffer.appendText(`val`.toLong().toString())
    }

    fun writeInt(`val`: Int) {
        val buffer = writer as TaggedHolder
        buffer.appendText(`val`.toLong().toString())
    }

    fun writeLong(`val`: Long) {
        val buffer = writer as TaggedHolder
        buffer.appendText(`val`.toString())
    }

    fun writeString(`val`: String) {
        val buffer = writer as TaggedHolder
        buffer.appendText(`val`)
    }

    /**
     * Grows the buffer for one char at index, then stores c and advances index.
     */
    fun writeChar(c: Char) {
        val buffer = writer as TaggedHolder
        buffer.ensureCapacity(buffer.index, 1)
        (buffer.payload as CharArray)[buffer.index++] = c
    }

    /**
     * Writes the value in double quotes, escaping the characters that need it.
     */
    fun writeEscapedString(value: String) {
        val buffer = writer as TaggedHolder
        val length = value.length
        // Room for the value plus both quotes. Rewritten characters grow the buffer again as they
        // are written.
        val capacity = length + 2
        buffer.ensureCapacity(buffer.index, capacity)
        val chars = buffer.payload as CharArray
        val start = buffer.index
        val first = start + 1
        chars[start] = '"'
        // The whole value is copied after the opening quote first, so a value that needs no
        // rewriting only needs the scan and the closing quote.
        value.toCharArray(chars, first, 0, length)
        val limit = first + length
        var current = first
        while (current < limit) {
            // A char is flagged when its code lies inside JsonEscapes.b and the entry there is
            // non-zero. Chars beyond the table are never flagged.
            val ch = chars[current]
            // check whether escape is needed
            if (ch.code < JsonEscapes.b.size && JsonEscapes.b[ch.code].toInt() != 0) {
                // rewrite the rest of the value, escaping where needed
                for (j in current - first until value.length) {
                    // From the first flagged char on, each remaining char of value is written
                    // again starting at current, over the copy made above.
                    buffer.ensureCapacity(current, 2)
                    val ch_2 = value[j]
                    if (ch_2.code < JsonEscapes.b.size) {
                        val b = JsonEscapes.b[ch_2.code]
                        // Entry 0 copies the char. Entry 1 copies the string JsonEscapes.a holds
                        // for that code. Any other entry writes a backslash followed by the entry
                        // taken as a char.
                        if (b.toInt() == 0) {
                            (buffer.payload as CharArray)[current++] = ch_2
                        } else if (b.toInt() == 1) {
                            // copy the escape sequence
                            val output = JsonEscapes.a[ch_2.code]!!
                            val len = output.length
                            buffer.ensureCapacity(current, len)
                            output.toCharArray(buffer.payload as CharArray, current, 0, len)
                            current += len
                            buffer.index = current
                        } else {
                            val payload = buffer.payload as CharArray
                            payload[current] = '\\'
                            payload[current + 1] = b.toInt().toChar()
                            current += 2
                            buffer.index = current
                        }
                    } else {
                        (buffer.payload as CharArray)[current++] = ch_2
                    }
                }
                // The closing quote goes at current, and index is moved past it.
                buffer.ensureCapacity(current, 1)
                (buffer.payload as CharArray)[current] = '"'
                buffer.index = current + 1
                return
            }
            ++current
        }
        // Nothing was flagged, so the quote follows the copied value. For "ab" at index 0, slots 0
        // to 3 hold quote, a, b, quote, and index becomes 4.
        chars[limit] = '"'
        buffer.index = limit + 1
    }
}
