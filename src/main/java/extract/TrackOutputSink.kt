package extract

/** The extractor output, under the name the caption payload readers use. */
typealias TrackOutputSink = track.ExtractorOutput
