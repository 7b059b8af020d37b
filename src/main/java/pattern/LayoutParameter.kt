package pattern

/** One `{...}` placeholder of a [PatternLayout] and the value it is replaced with. */
abstract class LayoutParameter(val placeholder: String) {
    abstract fun fill(timeMillis: Long, level: Int, tag: String?, message: String?): String
}
