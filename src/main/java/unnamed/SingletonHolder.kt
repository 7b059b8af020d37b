package unnamed

/**
 * Companion base of a class made once per process from two arguments: the first getInstance call
 * creates it, later calls return the same object whatever they pass.
 */
open class SingletonHolder<T, A, B>(creator: (A, B) -> T) {
    private var creator: ((A, B) -> T)? = creator

    @Volatile
    private var instance: T? = null

    fun getInstance(first: A, second: B): T {
        instance?.let { return it }
        return synchronized(this) {
            instance ?: creator!!(first, second).also {
                instance = it
                creator = null
            }
        }
    }
}
