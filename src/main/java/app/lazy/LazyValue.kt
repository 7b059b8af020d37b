package app.lazy

/** A value computed on first use and kept, as the toast helper's lazy instance hands it out. */
interface LazyValue : Lazy<Any?>
