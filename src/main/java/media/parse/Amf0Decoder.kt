/*
 * Decodes AMF0 values from a ByteArrayReader through readValue, which dispatches on a type marker
 * and recurses for nested objects and arrays, with readMap and readString as helpers. Every read
 * advances the reader's shared position, so calls must follow the byte order of the encoding.
 * Instances hold a timestamp and two nullable keyframe arrays.
 */
package media.parse

import androidx.dynamicanimation.animation.MultiRoleBase
import app.dispatch3.ByteArrayReader
import java.util.Date

class Amf0Decoder(c: Any, d: Int) : MultiRoleBase(c, d) {
    companion object {
        /**
         * Recursive AMF0: decodes one value of the given type marker from the current
         * read position and advances it.
         */
        @JvmStatic
        fun readValue(marker: Int, r: ByteArrayReader): Any? = when (marker) {
            // Eight bytes are read as a long and reinterpreted as a double.
            0 -> java.lang.Double.longBitsToDouble(r.readLong())
            1 -> r.readUnsignedByte() == 1
            2 -> readString(r)
            8 -> readMap(r) // ECMA array
            // A four-byte count is followed by that many marker-prefixed values; values decoding
            // to null are skipped, so the list can hold fewer than n.
            10 -> r.readUnsignedIntToInt().let { n -> ArrayList<Any?>(n.coerceAtMost(remaining(r))).apply { repeat(n) { readValue(r.readUnsignedByte(), r)?.let { add(it) } } } }
            3 -> {
                val m = HashMap<String, Any?>()
                while (true) {
                    val key = readString(r)
                    val vm = r.readUnsignedByte()
                    // An object ends with an empty key followed by marker 9, so the key is read
                    // before this check.
                    if (vm == 9) break
                    readValue(vm, r)?.let { m[key] = it }
                }
                m
            }

            // The double is taken as milliseconds, and the two bytes after it are skipped.
            11 -> Date(java.lang.Double.longBitsToDouble(r.readLong()).toLong()).also { r.skipBytes(2) }
            else -> null
        }

        @JvmStatic
        fun readMap(r: ByteArrayReader): HashMap<String, Any?> {
            val n = r.readUnsignedIntToInt()
            // Capacity is capped at the bytes left: a declared count of 1,000,000 with 20 bytes
            // remaining allocates room for 20.
            val m = HashMap<String, Any?>(n.coerceAtMost(remaining(r)))
            repeat(n) {
                val k = readString(r)
                readValue(r.readUnsignedByte(), r)?.let { m[k] = it }
            }
            return m
        }

        /** Bytes left in the buffer; each encoded element takes at least one of them. */
        private fun remaining(r: ByteArrayReader): Int = (r.data.size - r.position).coerceAtLeast(0)

        /** AMF0 short string: u16 length + UTF-8 bytes. */
        @JvmStatic
        fun readString(r: ByteArrayReader): String {
            val len = r.readUnsignedShort()
            // Decodes straight from the backing array at the current position; the skip that
            // follows moves the reader past the string.
            val s = String(r.data, r.position, len, Charsets.UTF_8)
            r.skipBytes(len)
            return s
        }
    }

    var timestamp: Long = 0
    var keyframeTimes: LongArray? = null
    var keyframeFilePositions: LongArray? = null
}
