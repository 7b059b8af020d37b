package seek

/** A stream's seek points: the sample number of each point and its byte offset, in order. */
class SeekTable(
    @JvmField val pointSampleNumbers: LongArray,
    @JvmField val pointOffsets: LongArray,
)
