package ib

/** Where an extractor writes the samples of one track. */
interface TrackSink
