package deferred

/** Supplies a value (never null) when it is asked, built no earlier than that. */
interface DeferredProvider {
    fun get(): Any
}
