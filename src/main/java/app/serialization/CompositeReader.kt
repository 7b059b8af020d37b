package app.serialization

import kotlinx.serialization.descriptors.g_2

/** A structure reader that tells whether it can read a value of the type a descriptor gives. */
interface CompositeReader {
    fun accepts(descriptor: g_2): Boolean
}
