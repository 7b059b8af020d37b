package holder

/** Holds one value that its owner replaces when it goes stale. */
class RefHolder(@JvmField var value: Any? = null)
