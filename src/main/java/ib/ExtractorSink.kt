package ib

/** Receives an extractor's output: one sink per track, the end of the track list, and the seek index. */
interface ExtractorSink {
    fun track(trackIndex: Int, groupIndex: Int): TrackSink?

    fun endTracks()

    fun onSeekMap(value: SeekIndex?)
}
