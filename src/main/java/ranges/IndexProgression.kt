package ranges

/** A run of int indexes from first to last (inclusive) by step: an IntProgression. */
typealias IndexProgression = IntProgression
