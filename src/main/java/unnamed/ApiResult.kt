package unnamed

/**
 * The outcome of a load handed from a view model to its screen: whether it succeeded and the
 * data it got, if any.
 */
data class ApiResult<T>(val isSuccess: Boolean, val data: T? = null) {
    fun data(): T? = data
}
