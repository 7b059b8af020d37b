package app.analytics

/** Consumes one emitted value, e.g. a stream's error. */
interface ValueConsumer {
    fun accept(value: Any?)
}
