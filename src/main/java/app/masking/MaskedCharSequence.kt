package app.masking

/**
 * Every character reads as '*', while length and subSequence come from the source.
 */
class MaskedCharSequence(val source: CharSequence) : CharSequence {
    override fun get(index: Int): Char {
        return '*'
    }

    override val length: Int
        get() = source.length

    override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
        return source.subSequence(startIndex, endIndex)
    }
}
