package pattern

/** `{m}` (which 0) is the message, `{t}` (which 1) the tag. */
class ValueParameter(placeholder: String, val which: Int) : LayoutParameter(placeholder) {
    override fun fill(timeMillis: Long, level: Int, tag: String?, message: String?): String =
        (if (which == 1) tag else message) ?: ""
}
