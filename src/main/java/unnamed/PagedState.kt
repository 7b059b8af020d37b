package unnamed

/**
 * One page of a paged load: whether it succeeded, its data, the totals the server gave, whether
 * it came from the cache, which page it is and whether it is the last.
 */
class PagedState<T>(
    val success: Boolean,
    val data: T? = null,
    val total: Int = 0,
    val size: Int = 0,
    val fromCache: Boolean = false,
    val page: Int = 0,
    val lastPage: Boolean = false
) {
    val isSuccess: Boolean get() = success
    val isLastPage: Boolean get() = lastPage
    val pageNo: Int get() = page
    val pageSize: Int get() = size
}
