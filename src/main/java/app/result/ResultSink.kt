package app.result

/**
 * Where a session's collected data goes: a result list under a session id, the session's user id
 * and its custom keys (internal ones or not).
 */
interface ResultSink<T> {
    fun onResult(sessionId: String, results: List<T>)

    fun storeUserId(sessionId: String, userId: String?)

    fun storeKeys(sessionId: String, keys: Map<*, *>?, internal: Boolean)
}
