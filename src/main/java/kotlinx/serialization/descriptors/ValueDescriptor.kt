package kotlinx.serialization.descriptors

/**
 * Describes one serializable type to a decoder: b() tells whether the type takes null, h(index)
 * gives the descriptor of the element at index.
 */
interface ValueDescriptor {
    fun b(): Boolean

    fun h(index: Int): ValueDescriptor
}
