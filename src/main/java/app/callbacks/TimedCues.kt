package app.callbacks

import androidx.media3.common.text.Cue
import com.google.common.collect.ImmutableList

/** Subtitle cues with the time they start at and how long they show (both in microseconds). */
class TimedCues(
    val cues: ImmutableList<Cue>,
    val startTime: Long,
    val duration: Long,
)
