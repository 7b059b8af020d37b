package ke

/** Receives one value (a result or an update) to act on. */
interface ValueCallback {
    fun accept(value: Any?)
}
