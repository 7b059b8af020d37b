/*
 * Declares per-element reads for a structure opened by ValueDecoder.beginStructure. Each call
 * names the structure's descriptor and the element's index, and endStructure closes the structure.
 * Several reads take the GeneratedClassDescriptor type rather than ValueDescriptor, so
 * implementations see both descriptor types.
 */
package decoding

import kotlinx.serialization.ValueDeserializer
import kotlinx.serialization.descriptors.ValueDescriptor
import kotlinx.serialization.internal.GeneratedClassDescriptor

/** Reads the elements of one structure by their index in its descriptor. */
interface ElementDecoder {
    fun decodeBooleanElement(descriptor: ValueDescriptor, index: Int): Boolean

    fun decodeByteElement(descriptor: GeneratedClassDescriptor, index: Int): Byte

    fun decodeCharElement(descriptor: GeneratedClassDescriptor, index: Int): Char

    fun decodeDoubleElement(descriptor: GeneratedClassDescriptor, index: Int): Double

    fun decodeFloatElement(descriptor: ValueDescriptor, index: Int): Float

    fun decodeIntElement(descriptor: ValueDescriptor, index: Int): Int

    fun decodeLongElement(descriptor: ValueDescriptor, index: Int): Long

    fun decodeShortElement(descriptor: GeneratedClassDescriptor, index: Int): Short

    fun decodeStringElement(descriptor: ValueDescriptor, index: Int): String

    /**
     * The nullable counterpart of decodeSerializableElement, with the same parameters; the
     * deserializer reads the element's value.
     */
    fun decodeNullableSerializableElement(descriptor: ValueDescriptor, index: Int, deserializer: ValueDeserializer, previousValue: Any?): Any?

    fun decodeSerializableElement(descriptor: ValueDescriptor, index: Int, deserializer: ValueDeserializer, previousValue: Any?): Any?

    fun decodeInlineElement(descriptor: GeneratedClassDescriptor, index: Int): ValueDecoder

    /**
     * Pairs with ValueDecoder.beginStructure, the call that returns this decoder.
     */
    fun endStructure(descriptor: ValueDescriptor)
}
