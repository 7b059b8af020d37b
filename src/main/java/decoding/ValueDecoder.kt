package decoding

import kotlinx.serialization.ValueDeserializer
import kotlinx.serialization.descriptors.ValueDescriptor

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

    fun decodeEnumOrdinal(enumDescriptor: ValueDescriptor): Int

    fun decodeSerializableValue(deserializer: ValueDeserializer): Any?

    /** The decoder for an inline value of the type [descriptor] describes. */
    fun beginNestedStructure(descriptor: ValueDescriptor): ValueDecoder

    fun beginStructure(descriptor: ValueDescriptor): ElementDecoder
}
