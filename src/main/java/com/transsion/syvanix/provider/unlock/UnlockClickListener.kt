/*
 * Handles a tap that starts an ad-based episode unlock. It ignores repeat taps on the same view
 * within one second and stops when there is no network. Otherwise it builds an UnlockRequest
 * holding the episodes to unlock, hands it to SyvaNixUnlockManager and logs a minitv_play event.
 */
package com.transsion.syvanix.provider.unlock

import analytics.EventLauncher
import android.content.Context
import android.view.View
import androidx.work.impl.model.MiscHelpers
import com.facebook.biddingkit.logging.BiddingKitGlobals
import com.transsion.syvanix.R
import com.transsion.syvanix.bean.Subject
import network.AppUtils
import playlist.PlaylistItem
import syvanix.UnlockPrefs

/**
 * 激励广告解锁入口
 */
internal class UnlockClickListener(
    private val subject: Subject?,
    private val dispatcher: SyvaNixUnlockManager,
    private val context: Context?,
    private val callback: UnlockCallback,
    private val pageState: PlaylistItem
) : View.OnClickListener {

    override fun onClick(view: View) {
        // 同一控件1秒内的重复点击忽略
        if (MiscHelpers.d != view.id) {
            // The last view id and click time live in MiscHelpers fields, so every listener using them
            // shares one window.
            MiscHelpers.d = view.id
            MiscHelpers.c = System.currentTimeMillis()
        } else if (System.currentTimeMillis() - MiscHelpers.c > 1000) {
            // The same view tapped more than 1000 ms after the last accepted tap is accepted and
            // restarts the window.
            MiscHelpers.d = view.id
            MiscHelpers.c = System.currentTimeMillis()
        } else {
            return
        }

        if (!AppUtils.getSharedInstance().isNetworkAvailable()) {
            BiddingKitGlobals.D(R.string.short_tv_no_network_toast)
            return
        }
        var subjectId = subject?.subjectId
        if (subjectId.isNullOrEmpty()) {
            // A missing or empty subject id becomes an empty string, because UnlockRequest needs a
            // non-null id.
            subjectId = ""
        }
        val params =
            UnlockRequest(
                subjectId,
                subject?.totalEpisode,
                subject?.ops
            )
        // 选中需要解锁的剧集 (当前集往后限制集数)
        val from = pageState.startEpisode
        val to = pageState.startEpisode + UnlockPrefs.getEpisodeLimit() - 1
        val max = subject?.totalEpisode ?: 0
        // Example: start 3 and limit 5 give to = 7, and with 6 total episodes the loop adds 3 to
        // 6. A null subject gives max 0, so the range is empty when the start is 1 or more.
        for (cur in from..(if (to > max) max else to)) {
            params.episodes.add(cur)
        }
        dispatcher.unlock(context!!, params, callback)

        val map = HashMap<String, String>()
        val ops = subject?.ops
        map["module_name"] = "watch_ad"
        // The subject_id here comes from the playlist item, not from the subject used for the
        // request.
        map["subject_id"] = pageState.subjectId ?: ""
        map["ops"] = ops ?: ""
        map["opt_type"] = "dialog_minitv_unlock"
        map["position"] = "1"
        EventLauncher.launch(
            "minitv_play",
            map
        )
    }
}
