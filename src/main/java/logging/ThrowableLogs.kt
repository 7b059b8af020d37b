package logging

import app.support.AppLogUtils

/** Logs this throwable with [msg] under [tag] (AppLogUtils.logErrorThrowable). */
fun Throwable.logErrorThrowable(tag: String?, useLoggerConfig: Boolean, msg: String) =
    AppLogUtils.logErrorThrowable(this, tag, useLoggerConfig, msg)
