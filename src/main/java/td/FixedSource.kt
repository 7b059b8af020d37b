package td

/** A source that always reads the one given value. */
class FixedSource(@JvmField val value: Any?) : Source
