/*
 * Builds the player's first page from intent data and chooses how its full data is fetched. All
 * three entry points end in the seven-argument load. With a valid subject and the JSON flag it
 * works in subject-JSON mode: it records in the shared AudioPlayerState which fields are missing,
 * binds the subject to the UI at once, then either preloads the album list or requests full sound
 * info. Otherwise it works in subject-ID mode and fetches by soundId. Mode flags are written
 * before any page is set or request issued, and the global player is paused when it holds a
 * different sound.
 */
package com.transsion.fm.player.core.handler

import androidx.lifecycle.viewModelScope
import bidding.BiddingRegistry
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.player.api.PageItemData
import com.transsion.fm.player.api.PlaylistRequest
import com.transsion.fm.player.api.RadioScheduleInfo
import com.transsion.fm.player.api.SoundInfoViewModel
import com.transsion.fm.player.core.AudioDownloadStateManager
import com.transsion.fm.player.core.AudioPlayerDataObserver
import com.transsion.fm.player.core.AudioPlayerState
import com.transsion.fm.player.source.PlayerSourceType
import com.transsion.fm.player.utils.SubjectFieldChecker
import com.transsion.subtitle_download.utils.AppUtils
import app.context.PlaybackContext
import app.context.PlayerBundle
import app.context.PlayerControllerHolder
import kotlinx.coroutines.launch

/**
 * 音频播放器初始数据加载器
 *
 * 负责处理播放器初始化时的数据加载逻辑，包括：
 * - 初始页面的构建和设置
 * - 初始数据的加载策略（subject JSON模式 vs subject ID模式）
 * - 播放资源的初始化和下载状态更新
 * - 基于不同数据源类型的处理逻辑
 */
class AudioPlayerInitialDataLoader(
    private val playbackContext: PlaybackContext,
    private val playerActions: PlayerBundle,
    private val uiActions: PlayerControllerHolder,
    private val dataObserver: AudioPlayerState,
    private val downloadStateManager: AudioDownloadStateManager,
    private val apiManager: SoundInfoViewModel
) {
    /** [load] for a reload of the open player's list (a new intent over an existing list). */
    fun load(sourceType: PlayerSourceType, request: PlaylistRequest) = load(
        sourceType, request.subject, request.subjectId, request.albumId, request.radioScheduleInfo,
        request.useSubjectJson, request.openFrom.orEmpty()
    )

    /** [load] under the argument names the player's delegate factory passes. */
    fun loadInitialData(
        pageType: PlayerSourceType,
        subject: PlayerSubject?,
        defaultSubjectId: String,
        defaultAlbumId: String,
        radioScheduleInfo: RadioScheduleInfo?,
        hasSubjectJson: Boolean,
        from: String
    ) = load(pageType, subject, defaultSubjectId, defaultAlbumId, radioScheduleInfo, hasSubjectJson, from)

    /**
     * 加载初始数据
     *
     * 根据传入的参数决定加载策略：
     * - 如果有有效的subject数据，使用subject JSON模式
     * - 否则使用subject ID模式，通过API获取完整数据
     *
     * @param sourceType 数据源类型
     * @param initialSubject 初始音频主题数据
     * @param soundId 初始音频ID
     * @param albumId 专辑ID
     * @param radioScheduleInfo 电台排程信息
     * @param useSubjectJson 是否使用subject JSON
     * @param openFrom 打开来源
     */
    fun load(
        sourceType: PlayerSourceType,
        initialSubject: PlayerSubject?,
        soundId: String,
        albumId: String,
        radioScheduleInfo: RadioScheduleInfo?,
        useSubjectJson: Boolean,
        openFrom: String
    ) {
        // Subject-JSON mode needs the flag plus a subject whose subjectId is non-null and
        // non-empty; a flagged subject without an id falls back to subject-ID mode and a fetch by
        // soundId.
        val useSubjectJsonPayload = useSubjectJson &&
            initialSubject != null &&
            !initialSubject.subjectId.isNullOrEmpty()
        // A radio-schedule entry keeps favorite info and relaxes the title and cover checks below.
        val isRadioSchedule = openFrom == "radio_schedule"

        // 设置播放器状态
        this.dataObserver.keepFavoriteInfo = isRadioSchedule
        this.dataObserver.entryType = if (useSubjectJsonPayload) AudioPlayerDataObserver.EntryType.SUBJECT_JSON else AudioPlayerDataObserver.EntryType.SUBJECT_ID

        // 检查缺失字段（仅 subject JSON 模式）
        var missingFields: Set<SubjectFieldChecker.MissingField> = if (useSubjectJsonPayload) AppUtils.mergeSubjectFields(initialSubject, albumId) else emptySet()

        // radio_schedule 模式下，若 JSON 已提供标题或封面，清除对应的缺失字段
        if (useSubjectJsonPayload && isRadioSchedule && initialSubject != null) {
            // With nothing missing there is nothing to clear, so the set is left as is.
            if (!missingFields.isEmpty()) {
                // toMutableSet makes a new set, so the removals below do not touch the set
                // returned by mergeSubjects.
                missingFields = missingFields.toMutableSet()
                // 标题：JSON 已提供
                if (!initialSubject.title.isNullOrEmpty()) {
                    missingFields.remove(SubjectFieldChecker.MissingField.TITLE)
                }
                // 封面：subject.cover 或 belongToAlbum.cover 任一有值即可
                val cover = initialSubject.cover
                val coverUrl = if (cover != null) cover.url else null
                val albumCover = initialSubject.belongToAlbum?.cover
                val albumCoverUrl = albumCover?.url
                // A cover counts when either the subject's own cover URL or its album's cover URL
                // is non-null and non-empty; for example, a null subject cover with a set album
                // cover still clears COVER.
                val hasCover = coverUrl != null && !coverUrl.isEmpty() || albumCoverUrl != null && !albumCoverUrl.isEmpty()
                if (hasCover) {
                    missingFields.remove(SubjectFieldChecker.MissingField.COVER)
                }
            }
        }
        // This is written before the source check below, which may add to it.
        this.dataObserver.missingFields = missingFields

        // 按来源要求补充标题缺失标记
        if (BiddingRegistry.isTitleMissingRequired(sourceType, initialSubject)) {
            // This runs after the radio-schedule pruning, so a source that requires the title flag
            // keeps TITLE missing even when the JSON carried a title.
            this.dataObserver.missingFields = this.dataObserver.missingFields.plus(SubjectFieldChecker.MissingField.TITLE)
        }

        // pendingLoad 独立于 missingFields：只要 subject 有效就为 true
        this.dataObserver.pendingLoad = useSubjectJsonPayload
        this.playbackContext.uiCoordinator.subjectJsonMode = useSubjectJsonPayload
        // OPERATE 来源且 subject 即为该专辑、没有音频列表时，直接按专辑加载
        if (sourceType === PlayerSourceType.OPERATE && initialSubject != null && albumId.isNotEmpty() && albumId == initialSubject.subjectId) {
            val resources = initialSubject.resources
            val audioList = resources?.audioList
            // An album subject with a null or empty audio list has nothing to play. Playback is
            // paused, one page keyed by the album id (used as both albumId and soundId) is set,
            // and an album placeholder is requested.
            if (audioList == null || audioList.isEmpty()) {
                GlobalAudioPlayer.pausePlayback()
                this.playbackContext.pageManager.setInitialPage(PageItemData(playerSubject = initialSubject, subjectType = initialSubject.subjectType, albumId = albumId, soundId = albumId, radioScheduleInfo = radioScheduleInfo))
                SoundInfoViewModel.loadOperateAlbumPlaceholder(this.playbackContext.soundInfoViewModel, albumId, 1, 11)
                // This return skips the normal first page, the pause check and every getSoundInfo
                // call below.
                return
            }
        }

        // 1. 构建初始分页并驱动 UI
        if (initialSubject != null && this.playbackContext.pageManager.pages.size == 0) {
            // Reached only while pageManager has no pages, so a reload over an existing list keeps
            // its pages. The album id prefers belongToAlbum's id and the sound id prefers the
            // subject's own id, each falling back to the parameter when null or empty; for
            // example, a null belongToAlbum with albumId "a1" gives a page albumId of "a1".
            val placeholderPage = PageItemData(playerSubject = initialSubject, subjectType = initialSubject.subjectType, albumId = initialSubject.belongToAlbum?.albumId?.takeIf { it.isNotEmpty() } ?: albumId, soundId = initialSubject.subjectId?.takeIf { it.isNotEmpty() } ?: soundId, radioScheduleInfo = radioScheduleInfo)

            this.playbackContext.pageManager.setInitialPage(placeholderPage)

            this.uiActions.queue(initialSubject)
            // JSON mode binds and refreshes the coordinator straight from the subject, while ID
            // mode hands it to uiActions.primary.
            if (useSubjectJsonPayload) {
                this.playbackContext.uiCoordinator.apply {
                    bindSubjectJson(initialSubject)
                    refreshSubject(initialSubject)
                }
            } else {
                this.uiActions.primary(initialSubject)
            }

            // 在协程作用域中更新下载状态
            val targetSubject = initialSubject
            // This is launched in the view model's scope, so load returns before the download
            // states are updated. The page view is updated only if the coordinator has a
            // pageViewManager at that time.
            this.apiManager.viewModelScope.launch {
                val subjects = arrayListOf(targetSubject)

                // 批量更新下载状态
                this@AudioPlayerInitialDataLoader.downloadStateManager.updateDownloadStates(subjects)
                // 更新UI层的下载状态
                this@AudioPlayerInitialDataLoader.playbackContext.uiCoordinator.pageViewManager?.updateDownloadState(targetSubject)
            }
        }

        // 2. 根据当前播放状态决定是否停止播放
        val playerSubject = GlobalAudioPlayer.currentItem
        // The check compares against soundId, not the subject's id. With no current item the
        // result is false, so playback is paused.
        val isSameSubject = playerSubject?.subjectId == soundId

        val currentPageAtLoad = this.playbackContext.pageManager.getCurrentPage()
        val subjectTypeString = initialSubject?.subjectType?.toString()
        // A reload is needed only for subjectType "2" (compared as a string) when the same sound
        // is not playing and the current page exists but is not yet loaded.
        val needsReload = subjectTypeString == "2" &&
                isSameSubject &&
                !GlobalAudioPlayer.isPlaying() &&
                currentPageAtLoad != null &&
                !currentPageAtLoad.isLoaded

        // When the sound is the same and no reload is needed, nothing is paused and playback
        // continues.
        if (!isSameSubject) {
            GlobalAudioPlayer.pausePlayback()
        } else if (needsReload) {
            // 同一音频未在播放且当前页尚未加载完成时，同样停止播放
            GlobalAudioPlayer.pausePlayback()
        }

        // 3. 处理 subject JSON 模式
        if (useSubjectJsonPayload && initialSubject != null) {
            // This branch is for complete data: a detail fetch only when auto-load is enabled,
            // plus an album list preload. Any missing field instead leads to a full getSoundInfo
            // whose second argument is true only for OPERATE sources.
            if (this.dataObserver.missingFields
                    .isEmpty() && !BiddingRegistry.isTitleMissingRequired(sourceType, initialSubject)
            ) {
                // 3.1 完整数据：按开关加载详情

                if (BiddingRegistry.isAutoLoadEnabled()) {
                    this.playbackContext.soundInfoViewModel.getSoundInfo(initialSubject.subjectId, true)
                }

                // 3.2 预加载专辑播放列表
                val albumIdToLoad = if (!initialSubject.belongToAlbum?.albumId.isNullOrEmpty()) initialSubject.belongToAlbum?.albumId else albumId
                val subjectIdToLoad = if (!initialSubject.subjectId.isNullOrEmpty()) initialSubject.subjectId else soundId

                // The episode index defaults to 1 when the subject has no album or no ep.
                val epIndex = initialSubject.belongToAlbum?.ep ?: 1

                // The !! cannot throw here, because each value falls back to a non-null parameter.
                // The preload runs only when both ids are non-empty.
                if (albumIdToLoad!!.isNotEmpty() && subjectIdToLoad!!.isNotEmpty()) {
                    val finalAlbumId = albumIdToLoad
                    val finalSubjectId = subjectIdToLoad
                    val finalSubject = initialSubject
                    // When the album list arrives, the coordinator's list is replaced and the
                    // entry with the target subjectId is refreshed, or the original subject if
                    // none matches.
                    apiManager.preloadAlbumPlayList(epIndex, finalAlbumId) { epList ->
                        this.playbackContext.uiCoordinator.updateSubjectList(epList)
                        // 专辑列表就绪后定位到目标音频
                        this.playbackContext.uiCoordinator.refreshSubject(epList.firstOrNull { it.subjectId == finalSubjectId } ?: finalSubject)
                    }
                }
            } else {
                // 3.3 缺少必要字段：需要完整载入
                this.playbackContext.soundInfoViewModel.getSoundInfo(initialSubject.subjectId, sourceType === PlayerSourceType.OPERATE)
            }
        } else {
            // 4. Subject ID 模式：走 loadSoundInfo 流程
            this.playbackContext.soundInfoViewModel.getSoundInfo(soundId, false)
        }
    }
}
