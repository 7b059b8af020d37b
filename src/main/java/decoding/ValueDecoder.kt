package decoding

import kotlinx.serialization.b_2
import kotlinx.serialization.descriptors.g_2

/** Reads single values of a serialized form; structures are read through an [ElementDecoder]. */
interface ValueDecoder {
    fun decodeBooleanValue(): Boolean

    fun decodeByteValue(): Byte

    fun decodeCharValue(): Char

    fun decodeDoubleValue(): Double

    fun decodeFloatValue(): Float

    fun decodeIntValue(): Int

    fun decodeLongValue(): Long

    /** False when the next value is null. */
    fun decodeNotNullMark(): Boolean

    fun decodeShortValue(): Short

    fun decodeStringValue(): String

    fun decodeEnumOrdinal(enumDescriptor: g_2): Int

    fun decodeSerializableValue(deserializer: b_2): Any?

    /** The decoder for an inline value of the type [descriptor] describes. */
    fun beginNestedStructure(descriptor: g_2): ValueDecoder

    fun beginStructure(descriptor: g_2): ElementDecoder
}
