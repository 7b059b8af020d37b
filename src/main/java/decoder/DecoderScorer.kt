package decoder

/** Rates a decoder candidate: a positive score when it can be used, 0 when it can't, -1 when asking failed. */
interface DecoderScorer {
    fun score(detector: Any): Int
}
