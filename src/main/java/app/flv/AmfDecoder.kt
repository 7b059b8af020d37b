/*
 * Decodes AMF-typed values from a ByteReader into Serializable Kotlin values, and holds parsed
 * metadata fields. readAmfValue dispatches on a type code and recurses for object, ECMA array and
 * strict array entries; object and ECMA entries read a key with readAmfString, then a type code,
 * then the value. initialCapacity caps preallocation so that a large declared count cannot reserve
 * more slots than bytes remain in the reader.
 */
package app.flv

import androidx.dynamicanimation.animation.MultiRoleBase
import com.google.android.exoplayer2.util.ByteReader
import java.io.Serializable
import java.util.Date

class AmfDecoder(target: Any, kind: Int) : MultiRoleBase(target, kind) {
    companion object {
        private const val AMF_TYPE_NUMBER = 0
        private const val AMF_TYPE_BOOL = 1
        private const val AMF_TYPE_STRING = 2
        private const val AMF_TYPE_OBJECT = 3
        private const val AMF_TYPE_ECMA_ARRAY = 8
        private const val AMF_TYPE_STRICT_ARRAY = 10
        private const val AMF_TYPE_DATE = 11
        private const val AMF_TYPE_OBJECT_END = 9

        /**
         * 读取AMF值
         */
        @JvmStatic
        fun readAmfValue(type: Int, data: ByteReader): Serializable? {
            // Unrecognised type codes yield null, and every container here drops null entries
            // rather than storing them.
            return when (type) {
                AMF_TYPE_NUMBER -> Double.fromBits(data.l())
                AMF_TYPE_BOOL -> data.r() == 1
                AMF_TYPE_STRING -> readAmfString(data)
                AMF_TYPE_OBJECT -> {
                    val result = HashMap<String?, Serializable?>()
                    // Entries repeat until a type code of 9 follows a key; that final key is read
                    // and discarded. A duplicate key overwrites the earlier value.
                    while (true) {
                        val key = readAmfString(data)
                        val valueType = data.r()
                        if (valueType == AMF_TYPE_OBJECT_END) {
                            break
                        }
                        val value =
                            readAmfValue(valueType, data)
                        if (value != null) {
                            result[key] = value
                        }
                    }
                    result
                }

                AMF_TYPE_ECMA_ARRAY -> readEcmaArray(data)
                // Null items are skipped, so the list can be shorter than count: for example,
                // count 3 with one unknown-typed item yields 2 entries.
                AMF_TYPE_STRICT_ARRAY -> {
                    val count = data.u()
                    val list: ArrayList<Serializable?> =
                        ArrayList(initialCapacity(count, data))
                    for (i in 0..<count) {
                        val itemType = data.r()
                        val item =
                            readAmfValue(itemType, data)
                        if (item != null) {
                            list.add(item)
                        }
                    }
                    list
                }

                AMF_TYPE_DATE -> {
                    // toLong truncates any fractional milliseconds, so 1500.9 becomes 1500.
                    val dateMs = Double.fromBits(data.l()).toLong()
                    // 跳过时区偏移
                    data.C(2)
                    Date(dateMs)
                }

                else -> null
            }
        }

        /**
         * 读取ECMA数组
         */
        @JvmStatic
        fun readEcmaArray(data: ByteReader): HashMap<String?, Serializable?> {
            val count = data.u()
            val result = HashMap<String?, Serializable?>(initialCapacity(count, data))
            for (i in 0..<count) {
                val key = readAmfString(data)
                val valueType = data.r()
                val `val` = readAmfValue(valueType, data)
                if (`val` != null) {
                    result[key] = `val`
                }
            }
            return result
        }

        /**
         * 每个条目至少占用一个字节,容量不超过剩余数据长度
         */
        private fun initialCapacity(count: Int, data: ByteReader): Int {
            val remaining = maxOf(0, data.c.size - data.a)
            // Clamps count into the range from 0 to c.size minus a: count 1000 with c.size 50 and
            // a 10 gives 40, and a negative count gives 0.
            return minOf(maxOf(0, count), remaining)
        }

        /**
         * 读取AMF字符串
         */
        @JvmStatic
        fun readAmfString(data: ByteReader): String {
            val length = data.w()
            // The position is captured before data.C(length) so that the string is decoded from
            // where it began; Kotlin's String(ByteArray, Int, Int) decodes those bytes as UTF-8.
            val originalPosition = data.a
            data.C(length)
            // 读取字符串
            val string = String(data.c, originalPosition, length)
            return string
        }
    }

    // 元数据字段
    var duration: Long = 0  // 视频总时长
    var keyframeTimes: LongArray? = null
    var keyframeFilePositions: LongArray? = null
}
