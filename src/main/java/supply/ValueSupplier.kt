package supply

/** Gives a value when asked (e.g. the thread a codec's callbacks run on). */
fun interface ValueSupplier {
    fun get(): Any?
}
