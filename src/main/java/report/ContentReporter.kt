package report

import app.radio.report.RadioDetailReport
import com.transsion.fm.radio.detail.model.ContentItem

/** Reports a radio detail list item as shown (a browse event of the detail page). */
object ContentReporter {
    @JvmStatic
    fun reportShow(item: ContentItem, pageTabName: String?, sceneType: String?, position: Int, recommendBy: String?) {
        RadioDetailReport.reportBrowse(item, pageTabName, sceneType, position, recommendBy)
    }
}
