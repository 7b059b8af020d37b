package checks

/** Argument checks for sizes, counts and offsets. */
object ValueChecker {
    /** A size, count or offset may not be negative. */
    @JvmStatic
    fun check(value: Int) {
        require(value >= 0) { "value must not be negative, was $value" }
    }
}
