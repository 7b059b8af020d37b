package metadata

/** The session data sink is [app.result.ResultSink]; callers here use it without a result type. */
typealias ResultSink = app.result.ResultSink<Any?>
