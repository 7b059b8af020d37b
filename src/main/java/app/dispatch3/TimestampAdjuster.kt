package app.dispatch3

/**
 * Shifts a stream's timestamps so that its first sample lands at firstSampleTimestampUs. The
 * offset and the last unadjusted timestamp are set by the reader that adjusts the samples;
 * TIME_UNSET until then.
 */
class TimestampAdjuster(private val firstSampleTimestampUs: Long) {
    @JvmField
    var timestampOffsetUs: Long = TIME_UNSET

    @JvmField
    var lastUnadjustedTimestampUs: Long = TIME_UNSET

    fun firstSampleTimestampUs(): Long = firstSampleTimestampUs

    companion object {
        const val TIME_UNSET: Long = -9223372036854775807L
    }
}
