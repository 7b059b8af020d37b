package webvtt

import subtitle.Cue

/** A cue with the time range it shows in, [startTimeUs, endTimeUs). */
class CueInfo(
    @JvmField val cue: Cue,
    @JvmField val startTimeUs: Long,
    @JvmField val endTimeUs: Long,
)
