package app.dispatch3

/** Takes one value handed on by a producer (a decoded result, a listener to notify, an item). */
interface Acceptor {
    fun accept(value: Any?)
}
