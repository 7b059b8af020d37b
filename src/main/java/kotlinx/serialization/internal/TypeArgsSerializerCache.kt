package kotlinx.serialization.internal

import reflect.TypeClass

/**
 * A cache of the serializers of parametrized classes: [b] gives the serializer built for [key]
 * with these type [arguments], or the failure building it ended in.
 */
interface TypeArgsSerializerCache {
    fun b(key: TypeClass, arguments: ArrayList<*>): Result<Any?>
}
