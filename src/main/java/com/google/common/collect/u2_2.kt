package com.google.common.collect

/**
 * Collects a list multimap in insertion order (e.g. message headers, where a name may repeat):
 * [g] adds one value under a key; [map] holds what was added.
 */
class u2_2<K : Any, V : Any> {

    @JvmField
    val map: ImmutableListMultimap.Builder<K, V> = ImmutableListMultimap.builder()

    fun g(key: K, value: V): u2_2<K, V> {
        map.put(key, value)
        return this
    }
}
