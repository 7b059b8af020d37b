package ff

/** The current time in milliseconds since the epoch. */
interface Clock {
    fun now(): Long
}
