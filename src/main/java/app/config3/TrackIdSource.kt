package app.config3

/** The track id generator, under the name the caption payload readers use. */
typealias TrackIdSource = extractor.TrackIdGenerator
