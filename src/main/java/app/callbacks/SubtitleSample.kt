package app.callbacks

/** One encoded subtitle sample: its start time (microseconds) and the encoded cues. */
class SubtitleSample(val startTime: Long, val data: ByteArray)
