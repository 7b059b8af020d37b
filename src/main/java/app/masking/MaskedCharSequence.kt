package app.masking

/**
 * Every character reads as '*', while length comes from the source and subSequence stays masked.
 */
class MaskedCharSequence(val source: CharSequence) : CharSequence {
    override fun get(index: Int): Char {
        return '*'
    }

    override val length: Int
        get() = source.length

    override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
        return MaskedCharSequence(source.subSequence(startIndex, endIndex))
    }
}
