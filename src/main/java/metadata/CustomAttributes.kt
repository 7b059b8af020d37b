package metadata

/** Custom key-value attributes attached to crash reports; a key or value that is not allowed throws IllegalArgumentException. */
interface CustomAttributes {
    fun setAttribute(key: String?, value: String?)
}
