/*
 * Starts a subject download in one of two ways: a SyvaNixDownloadResDialog shown with its inputs
 * packed into fragment arguments, or a jump to the "/shorts/detail" route flagged with download.
 * No state is kept between calls.
 */
package app.download

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.analytics4.AnalyticsReporter
import app.screen.ScreenHolder
import app.sdk.SdkHelper
import com.transsion.syvanix.bean.Subject
import com.transsion.syvanix.ui.dialog.SyvaNixDownloadResDialog
import numberformat.NumberFormatter
import kotlin.Pair

object DownloadResDialogLauncher {

    @JvmStatic
    fun showDownloadResDialog(
        activity: FragmentActivity,
        pageFrom: String?,
        ops: String?,
        show2DetailsDialog: Boolean,
        subject: Subject?,
        openDetail: Boolean? = false
    ) {
        // openDetail defaults to false, but a null also counts as a request here, so only
        // show2DetailsDialog false with openDetail exactly false takes the router path.
        if (show2DetailsDialog || openDetail != false) {
            var ops = ops
            // Only the dialog path replaces a null or empty ops with the intent's "ops" extra; the
            // router path passes ops unchanged.
            if (ops == null || ops.length == 0) {
                val extras = activity.getIntent().getExtras()
                ops = extras?.getString("ops")
            }
            val fragmentManager = activity.getSupportFragmentManager()
            val lastPageFrom = AnalyticsReporter.lastPageName
            val syvaNixDownloadResDialog = SyvaNixDownloadResDialog()
            // download_scroll_to_download mirrors show2DetailsDialog, so a dialog opened through
            // openDetail alone gets false.
            syvaNixDownloadResDialog.setArguments(
                bundleOf(
                    Pair(
                        "download_page_type",
                        "download_short_tv"
                    ),
                    Pair("page_from", pageFrom),
                    Pair("last_page_from", lastPageFrom),
                    Pair("subject", subject),
                    Pair("ops", ops),
                    Pair("module_name", "download_subject"),
                    Pair("download_scroll_to_download", show2DetailsDialog)
                )
            )
            syvaNixDownloadResDialog.show(fragmentManager, "download")
        } else {
            // helper is set only while still null, to an SdkHelper if ScreenHolder.provider
            // exists; otherwise it stays null and the check repeats on the next call.
            if (NumberFormatter.helper == null) {
                NumberFormatter.helper =
                    if (ScreenHolder.provider != null) SdkHelper() else null
            }
            val routerQueue = com.therouter.RouterState.paramResolvers
            val routeBuilder = com.therouter.router.RouteBuilder("/shorts/detail")
            val it08 = routeBuilder.c
            it08.putBoolean("download", true)
            it08.putString("id", subject?.subjectId)
            it08.putString("ops", ops)
            com.therouter.router.RouteBuilder.g(routeBuilder, activity, 2)
        }
    }
}
