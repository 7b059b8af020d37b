package kotlinx.serialization.internal

import java.util.concurrent.ConcurrentHashMap

/** One class's entry in a [TypeArgsSerializerCache] cache: the results built so far, keyed by the type arguments. */
class TypeArgsCacheEntry {
    @JvmField
    val a = ConcurrentHashMap<Any, Result<Any?>>()
}
