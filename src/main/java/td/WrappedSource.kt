package td

/** A fixed source's value, taken over by the wrapper that rewrapped it. */
class WrappedSource(@JvmField val value: Any?) : Source
