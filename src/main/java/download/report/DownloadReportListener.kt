/*
 * Turns download task lifecycle callbacks into status reports. Each callback fetches or creates
 * the task's cached DownloadReportInfo, adds a status code and session stats, and then sends the
 * map. The codes are 1 start, 2 wait, 4 downloading, 7 complete, 5 remove and 6 error. onWait sets
 * the session baseline that later stats are measured from. onPause only counts and does not send.
 * The cache entry stays until complete or remove, so pause and fail counts carry over across
 * retries.
 */
package download.report

import com.cloud.tornetra.sdk.TornetraUtils
import com.transsion.base.download.db.DownloadTaskBean
import com.transsion.base.download.listener.DownloadException
import com.transsion.base.download.listener.DownloadTaskListener
import download.report.DownloadReports.fillSessionStats
import download.report.DownloadReports.getOrCreateReport
import download.report.DownloadReports.reportCache
import download.report.DownloadReports.sendReport

class DownloadReportListener : DownloadTaskListener {

    /**
     * Sends without touching the cache, so no report state is created here.
     */
    override fun onStart(bean: DownloadTaskBean) {
        val report = HashMap<String, String>()
        report.put("status", "1")
        DownloadReports.sendReport(bean, report)
    }

    override fun onWait(bean: DownloadTaskBean) {
        val report = DownloadReports.getOrCreateReport(bean)
        // Later stats give this session's time and bytes as differences from this time and
        // progress.
        report.sessionStartTime = System.currentTimeMillis()
        report.sessionStartProgress = bean.progress
        val map = HashMap<String, String>()
        map["status"] = "2"
        sendReport(bean, map)
    }

    override fun onDownloading(bean: DownloadTaskBean) {
        val report = getOrCreateReport(bean)
        val map = HashMap<String, String>()
        map.put("status", "4")
        fillSessionStats(map, report, bean)
        sendReport(bean, map)
    }

    override fun onPause(bean: DownloadTaskBean) {
        val report = getOrCreateReport(bean)
        // Only counted here; the total appears in the next report that fills session stats.
        report.pauseTimes += 1
    }

    override fun onComplete(bean: DownloadTaskBean) {
        val report = DownloadReports.getOrCreateReport(bean)
        val map = HashMap<String, String>()
        map.put("status", "7")
        DownloadReports.fillSessionStats(map, report, bean)
        DownloadReports.sendReport(bean, map)
        // Dropping the entry means a later event for this task id starts again from zero counters.
        DownloadReports.reportCache.remove(bean.taskId)
    }

    override fun onRemove(bean: DownloadTaskBean) {
        val report = getOrCreateReport(bean)
        val map = HashMap<String, String>()
        map.put("status", "5")
        fillSessionStats(map, report, bean)
        sendReport(bean, map)
        // Same as completion but with status 5, and the entry is dropped too.
        reportCache.remove(bean.taskId)
    }

    override fun onError(
        bean: DownloadTaskBean,
        e: DownloadException?
    ) {
        val report = getOrCreateReport(bean)
        // Counted before filling stats, so this report already includes the new failure.
        report.failTimes += 1
        val map = TornetraUtils.singletonStringMap("status", "6")
        // A null exception gives empty error_code and error_msg rather than leaving the keys out.
        map.put("error_code", if(e==null) { "" } else { e.code.toString() })
        map.put("error_msg", e?.message ?: "")
        fillSessionStats(map, report, bean)
        sendReport(bean, map)
    }
}
