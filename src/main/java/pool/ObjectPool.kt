package pool

import java.util.Random

/**
 * One instance per thread, made on the thread's first get(): kind 10 is a java.util.Random (the
 * random source of PooledRandom).
 */
class ObjectPool<T>(private val kind: Int) : ThreadLocal<T>() {
    @Suppress("UNCHECKED_CAST")
    override fun initialValue(): T = when (kind) {
        10 -> Random() as T
        else -> throw IllegalArgumentException("unknown pool kind $kind")
    }
}
