package app.lazy

/**
 * The one instance of a class made from two arguments (a context and a flag), made on the first
 * getInstance call; later calls get the same instance whatever they pass.
 */
open class SingletonHolder<T, A, B>(private val creator: (A, B) -> T) {

    @Volatile
    private var instance: T? = null

    fun getInstance(a: A, b: B): T =
        instance ?: synchronized(this) {
            instance ?: creator(a, b).also { instance = it }
        }

    /** The instance, made with the flag off when it does not exist yet. */
    @Suppress("UNCHECKED_CAST")
    fun getInstance(a: A): T = getInstance(a, java.lang.Boolean.FALSE as B)
}
