package e9

/**
 * The index of a representation's segments, under its short names. Times and durations are in
 * microseconds; c() answers -9223372036854775807 (unset) when no next segment time is known.
 */
interface SegmentIndex {
    /** The first segment that is available at the given wall-clock time. */
    fun b(periodDurationUs: Long, nowUnixTimeUs: Long): Long

    /** The segment that holds the given time. */
    fun f(timeUs: Long, periodDurationUs: Long): Long

    /** The start time of a segment. */
    fun getTimeUs(segmentNum: Long): Long

    /** When the segment after the available ones becomes available. */
    fun c(periodDurationUs: Long, nowUnixTimeUs: Long): Long

    /** How many segments there are. */
    fun g(periodDurationUs: Long): Long

    /** How many segments are available at the given wall-clock time. */
    fun m(periodDurationUs: Long, nowUnixTimeUs: Long): Long

    /** The number of the first segment. */
    fun l(): Long

    /** Whether the segments are listed explicitly. */
    fun h(): Boolean

    /** The duration of a segment. */
    fun a(segmentNum: Long, periodDurationUs: Long): Long
}
