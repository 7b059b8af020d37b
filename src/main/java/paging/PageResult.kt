package paging

/** One loaded page of a feed: its items and whether the server has more pages after it. */
data class PageResult<T>(val items: List<T>, val hasMore: Boolean)
