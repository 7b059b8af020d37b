/*
 * Holds the counters and session start point kept for one download task.
 */
package download.report

data class DownloadReportInfo(
    var taskId: String? = null,
    var totalSessionTime: Long = 0L,
    var sessionStartTime: Long = 0L,
    var sessionStartProgress: Long = 0L,
    var pauseTimes: Int = 0,
    var failTimes: Int = 0,
)
