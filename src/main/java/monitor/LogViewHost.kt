package monitor

import app.analytics4.LogViewConfig

/** A page that reports its views and time on page through its LogViewConfig (null: not tracked). */
interface LogViewHost {
    val logViewConfig: LogViewConfig?
}
