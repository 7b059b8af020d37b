package com.transsion.base.deps.player.improve

internal class WarmupCache {
    @Volatile
    var released = false

    val segments: LinkedHashMap<String, SegmentBuffer> = LinkedHashMap()
    val pendingSegments: LinkedHashMap<String, Int> = LinkedHashMap()
    /**
     * segments is guarded by segmentsLock and keysByUrl by keysLock.
     */
    val segmentsLock: Any = Any()
    val keysByUrl: LinkedHashMap<String, String> = LinkedHashMap()
    val keysLock: Any = Any()

    /**
     * Marks every stored segment evicted and closed to writes. pendingSegments is left untouched.
     */
    fun release() {
        released = true
        synchronized(segmentsLock) {
            segments.values.forEach {
                it.evicted = true
                it.writeClosed = true
            }
        }
    }
}
