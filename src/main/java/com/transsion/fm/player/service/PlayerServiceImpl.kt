/*
 * Installs the player's collaborators on ApiRequests once, builds TheRouter navigations to
 * "/player/play", rebuilds the floating player from MMKV on a cold start, and trims the global
 * view model's play queue. Navigation passes values as string extras and sets an intent flag under
 * the "therouter_intent_flags" extras key. restoreFloatingView and clearFloatingSound share the
 * MMKV keys "floating_view_show", "floating_view_media_item" and "floating_view_extra_data".
 * clearFloatingSound wipes them when the saved item matches the removed sound, so a later restore
 * skips it.
 */
package com.transsion.fm.player.service

import app.analytics3.SoundDownloadingAdTracker
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import collection.CollectionUtils2
import collection.CollectionUtils4
import com.blankj.utilcode.util.GsonUtils
import com.therouter.TheRouter
import com.transsion.ad.db.scene.DbQueryTask
import com.transsion.audio.floating.floatingview.FloatingViewManager
import com.transsion.audio.floating.floatingview.PlayPauseProgressBar
import com.transsion.base.ServiceLocator
import com.transsion.base.common.data.bean.Subject
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.base.deps.player.data.AudioDataPool
import com.transsion.fm.appplayer.PlayerActivity
import com.transsion.fm.player.AudioPlayerDownloadController
import com.transsion.fm.player.DefaultPlayerUiEventDelegate
import com.transsion.fm.player.api.PlayerMarker
import com.transsion.fm.player.api.SceneParams
import com.transsion.fm.player.api.SoundInfoViewModel
import com.transsion.fm.player.dialog.AudioDetailDialog
import com.transsion.fm.player.download.PlayerDownloadProvider
import com.transsion.fm.player.download.PlayerUiDownloadExecutor
import com.transsion.fm.player.queue.PlayerQueueNavigator
import com.transsion.fm.radio.FMRadioController
import com.transsion.player.mediasession.MediaItem
import com.transsion.subtitle_download.task.TaskHelper
import floating.view.state.FloatingViewExtraData
import floating.view.state.PlaybackSessionRegistry
import app.core2.ApiRequests
import startup.NumberFormatter
import app.media4.MmkvProvider
import app.support.AppLogUtils
import app.dispatch2.MaintenanceTask
import app.utils.AppUtils
import app.utils.AppUtils2
import router.SubjectRouter

/**
 * Routes into the player screen, restores the floating player after a cold start, and keeps the
 * global play queue's index valid when items are removed. As the SubjectRouter, it opens a subject
 * by its id on the player page.
 */
class PlayerServiceImpl : PlayerMarker, SubjectRouter {

    /**
     * Main-looper handler, used only to post the delayed MaintenanceTask at the end of a non-radio
     * floating restore.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * NumberFormatter.initialized guards the setup, so repeat calls do nothing once it succeeds.
     * Any throwable is swallowed.
     */
    override fun initServices() {
        try {
            if (!NumberFormatter.initialized) {
                ApiRequests.let {
                    it.queueNavigator = PlayerQueueNavigator()
                    it.downloadExecutor = PlayerUiDownloadExecutor()
                    it.downloadProvider = PlayerDownloadProvider()
                    it.downloadingAdTracker = SoundDownloadingAdTracker()
                    it.appLogger = AppLogUtils(27)
                    // An existing statePolicy is kept; the default delegate fills it only when
                    // none is set.
                    if (it.statePolicy == null) {
                        it.statePolicy = DefaultPlayerUiEventDelegate()
                    }
                    // The flag is set after every assignment, so a throw part way through leaves
                    // it false and the next call runs the whole setup again.
                    NumberFormatter.initialized = true
                }
            }
        } catch (_: Throwable) {
        }
    }

    /**
     * sceneParams is sent as a JSON string. subjectType is added only when it is non-null.
     */
    override fun navigateToPlayer(
        subjectId: String,
        albumId: String,
        from: String,
        reorderToFront: Boolean,
        ops: String,
        playerDataSourceType: String,
        sceneParams: SceneParams,
        subjectType: String?
    ) {
        val builder = TheRouter.build("/player/play")
        builder.withString("subjectId", subjectId)
            .withString("albumId", albumId)
            .withString("from", from)
            .withString("ops", ops)
            .withString("sceneParams", GsonUtils.toJson(sceneParams))
            .withString("playerDataSourceType", playerDataSourceType)
        // true brings an existing player activity forward with REORDER_TO_FRONT; false uses
        // CLEAR_TOP, which clears activities above an existing instance.
        if (reorderToFront) {
            builder.extras.putInt("therouter_intent_flags", Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        } else {
            builder.extras.putInt("therouter_intent_flags", Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        subjectType?.let { builder.withString("subjectType", it) }
        builder.navigation()
    }

    override fun openSubject(subjectId: String, from: String, ops: String) {
        // Opens with an empty albumId, no reorder (so CLEAR_TOP), the "type_default" data source,
        // fresh SceneParams and no subjectType.
        navigateToPlayer(subjectId, "", from, false, ops, "type_default", SceneParams(), null)
    }

    /**
     * This changes the caller's bundle: it adds subjectJson and sceneParams and strips
     * needReorderToFront before forwarding the rest.
     */
    override fun openPlayerWithBundle(subjectStr: String, bundle: Bundle, sceneParams: SceneParams) {
        bundle.putString("subjectJson", subjectStr)
        bundle.putString("sceneParams", GsonUtils.toJson(sceneParams))
        // The control flag is read, then removed so it does not travel to the player as an extra.
        val shouldReorder = bundle.getBoolean("needReorderToFront", false)
        if (shouldReorder) {
            bundle.remove("needReorderToFront")
        }
        val builder = TheRouter.build("/player/play")
        bundle.keySet()?.forEach { key ->
            if (key == "needReorderToFront") return@forEach
            // Null values are dropped. Strings use withString, and any other type goes through
            // withObject.
            when (val value = bundle.get(key)) {
                null -> {}
                is String -> builder.withString(key, value)
                else -> builder.withObject(key, value)
            }
        }
        if (shouldReorder) {
            builder.extras.putInt("therouter_intent_flags", Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        } else {
            builder.extras.putInt("therouter_intent_flags", Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        builder.navigation()
    }

    /**
     * A throw anywhere in the restore is caught and only its stack trace is printed, so a failed
     * restore leaves the app starting without a floating player.
     */
    override fun restoreFloatingView(application: Application) {
        try {
            AppUtils2.initGlobalViewModel(application)
            FloatingViewManager.targetClass = PlayerActivity::class.java
            val mmkvSt = MmkvProvider.getMmkv()
            val floatingItem = GsonUtils.fromJson(mmkvSt.getString("floating_view_media_item", ""), MediaItem::class.java)
            // A saved item with an empty playUrl1 clears the show flag, so the check below skips
            // the restore.
            if (floatingItem.playUrl1.isEmpty()) {
                mmkvSt.putBoolean("floating_view_show", false)
            }
            if (mmkvSt.getBoolean("floating_view_show", false)) {
                floatingItem.pendingIntent = null
                floatingItem.clickIntent = null
                val dataExtra = GsonUtils.fromJson(
                    mmkvSt.getString("floating_view_extra_data", ""),
                    FloatingViewExtraData::class.java
                )
                // Missing extra data counts as non-radio.
                val isRadio = dataExtra?.isLocalFm ?: false
                val isPlaying = GlobalAudioPlayer.isPlaying()
                // The saved state is replaced by the player's live status, not trusted from
                // storage.
                floatingItem.state = if (isPlaying) "play" else "pause"

                // A radio session is handed to FMRadioController if one is registered, and the
                // floating view is left alone here.
                if (isRadio) {
                    ServiceLocator.get(FMRadioController::class.java)?.syncFloatingPlayback()
                } else {
                    PlaybackSessionRegistry.startAudioStream(floatingItem, dataExtra, isPlaying, -1L)
                    FloatingViewManager.enabled = true
                    FloatingViewManager.currentPageName = "/common/float_player"
                    // The non-radio path needs stored extra data. Without it, the !! throws and
                    // the outer catch ends the restore.
                    FloatingViewManager.setPlaybackData(floatingItem, dataExtra!!)
                    AppUtils2.syncAudioCallbacks()
                    val current = GlobalAudioPlayer.currentItem
                    // The player is seeded only when it has no current item or its uri is empty,
                    // so a live session is not replaced. The queue becomes this one item, with a
                    // null subjectId sent as "" and a null ep as 0.
                    if (current == null || current.uri.isNullOrEmpty()) {
                        val playerItem = with(AppUtils) { floatingItem.toPlayerInfo(dataExtra) }
                        GlobalAudioPlayer.setDataSource(playerItem, "trigger_cold_start")
                        AppUtils2.getGlobalViewModel().apply {
                            playItem(playerItem.subjectId ?: "", playerItem.ep ?: 0, playerItem, CollectionUtils2.listOf(playerItem))
                        }
                    }
                    // The button shows PLAY only when the player is playing now, and STOP
                    // otherwise.
                    FloatingViewManager.dispatchPlayStatus(
                        if (GlobalAudioPlayer.isPlaying()) PlayPauseProgressBar.MediaPlayStauts.PLAY
                        else PlayPauseProgressBar.MediaPlayStauts.STOP
                    )
                    // Runs MaintenanceTask(8) on the main thread 200 ms after the restore.
                    mainHandler.postDelayed(MaintenanceTask(8), 200)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun suppressAutoPlay() {
        // Sets the shared flag to true; nothing in this class resets it.
        SoundInfoViewModel.sLoading.set(true)
    }

    /**
     * Drops queue items matched by DbQueryTask(albumId, 1), then clamps playIndex into range.
     * Example: 5 items with playIndex 4, two removed, leaves size 3, so 4 >= 3 moves the index to
     * 2.
     */
    override fun removeAlbumFromQueue(albumId: String) {
        val globalViewModel = AppUtils2.getGlobalViewModel()
        val items = globalViewModel.mediaItems
        if (items.isEmpty()) return
        // The index is fixed up only when removeWhere reports that something was removed.
        if (CollectionUtils4.removeWhere(items, DbQueryTask(albumId, 1))) {
            if (items.isEmpty()) {
                // An emptied queue gets index -1 with pendingIndex reset to 0.
                globalViewModel.setPlayerIndex(-1)
                globalViewModel.pendingIndex = 0
            } else {
                if (globalViewModel.playIndex >= items.size) {
                    globalViewModel.setPlayerIndex(items.size - 1)
                }
                if (globalViewModel.playIndex < 0) {
                    globalViewModel.setPlayerIndex(0)
                }
            }
        }
    }

    /**
     * Removes the sound from the view model and AudioDataPool. It also clears the saved floating
     * state when that state belongs to this sound, so the next cold start does not restore it.
     */
    override fun clearFloatingSound(soundId: String) {
        AppUtils2.getGlobalViewModel().removeItem(soundId)
        AudioDataPool.removeSubject(soundId)
        val mmkvSt = MmkvProvider.getMmkv()
        val guard = mmkvSt.getString("floating_view_media_item", "")
        if (guard != null && guard.isNotEmpty()) {
            // A parse failure of the saved JSON is swallowed, and the saved state is left as it
            // was.
            kotlin.runCatching {
                val savedItem = GsonUtils.fromJson(guard, MediaItem::class.java)
                if (savedItem?.mediaId == soundId) {
                    mmkvSt.putBoolean("floating_view_show", false)
                    mmkvSt.putString("floating_view_media_item", "")
                    mmkvSt.putString("floating_view_extra_data", "")
                }
            }
        }
    }

    override fun showAudioDetail(subjectJson: String, activity: FragmentActivity, from: String) {
        // Unparseable or null JSON returns with no dialog.
        val subject = runCatching { GsonUtils.fromJson(subjectJson, Subject::class.java) }.getOrNull() ?: return
        val playerSubject = TaskHelper.toPlayerSubject(subject).apply {
            // The subject type is forced to 2 for every dialog opened here, whatever the parsed
            // subject held.
            subjectType = 2
        }
        AudioDetailDialog(playerSubject, from).showSafely(activity, "RADIO_DETAIL_MORE")
    }

    override fun showHomePlayerFragment(
        subjectId: String,
        episode: String?,
        episode2: String?,
        episode3: String?,
        ops: String,
        fragmentManager: FragmentManager,
        owner: LifecycleOwner,
        viewModelStoreOwner: ViewModelStoreOwner
    ) {
        // The fragment is shown from a post on the Handler held in the controller's lazyValue,
        // with "home" as its source.
        val downloadController = AudioPlayerDownloadController(2)
        (downloadController.lazyValue as Handler).post {
            downloadController.showPlayerFragment(
                subjectId,
                episode,
                episode3,
                episode2,
                ops,
                "home",
                fragmentManager
            )
        }
    }
}
