/*
 * Runs once, when the main looper goes idle, to decide whether the queued Listen Now dialog is
 * shown. It checks the shared ListenNowCoverUtil flags, the host's visibility and whether its
 * state is saved. When the cover is free and the host can take a transaction, it marks the cover
 * paused, dismisses the activity's floating view, shows the dialog if remote config enables it,
 * then stores the window start, the incremented show count and the last digest. Otherwise it runs
 * and drops any pending cover loader. Every path clears the controller's attempting flag.
 */
package com.transsion.fm.home.listennow

import ads.util.AdUtils
import android.os.MessageQueue
import com.transsion.audio.floating.floatingview.FloatingViewManager
import org.json.JSONObject
import remoteconfig.ConfigManager

class DialogQueueIdleHandler(
    private val controller: ListenNowEntryController,
    private val frequencyState: DialogFrequencyState,
    private val lastDigest: String?
) : MessageQueue.IdleHandler {

    override fun queueIdle(): Boolean {
        val listenNowEntryController = this.controller
        val dialogFrequencyState = this.frequencyState
        val str = this.lastDigest
        val hostVisible = listenNowEntryController.isHostVisible()
        // When isStateSaved is true a fragment transaction would fail with state loss, so that
        // case goes to the final else branch instead.
        val childManagerBlocked = listenNowEntryController.host.childFragmentManager.isStateSaved
        // Free holds only when the cover is neither paused, initialized nor loaded.
        val free = !ListenNowCoverUtil.paused && !ListenNowCoverUtil.initialized && !ListenNowCoverUtil.dataLoaded
        if (!free) {
            if (!ListenNowCoverUtil.dataLoaded) {
                ListenNowCoverUtil.dataLoaded = false
                ListenNowCoverUtil.loader?.invoke()
                ListenNowCoverUtil.loader = null
            }
            listenNowEntryController.attempting = false
        } else if (hostVisible && !childManagerBlocked) {
            ListenNowCoverUtil.paused = true
            ListenNowCoverUtil.hasPendingLoad = false
            val activity = listenNowEntryController.host.activity
            if (activity != null) {
                FloatingViewManager.dismissView(activity.hashCode().toString())
            }
            val parent = listenNowEntryController.host
            // A parsable remote "enable" wins and is written back into AdUtils.enabled; missing or
            // malformed config keeps the current AdUtils.enabled.
            val config = ConfigManager.instance.getConfig("sa_listennow_config", true)?.json()
            val enabled = if (!config.isNullOrEmpty()) {
                try {
                    JSONObject(config).optBoolean("enable", AdUtils.enabled).also { AdUtils.enabled = it }
                } catch (e: Exception) {
                    AdUtils.enabled
                }
            } else {
                AdUtils.enabled
            }
            if (enabled) {
                ListenNowDialogFragment().showInChildFragment(parent, "ListenNowDialogFragment")
            }
            val windowStartDate = dialogFrequencyState.windowStartDate
            if (windowStartDate.isNotEmpty()) {
                ListenNowPrefs.getMmkv().putString("dialog_window_start_date", windowStartDate)
            }
            // The show is counted even when enable is false and no dialog is added.
            val count = dialogFrequencyState.showCount + 1
            // The clamp keeps the count from going negative if showCount was Int.MAX_VALUE.
            ListenNowPrefs.getMmkv().putInt("dialog_show_count", if (count < 0) 0 else count)
            if (str != null && str.isNotEmpty() && str.isNotEmpty()) {
                ListenNowPrefs.getMmkv().putString("dialog_last_digest", str)
            }
        } else {
            ListenNowCoverUtil.paused = true
            ListenNowCoverUtil.dataLoaded = false
            ListenNowCoverUtil.loader?.invoke()
            ListenNowCoverUtil.loader = null
        }
        listenNowEntryController.attempting = false
        // Returning false removes this handler from the queue after this single run.
        return false
    }
}
