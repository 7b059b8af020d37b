package app.callbacks

/** Cues decoded from one subtitle sample, shown from startTimeUs for durationUs (unset time is Long.MIN_VALUE + 1). */
class SubtitleResult(val cues: List<Any?>, val startTimeUs: Long, val durationUs: Long) {
    /** When the cues stop showing; unset when either time is unset. */
    val endTimeUs: Long
        get() = if (startTimeUs == UNSET || durationUs == UNSET) UNSET else startTimeUs + durationUs

    private companion object {
        const val UNSET = -9223372036854775807L
    }
}
