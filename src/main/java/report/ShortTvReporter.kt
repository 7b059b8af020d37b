package report

import app.analytics4.AnalyticsReporter
import com.transsion.syvanix_pugc.SyvanixModel.UGCVideo

/**
 * Reports of the short TV episode lists: a click on an episode (e.g. the "up Next" item) and an
 * episode that started playing, each under the page it happened on. A null video still reports
 * the module and the number given.
 */
object ShortTvReporter {

    /** An episode was clicked; duration is how long the current episode had played. */
    @JvmStatic
    fun reportClick(duration: Long, video: UGCVideo?, moduleName: String, pageName: String) {
        AnalyticsReporter.reportClick(pageName, params(video, moduleName) + ("duration" to duration.toString()))
    }

    /** An episode started playing; id is the list item's id. */
    @JvmStatic
    fun reportPlay(id: Long, video: UGCVideo?, moduleName: String, pageName: String) {
        AnalyticsReporter.report(pageName, "play", params(video, moduleName) + ("item_id" to id.toString()))
    }

    private fun params(video: UGCVideo?, moduleName: String): Map<String, String?> = mapOf(
        "module_name" to moduleName,
        "subject_id" to video?.ugcVideoId,
        "title" to video?.title,
        "ep" to video?.ep?.toString()
    )
}
