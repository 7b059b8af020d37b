package detailprovider

/** A load-more state that arrived before the related list existed; applied once the list is built. */
data class LoadMoreState(val hasMore: Boolean, val showLoadMore: Boolean, val canLoadNext: Boolean)
