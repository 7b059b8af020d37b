package provision

/** Supplies a value (never null) each time it is asked. */
interface ValueProvider {
    fun get(): Any
}
