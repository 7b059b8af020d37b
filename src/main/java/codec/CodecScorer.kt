package codec

/** Rates a codec candidate for a format: a positive score when it can be used, 0 when it can't. */
interface CodecScorer {
    fun score(detector: Any): Int
}
