package result

/** The load found no more recommendations. */
object NoMoreData : LoadResult()
