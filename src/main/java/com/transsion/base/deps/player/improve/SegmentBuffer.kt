/*
 * A fixed-size byte buffer that a writer appends to and data sources read from at any position.
 * write and read are synchronized, and writtenBytes only grows, so readers see a stable prefix.
 */
package com.transsion.base.deps.player.improve

internal class SegmentBuffer(
    val capacity: Int
) {
    val data: ByteArray = ByteArray(capacity)

    @Volatile
    var writtenBytes: Int = 0
        private set

    @Volatile
    var writeClosed: Boolean = false

    @Volatile
    var evicted: Boolean = false

    @Synchronized
    fun write(length: Int, src: ByteArray) {
        if (length <= 0 || writtenBytes >= capacity || writeClosed) {
            return
        }

        // Writes beyond capacity are cut short. With capacity 100 and 90 bytes written, a length
        // of 20 copies 10, and every later write is ignored.
        val maxWrite = minOf(length, capacity - writtenBytes)
        System.arraycopy(src, 0, data, writtenBytes, maxWrite)
        writtenBytes += maxWrite
    }

    @Synchronized
    fun read(position: Int, offset: Int, length: Int, dst: ByteArray): Int {
        if (position < 0 || length <= 0) {
            return 0
        }

        val available = writtenBytes - position
        if (available <= 0) {
            return 0
        }

        val maxRead = minOf(length, available)
        System.arraycopy(data, position, dst, offset, maxRead)
        return maxRead
    }
}
