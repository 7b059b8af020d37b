package functional2

/** Takes a value and acts on it. */
interface ValueConsumer {
    fun accept(value: Any?)
}
