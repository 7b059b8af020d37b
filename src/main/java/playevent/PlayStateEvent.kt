package playevent

/**
 * Posted when the FM station's play state changes: its frequency and name, where the change came
 * from ([source], e.g. 102 the FM page), whether it now plays, and the stream's extra info if any.
 */
class PlayStateEvent(
    val frequency: String?,
    val stationName: String?,
    val source: Int,
    val isPlaying: Boolean,
    val extra: String?,
)
