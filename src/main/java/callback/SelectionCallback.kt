package callback

/** Told of the value picked in a choice list. */
typealias SelectionCallback = (Any?) -> Any?
