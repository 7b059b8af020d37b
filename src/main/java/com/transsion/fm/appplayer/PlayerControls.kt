/*
 * Handles the player page's control actions, and most of them first read the current page's
 * subject from the view model and report the click. A download needs a validated network, then
 * starts at once on Wi-Fi or when the stored hint flag is set, and otherwise shows a hint dialog
 * that carries the same callback and album task. Album detail opens through a service looked up at
 * run time, and audio detail opens in a dialog. Progress updates are posted to the activity's
 * handler under a token that cancels earlier posts.
 */
package com.transsion.fm.appplayer

import hn.DownloadService2
import app.analytics3.SoundDownloadingAdTracker
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.SystemClock
import androidx.dynamicanimation.animation.MultiRoleBase
import androidx.room.MultiLambda
import androidx.work.impl.utils.SoundDownloadAction
import com.blankj.utilcode.util.GsonUtils
import com.cloud.tornetra.sdk.common.activity.PostedTask
import com.transsion.base.ServiceLocator
import com.transsion.base.widgets.R
import com.transsion.fm.appplayer.dialog.AppAudioDetailDialog
import com.transsion.fm.appplayer.dialog.AudioPlayerDownloadHintDialog
import com.transsion.fm.appplayer.dialog.PlayerDownloadUtils
import com.transsion.fm.appplayer.utils.MmkvHolder
import com.transsion.fm.appplayer.vm.BasePlayerViewModel
import com.transsion.fm.player.api.SceneParams
import app.deferred.SwitchedAction
import app.album.navigation.AlbumDetailNavigator
import app.registry.Registry
import player.report.PlayerReport
import app.timer.PlayerCallback
import timer.TimerCallback

class PlayerControls(
    val activity: PlayerActivity,
) : MultiRoleBase(activity, 8), PlayerCallback, TimerCallback {

    override fun showDownloadOptions() {
        val playerVM = activity.playerVM as BasePlayerViewModel
        val model = playerVM.currentPageModel()
        val subject = model?.currentSubject()
        // The click is reported before any check, so it is logged even when there is no network or
        // no subject.
        PlayerReport.reportClick(subject, "download", null)
        val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val networkCapabilities = connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)
        // Only a validated connection counts, so a missing ConnectivityManager, no active network
        // or an unvalidated network all show the no-network toast and stop.
        if (networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) != true) {
            Registry.store.showToast(R.string.base_error_no_network)
            return
        }
        if (subject == null) {
            return
        }
        // The page model is fetched again here, and if none exists the action ends without
        // feedback.
        val currentModel = (activity.playerVM as BasePlayerViewModel).currentPageModel() ?: return
        val albumId = subject.belongToAlbum?.albumId
        // An album task is built only when the subject has a non-empty album id, and otherwise the
        // download goes ahead with a null task.
        val albumDownloadTask = if (albumId?.isNotEmpty() == true) {
            SoundDownloadAction(activity, albumId, subject, currentModel, 1)
        } else {
            null
        }
        val downloadCallback = MultiLambda(6)
        val connectivityManager2 = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val networkCapabilities2 = connectivityManager2?.getNetworkCapabilities(connectivityManager2.activeNetwork)
        // On Wi-Fi the hint dialog is skipped, and the network is queried a second time here
        // instead of reusing the earlier capabilities.
        if (networkCapabilities2?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) {
            PlayerDownloadUtils.startDownload(activity, subject, downloadCallback, albumDownloadTask)
            return
        }
        // The flag defaults to false, so the hint keeps showing until that key is stored as true.
        if (MmkvHolder.getMmkv().getBoolean("download_hint_dismiss", false)) {
            PlayerDownloadUtils.startDownload(activity, subject, downloadCallback, albumDownloadTask)
            return
        }
        val audioPlayerDownloadHintDialog = AudioPlayerDownloadHintDialog()
        audioPlayerDownloadHintDialog.downloadAction = SoundDownloadingAdTracker(activity, downloadCallback, albumDownloadTask, subject)
        // After the fragment manager has saved its state, committing a transaction would throw, so
        // the dialog is shown through the other helper under the tag DOWNLOAD.
        if (!activity.supportFragmentManager.isStateSaved) {
            audioPlayerDownloadHintDialog.showInTransaction(activity)
        } else {
            audioPlayerDownloadHintDialog.showSafely(activity, "DOWNLOAD")
        }
    }

    override fun openAlbumDetail() {
        val playerVM = activity.playerVM as BasePlayerViewModel
        val model = playerVM.currentPageModel()
        val subject = model?.currentSubject()
        PlayerReport.reportClick(subject, "detail", null)
        if (subject == null) {
            return
        }
        val albumId = subject.belongToAlbum?.albumId
        // Nothing opens if the album id is empty or no DownloadService2 is registered, and
        // onSwipeStart runs before the service lookup, so it fires even when the service is
        // absent.
        if (albumId?.isNotEmpty() == true) {
            activity.playerVM.onSwipeStart()
            // The service found is cast to AlbumDetailNavigator, so the registered implementation
            // has to be both types.
            val service = ServiceLocator.getService(DownloadService2::class.java) as DownloadService2?
            if (service != null) {
                (service as AlbumDetailNavigator).openAlbumDetail(
                    albumId,
                    subject.ops ?: "",
                    null,
                    null,
                    GsonUtils.toJson(
                        SceneParams("scene_player", true, true, true, false, true)
                    )
                )
            }
        }
    }

    override fun showAudioDetail() {
        val playerVM = activity.playerVM as BasePlayerViewModel
        val model = playerVM.currentPageModel()
        val subject = model?.currentSubject()
        PlayerReport.reportClick(subject, "detail", null)
        if (subject == null) {
            return
        }
        val audioDetailDialog = AppAudioDetailDialog()
        audioDetailDialog.subject = subject
        audioDetailDialog.show(activity.supportFragmentManager, "audio_detail")
    }

    override fun scheduleProgressUpdate(intervalMs: Long) {
        // Returns without scheduling anything when the current subject holds no value.
        val tikTokList = activity.playerVM.getCurrentSubject()?.value as List<*>? ?: return
        val notifactionHandler = activity.scheduleNotifactionHandler
        val playerCurrentSubject = SwitchedAction(2, activity, tikTokList)
        val handlerLock = notifactionHandler.lock
        // Every task posted under the handler's lock token is cleared before the new post, so only
        // the latest schedule stays pending, e.g. intervalMs 1000 runs one second from now on the
        // uptime clock.
        notifactionHandler.removeCallbacksAndMessages(handlerLock)
        notifactionHandler.postAtTime(PostedTask(playerCurrentSubject, 28), handlerLock, SystemClock.uptimeMillis() + intervalMs)
    }

    /**
     * Both the forward and backward actions report the click with the current subject, even when
     * that subject is null.
     */
    override fun playForward() {
        val model = (activity.playerVM as BasePlayerViewModel).currentPageModel()
        PlayerReport.reportClick(model?.currentSubject(), "forward", null)
        activity.playerVM.onSwipeEnd()
    }

    override fun playBackward() {
        val model = (activity.playerVM as BasePlayerViewModel).currentPageModel()
        PlayerReport.reportClick(model?.currentSubject(), "backward", null)
        activity.playerVM.stopPlayback()
    }
}
