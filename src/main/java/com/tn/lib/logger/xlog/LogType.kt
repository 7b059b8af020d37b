package com.tn.lib.logger.xlog

/** Where the app's log goes: logcat, or the diagnostics log kept for feedback. */
enum class LogType {
    TYPE_LOGCAT,
    TYPE_XLOG
}
