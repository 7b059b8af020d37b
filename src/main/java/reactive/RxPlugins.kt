package reactive

/** Argument checks of the reactive operators. */
object RxPlugins {
    /** Throws when [value] is not above zero; [name] names the argument in the message. */
    @JvmStatic
    fun requirePositive(value: Int, name: String): Int {
        require(value > 0) { "$name > 0 required but it was $value" }
        return value
    }
}
