package provider

/** Supplies a stored object (never null) each time it is asked. */
interface CueStore {
    fun get(): Any
}
