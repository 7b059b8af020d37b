package kotlinx.serialization.internal

import java.util.concurrent.ConcurrentHashMap

/** One class's entry in a [t0_2] cache: the results built so far, keyed by the type arguments. */
class s0_2 {
    @JvmField
    val a = ConcurrentHashMap<Any, Result<Any?>>()
}
