package app.serialization

import kotlinx.serialization.descriptors.ValueDescriptor

/** A structure reader that tells whether it can read a value of the type a descriptor gives. */
interface CompositeReader {
    fun accepts(descriptor: ValueDescriptor): Boolean
}
