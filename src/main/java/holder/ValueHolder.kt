package holder

/** Holds one value that its owner sets and reads later (null until set). */
class ValueHolder(@JvmField var value: Any? = null)
