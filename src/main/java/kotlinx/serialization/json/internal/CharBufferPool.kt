package kotlinx.serialization.json.internal

/**
 * The shared pool of char buffers that readers hand back when done: [b] holds the pooled buffers,
 * [c] their total length in chars, which stays below [d]; changes are made holding [a].
 */
object CharBufferPool {
    @JvmField
    val a: Any = Any()

    @JvmField
    val b: ArrayDeque<CharArray> = ArrayDeque()

    @JvmField
    var c: Int = 0

    /** At most this many chars are kept pooled (two million). */
    const val d: Int = 2 * 1024 * 1024
}
