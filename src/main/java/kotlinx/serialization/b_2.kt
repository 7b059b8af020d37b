package kotlinx.serialization

import decoding.ValueDecoder
import kotlinx.serialization.descriptors.g_2

/** Reads one value of the type its [descriptor] describes from a decoder. */
interface b_2 {
    val descriptor: g_2

    fun deserialize(decoder: ValueDecoder): Any?
}
