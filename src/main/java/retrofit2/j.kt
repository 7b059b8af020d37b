package retrofit2

/** Converts a value of one type to another (a request body from an object, an object from a response body). */
interface j<F, T> {
    fun convert(value: F): T
}
