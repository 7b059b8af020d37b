package ib

/** What an extractor learned about seeking in a stream, handed to its [ExtractorSink]. */
interface SeekIndex
