package decoding

import kotlinx.serialization.b_2
import kotlinx.serialization.descriptors.g_2
import kotlinx.serialization.internal.x0_2

/** Reads the elements of one structure by their index in its descriptor. */
interface ElementDecoder {
    fun decodeBooleanElement(descriptor: g_2, index: Int): Boolean

    fun decodeByteElement(descriptor: x0_2, index: Int): Byte

    fun decodeCharElement(descriptor: x0_2, index: Int): Char

    fun decodeDoubleElement(descriptor: x0_2, index: Int): Double

    fun decodeFloatElement(descriptor: g_2, index: Int): Float

    fun decodeIntElement(descriptor: g_2, index: Int): Int

    fun decodeLongElement(descriptor: g_2, index: Int): Long

    fun decodeShortElement(descriptor: x0_2, index: Int): Short

    fun decodeStringElement(descriptor: g_2, index: Int): String

    fun decodeNullableSerializableElement(descriptor: g_2, index: Int, deserializer: b_2, previousValue: Any?): Any?

    fun decodeSerializableElement(descriptor: g_2, index: Int, deserializer: b_2, previousValue: Any?): Any?

    fun decodeInlineElement(descriptor: x0_2, index: Int): ValueDecoder

    fun endStructure(descriptor: g_2)
}
