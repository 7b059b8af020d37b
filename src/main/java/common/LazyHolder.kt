package common

/** A value made on first use and kept (e.g. a listener that is only needed once the screen shows). */
interface LazyHolder : Lazy<Any?>
