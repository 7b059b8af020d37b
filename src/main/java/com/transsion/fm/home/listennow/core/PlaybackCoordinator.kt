package com.transsion.fm.home.listennow.core

import androidx.lifecycle.LifecycleCoroutineScope
import app.audio.AudioMediaItem
import com.facebook.biddingkit.logging.PlayerBridge
import com.transsion.base.common.data.bean.Subject
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.fm.home.listennow.ListenNowDialogFragment
import com.transsion.fm.home.listennow.ListenNowViewModel
import com.transsion.fm.home.operate.data.OperateItem
import control.Indexer
import kotlinx.coroutines.launch
import app.support.AppLogUtils
import app.category.detail.PlaybackListener
import player.TrackListener
import reference.FragmentReference
import app.utils.AppUtils2
import app.item.check.ItemCheck
import player.PageLifecycle

/**
 * Playback coordination for [ListenNowDialogFragment]: chooses the item to play and drives the
 * global audio player.
 */
class PlaybackCoordinator(
    @JvmField val viewModel: ListenNowViewModel,
    val uiRenderer: PlayerBridge,
    private val lifecycleOwner: LifecycleCoroutineScope,
    private val host: FragmentReference,
) {

    var controller: Indexer? = null
    val lazyHelper: Lazy<TrackListener?> = lazy { TrackListener() }
    var itemCheck: ItemCheck? = null
    var playbackBinder: PlaybackListener? = null
    /**
     * Set by every playItem call and cleared again when its fetch fails or is dropped; the pager
     * listener reads it to resume playback after a swipe.
     */
    var playing: Boolean = false
    private var playRequest: Int = 0
    var autoPlayStarted: Boolean = false

    /** The player listener the sheet registered for this coordinator (null once unregistered). */
    var playerCallback: PageLifecycle? = null

    /** The control policy the sheet installed; the one it replaced is kept in [itemCheck], to be put back. */
    var interceptorProxy: WeakTrackListener? = null

    /** The sheet this coordinator plays for, under the name the toggle handler reads it by. */
    val dialogRef: FragmentReference
        get() = host

    /** The subject bridge, under the name the toggle handler reads it by. */
    val subjectSource
        get() = uiRenderer

    /** Whether a swipe resumes playback: [playing] under the toggle handler's name; a user pause clears it. */
    var autoResume: Boolean
        get() = playing
        set(value) {
            playing = value
        }

    /** Plays [item] ([playItem] under the toggle handler's name). */
    fun play(item: OperateItem, subject: Subject, trigger: String) = playItem(item, subject, trigger)

    /** Starts the sheet's first sound once its cards are in ([autoPlayFirst] under the sheet's name). */
    fun play(subject: Subject) = autoPlayFirst(subject)

    /**
     * Move to the next available item (with soundId) and start playing; will not continue moving
     * to the end, prevent infinite loops.
     */
    fun autoPlayNext(trigger: String) {
        val state = viewModel.uiState.value
        if (state.items.isEmpty()) return
        val currentIndex = state.currentIndex
        val total = state.items.size
        // Walk forward from the current item and take the first one whose subject has an id.
        var targetIndex: Int? = null
        // Offsets 1..total visit every other item once and end on the current one, so the walk
        // always stops. With 5 items and current 3: 4, 0, 1, 2, 3.
        for (offset in 1..total) {
            val candidate = (currentIndex + offset) % state.items.size
            val subject = uiRenderer.b.findSubject(state.items[candidate])
            if (!subject?.subjectId.isNullOrEmpty()) {
                targetIndex = candidate
                break
            }
        }
        val target = targetIndex ?: return
        // If the current item is the only one with an id, nothing moves and nothing restarts.
        if (target == currentIndex) return
        AppLogUtils.logError("PlaybackCoordinator", "autoPlayNext: from=$currentIndex to=$target trigger=$trigger", false)
        // The index is updated at once, while the pager scroll is posted to run later without
        // animation.
        viewModel.setCurrentIndex(target)
        // Scroll the pager to the new item.
        val fragment = host.fragment as ListenNowDialogFragment
        val pagerCoordinator = fragment.pagerController
        if (pagerCoordinator != null) {
            // With no binding or uiHandler, the pager is not scrolled, but playback still starts.
            fragment.binding?.root?.handler?.post {
                pagerCoordinator.pager.setCurrentItem(target, false)
            }
        }
        playCurrentItem(trigger = trigger)
    }

    fun playCurrentItem(trigger: String) {
        val item = viewModel.currentItem()
        val subject = item?.let { uiRenderer.b.findSubject(it) }
        val soundId = subject?.subjectId
        if (item == null || subject == null || soundId.isNullOrEmpty()) {
            AppLogUtils.logError("PlaybackCoordinator", "playCurrentItem: item or sound null, trigger=$trigger", false)
            return
        }
        // Same audio already playing: nothing to do.
        val currentPlaying = GlobalAudioPlayer.currentItem
        val samePlaying = currentPlaying?.subjectId == soundId
        val isPlaying = GlobalAudioPlayer.isPlaying()
        // The same id while paused falls through to playItem, which then only resumes.
        if (samePlaying && isPlaying) {
            AppLogUtils.logError("PlaybackCoordinator", "playCurrentItem: already playing, id=$soundId trigger=$trigger", false)
            return
        }
        playItem(item, subject, trigger)
    }

    /**
     * Plays [item]; when its media item has no uri, the sound info is fetched first.
     */
    fun playItem(item: OperateItem, subject: Subject, trigger: String) {
        playing = true
        playRequest++
        val soundId = subject.subjectId ?: ""
        val playerSubject = uiRenderer.b.createPlayerSubject(subject, item)
        val mediaItem = uiRenderer.b.toMediaInfo(playerSubject)
        if (mediaItem.uri.isEmpty()) {
            AppLogUtils.logError("PlaybackCoordinator", "playItem: empty uri, fetch sound info id=$soundId trigger=$trigger", false)
            // Ids are recorded before the fetch starts, so they are set while the sound info
            // loads.
            viewModel.setPlayingIds(soundId)
            val request = playRequest
            lifecycleOwner.launch {
                // A failed fetch drops the request with no retry.
                val detail = viewModel.fetchSoundInfo(soundId)
                // Another item may have been selected while the sound info was loading.
                if (detail == null || viewModel.currentItem() != item) {
                    if (request == playRequest) {
                        playing = false
                        viewModel.clearPlayingIds(soundId)
                    }
                    return@launch
                }
                playWithDataSource(item, detail, uiRenderer.b.toMediaInfo(uiRenderer.b.createPlayerSubject(detail, item)), trigger)
            }
            return
        }
        playWithDataSource(item, subject, mediaItem, trigger)
    }

    fun playWithDataSource(item: OperateItem, subject: Subject, mediaItem: AudioMediaItem, trigger: String) {
        val soundId = subject.subjectId ?: ""
        // Items whose subject is not found are skipped, so playlist positions can differ from
        // pager indices.
        val playList = viewModel.uiState.value.items.mapNotNull { candidate ->
            uiRenderer.b.findSubject(candidate)?.let { found ->
                uiRenderer.b.toMediaInfo(uiRenderer.b.createPlayerSubject(found, candidate))
            }
        }
        if (playList.isNotEmpty()) {
            val playerSubject = uiRenderer.b.createPlayerSubject(subject, item)
            // A playlist sync failure is only logged; playback still goes ahead.
            runCatching {
                AppUtils2.getGlobalViewModel().loadPlayList(
                    subject.subjectId ?: "",
                    playerSubject.belongToAlbum?.ep ?: 0,
                    playerSubject,
                    playList,
                )
            }.onFailure {
                AppLogUtils.logWarning("PlaybackCoordinator", "syncGlobalAudioViewModel failed: ${it.message}", false)
            }
        }

        // Same subject already loaded in the player: only resume playback.
        val currentPlaying = GlobalAudioPlayer.currentItem
        // The loaded data source is kept rather than reset, so playback resumes where it was.
        if (currentPlaying?.subjectId == soundId) {
            AppLogUtils.logError("PlaybackCoordinator", "playItem: reuse existing dataSource, just play. trigger=$trigger id=$soundId", false)
            viewModel.setPlayingIds(soundId)
            GlobalAudioPlayer.play()
            return
        }
        viewModel.setPlayingIds(soundId)
        GlobalAudioPlayer.setDataSource(mediaItem, trigger)
        GlobalAudioPlayer.play()
        AppLogUtils.logError("PlaybackCoordinator", "playItem: trigger=$trigger target=$soundId", false)
    }

    fun autoPlayFirst(subject: Subject) {
        // This runs at most once per coordinator; the subject is used only for logging.
        if (autoPlayStarted) return
        autoPlayStarted = true
        AppLogUtils.logError("PlaybackCoordinator", "autoPlayFirst: soundId=${subject.subjectId}", false)
        playCurrentItem(trigger = "scene_listen_now_dialog_first")
    }
}
