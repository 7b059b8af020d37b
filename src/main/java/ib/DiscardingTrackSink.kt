package ib

/** A track sink that keeps nothing: samples written to it are dropped. */
class DiscardingTrackSink : TrackSink
