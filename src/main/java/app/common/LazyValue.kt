package app.common

/** A value made on first use and kept (a Kotlin Lazy under the name the app's holders use). */
interface LazyValue<out T> : Lazy<T>
