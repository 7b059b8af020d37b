package p7

/** Handles one event with its payload. */
interface EventCallback {
    fun handleEvent(value: Any?)
}
