package provider

import android.app.PendingIntent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.analytics4.AnalyticsReporter
import app.media4.MmkvProvider
import app.support.AppLogUtils
import callback.SkipResultCallback
import com.blankj.utilcode.util.GsonUtils
import com.transsion.audio.floating.floatingview.FloatingViewManager
import com.transsion.player.mediasession.MediaItem
import com.transsion.player.player.viewmodel.GlobalViewModelHolder
import floating.view.state.FloatingViewExtraData
import floating.view.state.PlaybackCallback
import com.transsion.player.player.viewmodel.ItemCallbackAdapter

/**
 * The streamed-audio host of the floating player: it keeps what the floating view shows so that it
 * comes back after a restart (read by the player service's restoreFloatingView), reports the floating
 * dialog's events for the playing sound, and skips through the shared view model's queue. [slot] is
 * the number its one creator (the view-model start-up) gives it.
 */
class AudioDataProvider(val slot: Int) : PlaybackCallback {

    override fun showFloatingView(
        activity: FragmentActivity,
        tag: String?,
        iconUrl: String?,
        pendingIntent: String?,
        channelId: String?,
        channelName: String?
    ) {
        FloatingViewManager.showIfNeeded(activity, tag ?: activity.javaClass.name)
    }

    override fun saveShowStatus() {
        MmkvProvider.getMmkv().putBoolean("floating_view_show", true)
    }

    override fun saveInfo(mediaItem: MediaItem, info: FloatingViewExtraData?) {
        val mmkv = MmkvProvider.getMmkv()
        mmkv.putString("floating_view_media_item", GsonUtils.toJson(mediaItem))
        mmkv.putString("floating_view_extra_data", GsonUtils.toJson(info))
        mmkv.putInt("floating_view_chapter_index", 0)
    }

    override fun reportDialogShow(pageName: String, activityName: String?) {
        val map = HashMap<String, String?>(4).apply {
            put("subject_id", FloatingViewManager.mediaItem?.mediaId)
            put("subject_type", FloatingViewManager.extraData?.subjectType?.toString())
        }
        AppLogUtils.logError(TAG, "reportDialogShow map = $map", false)
        AnalyticsReporter.reportBrowse(pageName, map)
    }

    override fun reportDialogClick(pageName: String, activityName: String?, source: String?) {
        val map = HashMap<String, String?>(6).apply {
            put("subject_id", FloatingViewManager.mediaItem?.mediaId)
            put("module_name", source)
            put("value", "")
            put("subject_type", FloatingViewManager.extraData?.subjectType?.toString())
        }
        AppLogUtils.logError(TAG, "reportDialogClick map = $map", false)
        AnalyticsReporter.reportClick(pageName, map)
    }

    /** Opens the player on the floating item: its own intent, else one built for the playing subject. */
    override fun sendPendingIntent(pendingIntent: Bundle?, extra: String?) {
        try {
            (FloatingViewManager.mediaItem?.pendingIntent ?: FloatingViewManager.buildPendingIntent())?.send()
        } catch (e: PendingIntent.CanceledException) {
            e.printStackTrace()
        }
    }

    override fun skipToNext(onSkip: SkipResultCallback) {
        skip(true, "trigger_play_next", onSkip)
    }

    override fun skipToPrevious(onSkip: SkipResultCallback) {
        skip(false, "trigger_play_prev", onSkip)
    }

    /** Moves through the shared queue (wrapping at both ends); onSkip gets the item once it can play. */
    private fun skip(isNext: Boolean, trigger: String, onSkip: SkipResultCallback) {
        val viewModel = GlobalViewModelHolder.viewModel ?: return
        viewModel.playAdjacent(isNext, trigger, ItemCallbackAdapter(0, onSkip::invoke))
    }

    private companion object {
        const val TAG = "FM/AudioDataProvider"
    }
}
