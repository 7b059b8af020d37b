package floating.view.state

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import callback.SkipResultCallback
import com.transsion.player.mediasession.MediaItem

/**
 * The host's side of the floating player: it skips to the next or previous item, keeps what the
 * floating view shows, and reports the floating view's and its dialog's events. The page and
 * playback notices have nothing to do for a host that keeps no page state (the FM bridge).
 */
interface PlaybackCallback {
    fun showFloatingView(
        activity: FragmentActivity,
        tag: String?,
        iconUrl: String?,
        pendingIntent: String?,
        channelId: String?,
        channelName: String?
    )

    fun saveShowStatus()

    fun saveInfo(mediaItem: MediaItem, info: FloatingViewExtraData?)

    fun reportDialogShow(pageName: String, activityName: String?)

    fun reportDialogClick(pageName: String, activityName: String?, source: String?)

    fun sendPendingIntent(pendingIntent: Bundle?, extra: String?)

    fun skipToNext(onSkip: SkipResultCallback)

    fun skipToPrevious(onSkip: SkipResultCallback)

    fun onPageEvent(pageName: String, subjectId: String, event: String) {}

    fun onFloatingShow(pageName: String, subjectId: String) {}

    fun clearPlayback() {}

    fun updatePlayback(mediaItem: MediaItem, extraData: FloatingViewExtraData) {}
}
