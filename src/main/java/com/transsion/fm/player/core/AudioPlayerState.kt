package com.transsion.fm.player.core

import app.player.action.PlayerActionDispatcher
import app.player.action.SubjectMerger
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.player.api.RadioScheduleInfo
import com.transsion.fm.player.api.SoundInfoViewModel
import com.transsion.fm.player.utils.SubjectFieldChecker
import com.transsion.base.deps.player.data.AlbumPlayList
import com.transsion.base.deps.utils.toPlayerSubject
import com.transsion.fm.appplayer.model.RecommendData
import com.transsion.fm.player.AudioPlayerActivity
import com.transsion.fm.player.api.AlbumInfoData
import com.transsion.fm.player.api.DataLoadDirection

/**
 * 音频播放器状态管理类
 */
class AudioPlayerState(
    val player: SoundInfoViewModel,
    val pageManager: PageManager,
    val playbackController: AudioPlaybackController,
    val recommendManager: RecommendLoader,
    val downloadStateManager: AudioDownloadStateManager,
    val shouldPlayNow: () -> Boolean,
    val onSubjectUpdated: (PlayerSubject) -> Unit,
    val getPageIndex: () -> Int?,
    val getScheduleInfo: () -> RadioScheduleInfo?
) {
    // 当前主题 ID
    var currentSubjectId: String? = null
        set(value) {
            // Plain assignment with no side effects.
            field = value
        }

    // 主题动作回调
    var actionDispatcher: PlayerActionDispatcher? = null

    // 缺失字段回调
    var onSubjectListUpdated: SubjectMerger? = null

    // 额外的主题动作回调
    var extraDispatcher: PlayerActionDispatcher? = null

    // 当前相册 ID
    var currentAlbumId: String? = null

    // 是否待处理加载
    var pendingLoad: Boolean = false

    // 是否保留 favInfo
    var keepFavoriteInfo: Boolean = false

    // 待处理的主题 ID
    var pendingSubjectId: String? = null

    val items = ArrayList<Any?>()

    // 入口类型
    var entryType: AudioPlayerDataObserver.EntryType = AudioPlayerDataObserver.EntryType.SUBJECT_ID

    // 缺失的字段
    var missingFields: Set<SubjectFieldChecker.MissingField> = emptySet()

    // 记录“需要首次加载后更新页面数据”的 soundId
    val pendingSubjectIds: LinkedHashSet<String> = linkedSetOf()

    // 已触发过作品列表请求的 album ID
    val requestedAlbumIds: MutableSet<String> = linkedSetOf()

    /**
     * Sound info arrived: [SubjectCallback] fits it into the pages (the first page, a pending
     * recommendation, a first load's album list), merges missing fields or hands it to
     * [dispatcher], and plays it.
     */
    fun onSoundInfoLoaded(subject: PlayerSubject?, dispatcher: PlayerActionDispatcher) =
        SubjectCallback(this, dispatcher, 0).invoke(subject)

    /**
     * A recommend request answered: its sounds go to the recommend loader's result callback in the
     * direction it waited for; an empty answer means no more, a failed (null) one a failure.
     */
    fun updateRecommendIds(result: AlbumPlayList?) = onRecommendSubjects(result?.soundList)

    /** The same answer in the recommend API's form (its items' sounds). */
    fun updateRecommendIds(result: RecommendData?) =
        onRecommendSubjects(result?.items?.mapNotNull { it.sound?.toPlayerSubject() })

    private fun onRecommendSubjects(subjects: List<PlayerSubject>?) {
        val loader = recommendManager
        loader.requesting = false
        val direction = loader.pendingDirection ?: AudioPlayerRecommendManager.NavigationDirection.NEXT
        loader.pendingDirection = null
        val subject = subjects?.firstOrNull()
        if (subject != null) {
            loader.updateState(AudioPlayerRecommendManager.RecommendState.NORMAL)
            loader.playerInfo?.invoke(direction, subject)
        } else {
            loader.updateState(
                if (subjects == null) AudioPlayerRecommendManager.RecommendState.LOAD_FAILED
                else AudioPlayerRecommendManager.RecommendState.NO_MORE
            )
            loader.failureCallback?.invoke(direction)
        }
    }

    /** An album page list arrived from the cache: applied like a loaded album (AudioPlayerDataObserver kind 0). */
    fun onInfoCacheLoaded(activity: AudioPlayerActivity, list: AlbumPlayList?) {
        if (list == null) return
        AudioPlayerDataObserver(this, activity, 0).invoke(AlbumInfoData(list, DataLoadDirection.INIT))
    }

    /**
     * 更新相册信息
     */
    fun updateAlbumInfo(playerSubject: PlayerSubject) {
        // A missing or empty album id leaves the album state untouched.
        val albumId = playerSubject.belongToAlbum?.albumId ?: ""
        // The play list is fetched only when the album changes, so repeated subjects from one
        // album cause a single request.
        if (albumId.isNotEmpty() && albumId != currentAlbumId) {
            currentAlbumId = albumId

            // A missing episode defaults to 1 and is used both as the current index and as the
            // list request index.
            val ep = playerSubject.belongToAlbum?.ep ?: 1
            player.updateAlbumId(albumId)
            player.setCurrentIndex(ep)
            player.getAlbumPlayList(
                placeholderEp = ep,
                albumId = albumId,
                batchManage = false
            )
        }
    }
}
