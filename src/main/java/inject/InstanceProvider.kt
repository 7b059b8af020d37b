package inject

/** Provides an instance of a component when asked (a lazily built dependency). */
interface InstanceProvider {
    fun get(): Any?
}
