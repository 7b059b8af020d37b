/*
 * Runs the callback work for several player data loads in one class, where the kind set at
 * construction picks the handler that invoke runs. Kind also decides how target, extra and owner
 * are cast, so the constructor arguments must hold the types that handler expects. The handlers
 * merge a fetched subject into an album page, refresh a radio page with its first item, or start
 * radio initialization from local pages, a subject or a remote fetch. Others update the page
 * holding a subject id, or cache a loaded radio list.
 */
package com.transsion.fm.appplayer.vm

import androidx.lifecycle.viewModelScope
import com.transsion.base.common.data.bean.Subject
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.deps.utils.PlayerUtilsKt as PlayItemUtils
import com.transsion.fm.appplayer.data.RadioDataProvider
import com.transsion.fm.appplayer.model.SwipePageModel
import com.transsion.fm.player.R
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.launch
import app.support.AppLogUtils
import com.transsion.player.player.viewmodel.GlobalViewModelHolder
import result.ToastResult

class PendingSoundListHandler : Function1<Any?, Unit> {
    /**
     * 0 to 4 select dedicated handlers; any other value falls to handleDefault.
     */
    val kind: Int
    val target: Any?
    val extra: Any?
    val owner: Any?

    constructor(kind: Int, target: Any?, extra: Any?, owner: String?) {
        this.kind = kind
        this.target = target
        this.extra = extra
        this.owner = owner
    }

    /**
     * Holds the same fields as the other constructor with the arguments in a different order; here
     * owner is a BasePlayerViewModel rather than a string.
     */
    constructor(target: Any?, owner: BasePlayerViewModel, extra: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.owner = owner
        this.extra = extra
    }

    /**
     * A payload whose type doesn't match the kind fails at its cast; a null payload passes every
     * cast because each target type is nullable.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {

        when (kind) {
            0 -> handleSoundInside(p1 as SwipePageModel?)
            1 -> handleRadio(p1 as SwipePageModel?)
            2 -> handleRadioInit(p1 as Pair<Int, List<SwipePageModel>>?)
            3 -> handleAudioSubjectUpdate(p1 as SwipePageModel?)
            4 -> handleRadioListLoaded(p1 as List<SwipePageModel>?)
            else -> handleDefault(p1 as SwipePageModel?)
        }
    }

    /**
     * Merges the fetched subject into an album page (target), keeping the local playback and
     * download fields. It then re-sorts the items and restores the current index by subject id.
     * When the page is current, it also refreshes the shared play queue and resumes playback.
     */
    private fun handleSoundInside(p1: SwipePageModel?) {
        val baseModel = target as SwipePageModel

        // Cleared first, so both the failure return and the success path leave loading false.
        baseModel.isLoading.set(false)
        val parsedSubject = p1?.currentSubject()
        val viewModel = owner as AudioViewModel
        if (parsedSubject == null) {
            AppLogUtils.logError("Audio", "【pendingSoundListInCurAlbum】Sound/Album type subject is null!", false)

            baseModel.isLoading.set(false)
            viewModel.toastEvent.i(ToastResult(R.string.player_album_load_failed))
            baseModel.currentSubject()?.isPlaying = false
            viewModel.playState.i(BasePlayerViewModel.PlayState.PAUSE)
            return
        }

        // Only the fetched page's current subject is merged, so at most one item is replaced or
        // appended.
        val parsedSubjectList = listOf(parsedSubject)

        val curSubjectId = baseModel.currentSubject()?.subjectId

        // Ids on the page before the merge; the append step below adds the fetched subject only if
        // its id is absent here.
        val existingIds = baseModel.subItems.mapTo(HashSet()) { it.subjectId }

        // 合并云端解析的 subjectList 和本地数据，保留本地特有字段
        val parsedById = parsedSubjectList.associateBy { it.subjectId }

        // 替换原有列表内容
        for (index in 0 until baseModel.subItems.size) {
            val localSubject = baseModel.subItems[index]
            val remoteSubject = parsedById[localSubject.subjectId]
            if (remoteSubject != null) {
                remoteSubject.isSelected = localSubject.isSelected
                remoteSubject.isPlaying = localSubject.isPlaying
                remoteSubject.progress = localSubject.progress
                remoteSubject.downloadStatus = localSubject.downloadStatus
                remoteSubject.taskId = localSubject.taskId
                remoteSubject.isLocalSource = localSubject.isLocalSource
                // Items from local files keep their own resources; for all others the fetched
                // resources stay.
                if (localSubject.isLocalSource) {
                    remoteSubject.resources = localSubject.resources
                }
                // Example: items [a, b] with fetched b2 become [a, b2], with b's selection,
                // progress and download state copied onto b2; a fetched c instead leaves [a, b]
                // and is appended.
                baseModel.subItems[index] = remoteSubject
            }
        }

        // 追加新数据
        baseModel.subItems.addAll(parsedSubjectList.filter { !existingIds.contains(it.subjectId) })

        // 排序单集
        if (baseModel.subItems.size > 1) {
            // Sorting can move the playing item, which is why curSubjectId was read before the
            // merge.
            baseModel.subItems.sortWith(AlbumEpOrderComparator())
        }

        viewModel.operateRadioListList(baseModel.subItems, null)

        // 排序后按原 subjectId 重新定位当前索引
        if (curSubjectId != null) {
            val newIndex = baseModel.subItems.indexOfFirst { it.subjectId == curSubjectId }
            if (newIndex >= 0) {
                baseModel.curSubItemIndex = newIndex
            }
        }

        // 去重统计剧集数
        val distinctEps = baseModel.subItems.mapTo(HashSet()) { it.belongToAlbum?.ep }
        // distinctEps is a set of album ep values, including null for items with no album; it is
        // only logged.
        AppLogUtils.logError(
            "Audio",
            "【pendingSoundListInCurAlbum】Sound/Album type id:${(extra as SwipePageModel).id}, totalEps:$distinctEps",
            false
        )

        // The queue and playback updates apply only when this page is the view model's current
        // page. The id is compared here, before the album branch below replaces it.
        if (baseModel.id == viewModel.currentPageModel()?.id) {
            GlobalViewModelHolder.getPlayerViewModel().updateMediaList(BasePlayerViewModel.toPlayList(baseModel))
            // The shared queue (media buttons, floating player) steps from the item the page plays.
            GlobalViewModelHolder.getPlayerViewModel().refreshCurrentPlayIndex(0, baseModel.currentSubject()?.subjectId)
            viewModel.viewModelScope.launch {
                pendingPlayCurrent(viewModel, baseModel)
            }
        }

        val belongToAlbum = parsedSubject.belongToAlbum

        if (belongToAlbum != null && !belongToAlbum.albumId.isNullOrEmpty()) {
            AppLogUtils.logError(
                "Audio",
                "【pendingSoundListInCurAlbum】Sound/Album -> album type albumId:${belongToAlbum.albumId}, fetchSoundListInCurAlbum",
                false
            )
            // The page becomes an album page keyed by albumId before setCurrentIndex runs with
            // INIT for it.
            baseModel.isAlbum = true
            baseModel.id = belongToAlbum.albumId.orEmpty()
            viewModel.setCurrentIndex(BasePlayerViewModel.SoundsInAlbumNavigator.INIT, baseModel)
        } else {
            AppLogUtils.logError(
                "Audio",
                "【pendingSoundListInCurAlbum】Sound/Album -> sound type id:${parsedSubject.subjectId}",
                false
            )
        }
    }

    /**
     * Fallback for RadioViewModel, where extra is the view model and owner the subject id. It
     * finds the first page holding that id and applies the fetched subject to it. It then points
     * the play session at that page's subject and selects the page and subject.
     */
    private fun handleDefault(p1: SwipePageModel?) {
        val subject = p1?.currentSubject()
        // When nothing came back, only the target subject's needLoadRemoteUrl flag is cleared.
        if (subject == null) {
            (target as PlayerSubject).needLoadRemoteUrl = false
            return
        }
        val viewModel = extra as RadioViewModel
        val pages = viewModel.pageList.d() ?: return
        val subjectId = owner as String?

        // 找到包含该 subject 的页面
        val index = pages.indexOfFirst { page -> page.subItems.any { it.subjectId == subjectId } }
        // An id found on no page leaves the pages, position and selection unchanged.
        if (index < 0) {
            return
        }
        val pageModel = pages.getOrNull(index)
        if (pageModel != null) {
            pageModel.updateSubject(subject)
            GlobalAudioPlayer.playSession?.subject = pageModel.currentSubject()
        }
        viewModel.curPagePos.i(index)
        viewModel.selectSubject(subjectId)
    }

    /**
     * Replaces a radio page's items with only the first item of the fetched page; a fetched page
     * with no items leaves the list empty.
     */
    private fun handleRadio(p1: SwipePageModel?) {
        val baseModel = target as SwipePageModel
        val viewModel = owner as RadioViewModel

        if (p1 != null) {
            baseModel.subItems.clear()
            val firstSubject = p1.subItems.getOrNull(0)
            firstSubject?.let {
                baseModel.subItems.add(it)
            }
            AppLogUtils.logError(
                "Radio",
                "【pendingSoundListInCurAlbum】Radio type id:${(extra as SwipePageModel).id} refresh remote data",
                false
            )
            // Only the current page pushes its item to the shared queue and continues loading its
            // sounds.
            if (baseModel.id == viewModel.currentPageModel()?.id) {
                if (firstSubject != null) {
                    GlobalViewModelHolder.getPlayerViewModel().updateMediaList(listOf(PlayItemUtils.toPlayItem(firstSubject)))
                }
                viewModel.viewModelScope.launch {
                    viewModel.pendingSoundListInCurAlbumPage(baseModel)
                }
            }
        } else {
            AppLogUtils.logError(
                "Radio",
                "【pendingSoundListInCurAlbum】Radio type subject is null!",
                false
            )
            // On failure the play state and error view change only if this page is on screen.
            if (baseModel.id == viewModel.currentPageModel()?.id) {
                val subject = baseModel.currentSubject()
                subject?.isPlaying = false
                viewModel.playState.i(BasePlayerViewModel.PlayState.PAUSE)
                viewModel.showError(false)
            }

        }
        // Loading is cleared on both paths, after the items have been replaced.
        baseModel.isLoading.set(false)
    }

    /**
     * target is the RadioViewModel, extra the optional subject and owner the page id. Local pages
     * win, then the subject, then a remote fetch by that id.
     */
    private fun handleRadioInit(p1: Pair<Int, List<SwipePageModel>>?) {
        val viewModel = target as RadioViewModel
        if (p1 != null) {
            viewModel.loadJob = viewModel.viewModelScope.launch {
                viewModel.initLocalData(p1)
            }
        } else {
            val subject = extra as Subject?
            if (subject == null) {
                viewModel.loadStatus.i(1)
                AppLogUtils.logError("Radio", "【init】data from remote", false)
                RadioDataProvider.getPageById(owner as String, RadioViewModelCallback(viewModel, 1))
            } else {
                AppLogUtils.logError("Radio", "【init】data from json", false)
                viewModel.loadJob = viewModel.viewModelScope.launch {
                    viewModel.initSubject(subject)
                }
            }
        }
    }

    /**
     * Same search as handleDefault but for AudioViewModel, with owner and extra swapped; it
     * searches a copy of the page list made with toList.
     */
    private fun handleAudioSubjectUpdate(p1: SwipePageModel?) {
        val subject = p1?.currentSubject()
        if (subject == null) {
            (target as PlayerSubject).needLoadRemoteUrl = false
            return
        }
        val viewModel = owner as AudioViewModel
        val pages = viewModel.pageList.d()?.toList() ?: return
        val subjectId = extra as String?

        // 找到包含该 subject 的页面
        val index = pages.indexOfFirst { page -> page.subItems.any { it.subjectId == subjectId } }
        // An id found on no page leaves the pages, position and selection unchanged.
        if (index < 0) {
            return
        }
        val pageModel = pages.getOrNull(index)
        if (pageModel != null) {
            pageModel.updateSubject(subject)
            GlobalAudioPlayer.playSession?.subject = pageModel.currentSubject()
        }
        viewModel.curPagePos.i(index)
        viewModel.selectSubject(subjectId)
    }

    /**
     * Stores the loaded list in the caller's ObjectRef (target), caches it under the id held in
     * owner, then passes it to listData; a null list changes nothing.
     */
    @Suppress("UNCHECKED_CAST")
    private fun handleRadioListLoaded(p1: List<SwipePageModel>?) {
        if (p1 != null) {
            val ref = target as ObjectRef<List<SwipePageModel>>
            ref.element = p1
            val viewModel = extra as RadioViewModel
            viewModel.listCache.put(owner as String, p1)
            viewModel.listData.i(ref.element)
        }
    }
}
