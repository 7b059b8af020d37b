package app.analytics

/** Turns a value into what is sent on (e.g. an event into its encoded bytes). */
interface ResultCallback {
    fun apply(value: Any?): Any?
}
