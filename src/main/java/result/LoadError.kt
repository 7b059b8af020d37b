package result

/** The load failed. */
object LoadError : LoadResult()
