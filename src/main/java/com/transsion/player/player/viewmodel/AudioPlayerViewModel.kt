/*
 * Keeps the audio player screen's playlist and current position, and drives the shared
 * GlobalAudioPlayer and the floating view from them. updateMediaList refills mediaItems and finds
 * the old current item again by subject id. loadPlayList and playItem then move playIndex onto the
 * requested subject. playAdjacent steps playIndex around the list and either plays the target's
 * uri at once or asks resolver for one through a ResolveCallback. pause and updateFloatingView
 * first check isCurrentSetSource, which compares subjectIdLiveData with the player's current
 * source, so when subjectIdLiveData changes decides what they do.
 */
package com.transsion.player.player.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.AppLiveData
import app.audio.AudioMediaItem
import app.support.AppLogUtils
import app.utils.AppUtils
import app.utils.AppUtils2
import com.transsion.audio.floating.floatingview.FloatingViewManager
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.base.deps.player.SubjectResolver
import com.transsion.base.deps.player.TimerData
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.deps.utils.toPlaybackItem
import com.transsion.base.deps.utils.toPlayerSubjectFromItem
import java.util.concurrent.CopyOnWriteArrayList
import mapper.AudioMediaMapper
import playitem.PlayItemConverter

class AudioPlayerViewModel : ViewModel() {
    private val TAG = "FM/AudioPlayerViewModel"
    /**
     * Used only for items with an empty uri; while it is null, playAdjacent plays nothing for such
     * items.
     */
    var resolver: SubjectResolver? = null


    val mediaItems = CopyOnWriteArrayList<AudioMediaItem>()
    val playlistLiveData by lazy {
        AppLiveData<List<AudioMediaItem>>()
    }
    /**
     * Holds the target or seek index last given to refreshCurrentPlayIndex; removeItem resets it
     * to 0 when the list becomes empty.
     */
    var pendingIndex = 0

    val currentItemLiveData by lazy {
        AppLiveData<AudioMediaItem?>()
    }


    val subjectIdLiveData = AppLiveData<String?>()

    /** The sleep timer's state; GlobalTimer publishes a copy on start and after each second. */
    val timerLiveData by lazy {
        AppLiveData<TimerData?>()
    }
    var lastUpdateTime: Long = 0
    /**
     * Position of the current item in mediaItems, -1 when there is none; every write goes through
     * setPlayerIndex, so each change is logged.
     */
    var playIndex = -1

    /** The player screen's play mode (its bundle's play-mode setter writes it; 2 once the screen plays its own list). */
    val playMode = PlayModeState()

    /** The play state (1 playing, 2 loading, 3 paused) as the page handlers read it. */
    fun getPlayState() = playMode.state

    class PlayModeState {
        val state = kotlinx.coroutines.flow.MutableStateFlow(0)
        fun update(mode: Int) {
            state.value = mode
        }
    }

    /**
     * Does nothing while the player holds a different subject. enablePreload true also turns
     * GlobalAudioPlayer.preloadEnabled on; false leaves it as it was.
     */
    fun pause(enablePreload: Boolean) {
        val isCurrentSet = isCurrentSetSource()
        if (!isCurrentSet) {
            AppLogUtils.logError(TAG, "【pause】fail: curSetSource is not curSubject", false)
            return
        }
        AppLogUtils.logError(TAG, "【pause】", false)
        if (enablePreload) {
            GlobalAudioPlayer.preloadEnabled = true
        }
        GlobalAudioPlayer.pausePlayback()
    }

    fun refreshCurrentPlayIndex(targetIndex: Int, targetSubjectId: String?) {
       // The position comes from the subject id, not from targetIndex: with [A, B, C] and
       // targetSubjectId B, playIndex becomes 1, and an id not in the list gives -1.
       setPlayerIndex(mediaItems.indexOfFirst { it.subjectId == targetSubjectId })
        this@AudioPlayerViewModel.pendingIndex = targetIndex
        AppLogUtils.logDebugArgs(TAG, arrayOf("refreshCurrentPlayIndex: $playIndex"), false)
    }

    /**
     * Pushes the item to the floating view, then mirrors the player's play state when this subject
     * is the current source; otherwise it calls play() and then pause(), so it ends on pause().
     */
    fun updateFloatingView(audioItem: AudioMediaItem) {
        val playerInfo = PlayItemConverter.copyPlayerInfo(audioItem)
        val mediaItem = AudioMediaMapper.toMediaItem(audioItem)
        FloatingViewManager.setPlaybackData(mediaItem, playerInfo)
        if (isCurrentSetSource()) {
            if (GlobalAudioPlayer.isPlaying()) {
                FloatingViewManager.play()
            } else {
                FloatingViewManager.pause()
            }
        } else {
            FloatingViewManager.play()
            FloatingViewManager.pause()
        }
    }

    /**
     * Keeps playIndex on a valid item. With [A, B, C] and playIndex 2, removing C leaves size 2,
     * so playIndex becomes 1; removing A at playIndex 1 gives 0; removing the item at index 0
     * while playIndex is 0 keeps 0, which now points at the item that followed.
     */
    fun removeItem(audioId: String?) {
        if (audioId == null) return
        val deleteIndex = mediaItems.indexOfFirst { it.subjectId == audioId }
        if (deleteIndex == -1) return

        mediaItems.removeAt(deleteIndex)

        if (mediaItems.isEmpty()) {
            setPlayerIndex(-1)
            pendingIndex = 0
            return
        }

        when {
            playIndex >= mediaItems.size -> {
                setPlayerIndex(mediaItems.size - 1)
            }

            deleteIndex <= playIndex && playIndex > 0 -> {
                setPlayerIndex(playIndex - 1)
            }
        }

        // Reached only when playIndex was -1 before the removal; it then moves to the first item.
        if (playIndex < 0) {
            setPlayerIndex(0)
        }
    }

    fun playAdjacent(
        isNext: Boolean,
        isFullOrMinimal: String,
        onSucceed: (AudioMediaItem) -> Unit
    ) {

        val list = mediaItems
        val size = list.size
        if (size == 0) return

        // Wraps at both ends: with size 3, next from 2 gives 0 and next from -1 gives 0, while
        // previous from 0 or from -1 gives 2.
        val targetIndex = if (isNext) {
            (playIndex + 1) % size
        } else {
            if (playIndex <= 0) size - 1 else playIndex - 1
        }
        setPlayerIndex(targetIndex)

        val targetItem = list.getOrNull(targetIndex) ?: return
        // Runs before subjectIdLiveData gets the target id, so the check inside pause still uses
        // the subject that was playing.
        pause(true)

        // Read after setPlayerIndex, so it equals targetIndex; the callback compares it with
        // playIndex and ignores the result once playIndex has moved.
        val toOldIndex = playIndex
        val targetSubjectId = targetItem.subjectId
        if (targetSubjectId != null) {
            subjectIdLiveData.l(targetSubjectId)
        }
        updateFloatingView(targetItem)

        if (targetItem.uri.isNotEmpty()) {
            onSucceed(targetItem)
            GlobalAudioPlayer.setDataSource(targetItem, isFullOrMinimal)
            GlobalAudioPlayer.play()
            return
        }

        // Without a uri, playback waits for the resolver; a null or empty subject id or a null
        // resolver means nothing plays.
        if (!targetSubjectId.isNullOrEmpty()) {
            resolver?.resolve(
                targetSubjectId,
                ResolveCallback(
                    toTargetIndex = toOldIndex,
                    onSucceed = onSucceed,
                    isFullOrMinimal = isFullOrMinimal
                )
            )
        }
    }

    private inner class ResolveCallback(
        private val toTargetIndex: Int,
        private val onSucceed: (AudioMediaItem) -> Unit,
        private val isFullOrMinimal: String
    ) : SubjectResolver.ResolveCallback {

        override fun onResultSucceeded(audioUri: String?, cover: String?) {
            if (playIndex != toTargetIndex) return

            val toTargetItem = mediaItems.getOrNull(toTargetIndex) ?: return
            // Stores the resolved uri on the item, so a later playAdjacent to it plays at once; a
            // null uri is stored as empty.
            toTargetItem.uri = audioUri.orEmpty()
            onSucceed(toTargetItem)
            GlobalAudioPlayer.setDataSource(toTargetItem, isFullOrMinimal)
            GlobalAudioPlayer.play()
        }

        override fun onResultFailed(error: String) {
            val toTargetItem = mediaItems.getOrNull(toTargetIndex) ?: return
            // Returns when subjectIdLiveData.d() already matches this item's subject, then when
            // playIndex has moved; only otherwise is the item's subject id passed on again.
            val shouldResume = subjectIdLiveData.d() == toTargetItem.subjectId
            if (shouldResume) {
                return
            }

            if (playIndex != toTargetIndex) return

            val targetSubjectId = toTargetItem.subjectId ?: return
            subjectIdLiveData.l(targetSubjectId)
        }
    }

    /**
     * The current subject id is read before clearing, because playIndex indexes the old contents.
     * After the refill, refreshCurrentPlayIndex looks that id up in the new list, and pendingIndex
     * stays as it was. A null list leaves mediaItems empty and playIndex -1.
     */
    fun updateMediaList(newList: List<AudioMediaItem>?) {
        val oldMediaList = mediaItems
        val oldCurrentItem = oldMediaList.getOrNull(playIndex)
        val oldAudioId = oldCurrentItem?.subjectId
        val oldIndex = pendingIndex

        oldMediaList.clear()
        newList?.let { oldMediaList.addAll(it) } ?: emptyList<AudioMediaItem>()
        refreshCurrentPlayIndex(oldIndex, oldAudioId)
        val targetList = mutableListOf<PlayerSubject>()
        oldMediaList.forEach {
            val toPlayerSubjectFromItem = it.toPlayerSubjectFromItem()
            targetList.add(toPlayerSubjectFromItem)
        }

        // Both fields receive the same list instance.
        AppUtils2.reservedSceneList = targetList
        AppUtils2.auxiliarySceneList = targetList

    }


    fun setPlayerIndex(playerIndex: Int) {
        playIndex = playerIndex
        AppLogUtils.logDebugArgs(TAG, arrayOf("playerIndex updated to $playerIndex"), false)
    }

    /**
     * updateMediaList first finds the old item again; refreshCurrentPlayIndex then moves playIndex
     * to subjectId and sets pendingIndex to seek, so the requested subject wins. The floating view
     * updates only for a non-null playerSubject, after subjectIdLiveData has the new id.
     */
    fun loadPlayList(
        subjectId: String,
        seek: Int,
        playerSubject: PlayerSubject?,
        mediaSubjectList: List<AudioMediaItem>?
    ) {
        updateMediaList(mediaSubjectList)
        subjectIdLiveData.l(subjectId)
        if (playerSubject != null) {
            val playbackItem = playerSubject.toPlaybackItem()
            updateFloatingView(playbackItem)
        }

        refreshCurrentPlayIndex(seek, subjectId)

    }

    /**
     * Same order as loadPlayList, but the floating view always takes audioItem; inside this method
     * the parameter mediaItems hides the field of that name.
     */
    fun playItem(
        subjectId: String,
        seek: Int,
        audioItem: AudioMediaItem,
        mediaItems: List<AudioMediaItem>
    ) {
        updateMediaList(mediaItems)
        subjectIdLiveData.l(subjectId)
        updateFloatingView(audioItem)

        refreshCurrentPlayIndex(seek, subjectId)
    }

    /**
     * Returns true when the two ids are equal, including when both are null.
     */
    fun isCurrentSetSource(): Boolean {
        val curSubjectId = subjectIdLiveData.d()
        val curSourceId = GlobalAudioPlayer.getCurrentDataSource()?.id
        AppLogUtils.logError(
            TAG,
            "【targetIsSetSource】curSubjectId:$curSubjectId, curSourceId:$curSourceId",
            false
        )
        return curSubjectId == curSourceId
    }
}
