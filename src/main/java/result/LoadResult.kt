package result

/** How a recommendation page load ended: with data, with no more data, or with an error. */
sealed class LoadResult
