package subtitle

/**
 * One subtitle cue: its text and where it sits. line is the line position (UNSET when the cue
 * leaves it to the renderer), lineType how line is read (1 a line number, 0 a fraction).
 */
class Cue(
    @JvmField val text: CharSequence?,
    @JvmField val line: Float,
    @JvmField val lineType: Int,
) {
    fun buildUpon(): Builder = Builder(text, line, lineType)

    class Builder(
        var text: CharSequence? = null,
        var line: Float = UNSET,
        var lineType: Int = TYPE_UNSET,
    ) {
        fun build(): Cue = Cue(text, line, lineType)
    }

    companion object {
        /** An unset position: -Float.MAX_VALUE. */
        const val UNSET: Float = -3.4028235E38f
        const val TYPE_UNSET: Int = Int.MIN_VALUE
    }
}
