package functions

/** A function of two arguments (the computation a two-level cache runs on a miss). */
typealias BinaryFunction<A, B, R> = (A, B) -> R
