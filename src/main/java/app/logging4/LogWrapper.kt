/*
 * Provides one tag-and-message method per log level; logInfoForward only delegates to logInfo, so
 * both paths reach the same empty body.
 */
package app.logging4

/**
 * 日志转发入口；各级别方法目前都不输出任何内容。
 */
object LogWrapper {
    fun logInfoForward(tag: String, log: String) {
        logInfo(tag, log)
    }

    fun logInfo(tag: String, log: String) {
    }

    fun logVerbose(tag: String, log: String) {
    }

    fun logDebug(tag: String, log: String) {
    }

    fun logTrace(tag: String, log: String) {
    }

    fun warn(tag: String, log: String) {
    }
}
