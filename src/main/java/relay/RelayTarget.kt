package relay

/** Receives a pair of values relayed to it on another thread. */
interface RelayTarget {
    fun deliver(first: Any?, second: Any?)
}
