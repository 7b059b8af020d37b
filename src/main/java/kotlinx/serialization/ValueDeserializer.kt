package kotlinx.serialization

import decoding.ValueDecoder
import kotlinx.serialization.descriptors.ValueDescriptor

/** Reads one value of the type its [descriptor] describes from a decoder. */
interface ValueDeserializer {
    val descriptor: ValueDescriptor

    fun deserialize(decoder: ValueDecoder): Any?
}
