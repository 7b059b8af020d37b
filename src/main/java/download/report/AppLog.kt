package download.report

import logging.DefaultLoggerProxy

/**
 * The download library's log: debug lines through [log], errors and task milestones through [e].
 * The last argument marks lines worth keeping; both kinds go to the logger set by [setLogger]
 * (the system log until one is set).
 */
class AppLog {

    fun log(tag: String, msg: String, keep: Boolean) {
        logger.d(tag, msg)
    }

    /** One download report (a task's status and its session figures), kept like an error line. */
    fun report(params: Map<String, String>) {
        logger.e("DownloadReport", params.toString())
    }

    companion object {
        @JvmStatic
        val instance: AppLog = AppLog()

        @Volatile
        private var logger: DefaultLoggerProxy = DefaultLoggerProxy()

        @JvmStatic
        fun setLogger(proxy: DefaultLoggerProxy) {
            logger = proxy
        }

        @JvmStatic
        fun e(tag: String, msg: String, keep: Boolean) {
            logger.e(tag, msg)
        }
    }
}
