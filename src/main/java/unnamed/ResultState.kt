package unnamed

/**
 * The state a view model posts to its screen: a loaded result (a success, whose result may be
 * null) or a failure, made with only isLoading.
 */
class ResultState<T> private constructor(
    val isLoading: Boolean,
    private val success: Boolean,
    private val result: T?
) {
    /** A successful load with its result. */
    constructor(result: T?) : this(false, true, result)

    /** A load that gave no result: still loading, or failed once isLoading is false. */
    constructor(isLoading: Boolean) : this(isLoading, false, null)

    fun isSuccess(): Boolean = success

    fun getData(): T? = result
}
