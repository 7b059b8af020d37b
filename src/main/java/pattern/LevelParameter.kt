package pattern

/** `{l}` / `{L}`: the log level as one letter (V, D, I, W, E, A) or, when [longName], in full. */
class LevelParameter(placeholder: String, val longName: Boolean) : LayoutParameter(placeholder) {
    override fun fill(timeMillis: Long, level: Int, tag: String?, message: String?): String {
        val name = when (level) {
            2 -> "VERBOSE"
            3 -> "DEBUG"
            4 -> "INFO"
            5 -> "WARN"
            6 -> "ERROR"
            7 -> "ASSERT"
            else -> if (level < 2) "VERBOSE-" + (2 - level) else "ERROR+" + (level - 6)
        }
        return if (longName || level !in 2..7) name else name.substring(0, 1)
    }
}
