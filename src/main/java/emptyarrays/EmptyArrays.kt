package emptyarrays

/** Shared empty arrays, so empty collections need not allocate their own. */
object EmptyArrays {
    @JvmField
    val EMPTY_OBJECTS: Array<Any?> = arrayOfNulls(0)
}
