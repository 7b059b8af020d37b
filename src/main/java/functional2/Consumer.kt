package functional2

/** Takes a value and acts on it. */
interface Consumer {
    fun accept(o: Any?)
}
