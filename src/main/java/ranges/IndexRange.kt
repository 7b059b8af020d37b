package ranges

/**
 * A closed range of list indexes (an episode range picked from the range tabs); its first index
 * identifies it. It is an IndexProgression with step 1.
 */
typealias IndexRange = IntRange
