/*
 * Keeps report state for each task in a shared map and builds report maps from it.
 * getOrCreateReport gives the same mutable record for a task id until the listener removes it.
 * fillSessionStats derives time, size, speed and totals from that record and the task's progress.
 * sendReport adds task fields and extra values and then hands the map off. The map and records
 * have no locking.
 */
package download.report

import com.transsion.base.download.db.DownloadTaskBean

object DownloadReports {

    // Report state per download task, keyed by task id
    @JvmField
    val reportCache: HashMap<String, DownloadReportInfo> = HashMap()

    /** Starts reporting with no task state left from before. */
    @JvmStatic
    fun init() {
        // Clears every cached record, so counters left from earlier tasks are not reused.
        reportCache.clear()
    }

    @JvmStatic
    fun fillSessionStats(map: HashMap<String, String>, report: DownloadReportInfo, bean: DownloadTaskBean) {
        try {
            map["fail_times"] = report.failTimes.toString()
            map["pause_times"] = report.pauseTimes.toString()
            // Elapsed since sessionStartTime, which onWait sets and nothing here resets.
            val sessionDuration = System.currentTimeMillis() - report.sessionStartTime
            val sessionDownload = bean.progress - report.sessionStartProgress
            map["session_time"] = sessionDuration.toString()
            map["session_size"] = sessionDownload.toString()
            // Sessions shorter than a second are counted as one second
            val sessionSpeed = sessionDownload / (sessionDuration / 1000).coerceAtLeast(1) / 1024
            // Adds the whole elapsed time on every call, so each report counts time since the same
            // start again.
            report.totalSessionTime += sessionDuration
            map["total_time"] = report.totalSessionTime.toString()
            map["session_speed"] = "${sessionSpeed}kb/s"
        } catch (e: Exception) {
            // Logs and keeps whatever keys were written before the failure, and the report is
            // still sent.
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun getOrCreateReport(bean: DownloadTaskBean): DownloadReportInfo {
        // A new record is stored under the task id, and later calls return that same object, so
        // changes to it carry over.
        return if (!reportCache.containsKey(bean.taskId)) {
            val report = DownloadReportInfo().apply {
                taskId = bean.taskId
                totalSessionTime = 0
                sessionStartTime = 0
                sessionStartProgress = 0
                pauseTimes = 0
                failTimes = 0
            }
            reportCache[bean.taskId] = report
            report
        } else {
            reportCache[bean.taskId]!!
        }
    }

    @JvmStatic
    fun sendReport(bean: DownloadTaskBean, map: HashMap<String, String>) {
        map.put("url", bean.url)
        map.put("task_id", bean.taskId)
        map.put("size", bean.size.toString())
        map.put("progress", bean.progress.toString())
        val extraReport = bean.extraReport
        // Extra entries go in last, so any with the same key, even status, replace the values set
        // above.
        map.putAll(extraReport?:HashMap())
        AppLog.instance.report(map)
    }
}
