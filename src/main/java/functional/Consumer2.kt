package functional

/** Takes a value and acts on it. */
interface Consumer2 {
    fun accept(value: Any?)
}
