package remote

/** Supplies a value (never null) when it is asked, built no earlier than that. */
interface ActivityContract {
    fun get(): Any
}
