package ea

/** Hears a failed request: its error code, the request's trace id and the message. */
interface RequestErrorListener {
    fun o(code: Int, traceId: String, message: String)
}
