package media

import ib.TrackSink

/**
 * Receives what an extractor finds in a stream: a sink per track (by id and type), the end of
 * the track list, and the stream's seek information.
 */
interface PhotoAdapter {
    fun track(first: Int, second: Int): TrackSink

    fun endTracks()

    fun onSeekInfo(seekInfo: SeekInfo)
}
