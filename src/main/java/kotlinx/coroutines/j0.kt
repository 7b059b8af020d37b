package kotlinx.coroutines

/**
 * The dispatchers under the short names the decompiled callers use: `a` is the default
 * (CPU) dispatcher and `b` the IO one (callers run network and storage work on it).
 */
object j0 {
    @JvmField
    val a: CoroutineDispatcher = Dispatchers.Default

    @JvmField
    val b: CoroutineDispatcher = Dispatchers.IO
}
