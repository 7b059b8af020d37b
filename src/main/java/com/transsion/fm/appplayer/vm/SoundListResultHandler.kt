/*
 * Handles the three-argument result of a sound-list fetch (subjects, hasPrevMore, hasNextMore) in
 * one of two modes, chosen by which public constructor built it. The navigator constructor (kind
 * 0) merges the subjects into the current album's page. It replaces matching ids while keeping
 * their runtime state, appends unseen ids, re-sorts by episode, re-posts the whole list and
 * re-finds the current subject. When that page is the view model's current page, it also rebuilds
 * the shared player queue. The swipe-model constructor (kind 1) appends the subjects unsorted to
 * another page and notifies nextAlbumLoaded. Both modes change subItems in place, so the order of
 * steps matters to the player views that read it.
 */
package com.transsion.fm.appplayer.vm

import androidx.lifecycle.viewModelScope
import app.support.AppLogUtils
import com.transsion.player.player.viewmodel.GlobalViewModelHolder
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.appplayer.model.SwipePageModel
import com.transsion.fm.player.R
import kotlinx.coroutines.launch
import result.ToastResult

/**
 * 使用示例：
 * - fetchSoundListInCurAlbum：
 *   SoundListResultHandler(model, audioViewModel, navigator)
 * - fetchSoundListInNextAlbum：
 *   SoundListResultHandler(model, swipeModel, audioViewModel)
 */
class SoundListResultHandler private constructor(
    /** 0=fetchSoundListInCurAlbum, 1=fetchSoundListInNextAlbum */
    private val kind: Int,
    private val pageModel: SwipePageModel,
    private val viewModel: AudioViewModel,
    private val extra: Any? // fetchSoundListInCurAlbum 传 navigator，fetchSoundListInNextAlbum 传 swipeModel
    ) : Function3<List<PlayerSubject>?, Boolean, Boolean, Unit> {

    /**
     * The overloads differ only in their parameter types: two SwipePageModels followed by the view
     * model select kind 1, with the second model stored in `extra`.
     */
    constructor(
        pageModel: SwipePageModel,
        swipeModel: SwipePageModel,
        viewModel: AudioViewModel
    ) : this(1, pageModel, viewModel, swipeModel)

    constructor(
        pageModel: SwipePageModel,
        viewModel: AudioViewModel,
        navigator: BasePlayerViewModel.SoundsInAlbumNavigator
    ) : this(0, pageModel, viewModel, navigator)

    override fun invoke(
        playerSubjects: List<PlayerSubject>?,
        hasPrevMore: Boolean,
        hasNextMore: Boolean
    ) {
        when (kind) {
            0 -> {
                // 流程：
                // 1) 更新分页加载状态与 hasMore 标记
                // 2) 若数据为空：按导航源 toast，来自详情时同时暂停播放
                // 3) 若有数据：
                //    - 用新返回的数据替换已有的同 id 项，并保留原有状态
                //    - 追加新增的 items 后排序
                //    - 全量推送到播放器，并重新定位当前 subject 的索引
                //    - 若为当前页，同步播放列表并启动后续处理

                pageModel.isLoading.set(false)
                // The flags are stored even when the result is null.
                pageModel.hasPrevMore = hasPrevMore
                pageModel.hasNextMore = hasNextMore

                // This cast holds because only the navigator constructor produces kind 0.
                val navigator = extra as BasePlayerViewModel.SoundsInAlbumNavigator
                AppLogUtils.logError(
                    "Audio",
                    "【fetchSoundListInCurAlbum】【${navigator.des}】albumId:${pageModel.albumId()}, hasPrevMore:$hasPrevMore, hasNextMore:$hasNextMore, playerSubjects.size:${playerSubjects?.size}",
                    false
                )
                // Only null counts as failure. An empty list takes the merge path, which adds
                // nothing but still sorts and re-posts.
                if (playerSubjects == null) {
                    AppLogUtils.logError(
                        "Audio",
                        "【fetchSoundListInCurAlbum】【${navigator.des}】albumId:${pageModel.albumId()}, result is null",
                        false
                    )
                    when (navigator) {
                        BasePlayerViewModel.SoundsInAlbumNavigator.FROM_SWIPE_PAGER -> {
                            // 无需处理
                        }

                        BasePlayerViewModel.SoundsInAlbumNavigator.FROM_FROM_RECOMMEND,
                        BasePlayerViewModel.SoundsInAlbumNavigator.FROM_INPUT_SUBJECT -> {
                            viewModel.toastEvent.i(ToastResult(R.string.player_album_load_failed))
                        }

                        // Coming from details, the failure also marks the current subject as not
                        // playing and pushes PAUSE.
                        BasePlayerViewModel.SoundsInAlbumNavigator.FROM_DETAILS -> {
                            viewModel.toastEvent.i(ToastResult(R.string.player_album_load_failed))
                            pageModel.currentSubject()?.isPlaying = false
                            viewModel.playState.i(BasePlayerViewModel.PlayState.PAUSE)
                        }
                        else -> {}
                    }
                } else {
                    // 当前subject
                    val currentId = pageModel.currentSubject()?.subjectId
                    // 记录所有subjectId
                    val existingIds = pageModel.subItems.map { it.subjectId }.toHashSet()
                    // 新返回的数据按 subjectId 建索引
                    val resultMap = playerSubjects.associateBy { it.subjectId }
                    // 用新返回的数据替换已有的同 id 项，并保留原有的播放/下载状态
                    for (i in pageModel.subItems.indices) {
                        // Example: old s2 at index 4 with isPlaying=true and progress 30 is
                        // replaced by the fetched s2 at index 4, which now carries isPlaying=true
                        // and progress 30.
                        val old = pageModel.subItems[i]
                        val new = resultMap[old.subjectId]
                        if (new != null) {
                            new.isSelected = old.isSelected
                            new.isPlaying = old.isPlaying
                            new.progress = old.progress
                            new.downloadStatus = old.downloadStatus
                            new.taskId = old.taskId
                            new.isLocalSource = old.isLocalSource
                            // Local items keep their own resources instead of the fetched ones.
                            if (old.isLocalSource) {
                                new.resources = old.resources
                            }
                            pageModel.subItems[i] = new
                        }
                    }
                    // 当前subject后面前面都可能有更多
                    val newItems = playerSubjects.filterNot { existingIds.contains(it.subjectId) }

                    // existingIds was taken before the replacement loop, so only ids the page did
                    // not already hold are appended here.
                    pageModel.subItems.addAll(newItems)
                    // The sort is stable, and a null episode sorts first. Example: page eps [3, 4]
                    // plus fetched [1, 2, 5] gives [1, 2, 3, 4, 5].
                    pageModel.subItems.sortBy { it.belongToAlbum?.ep }
                    // 全量更新
                    viewModel.postSubjectListToPlayer(pageModel.subItems, null)

                    // 打印当前的集
                    val totalEps = pageModel.subItems.map { it.belongToAlbum?.ep }.toHashSet()
                    AppLogUtils.logError(
                        "Audio",
                        "【fetchSoundListInCurAlbum】【${navigator.des}】albumId:${pageModel.albumId()}, cur eps:${pageModel.curEp()}, totalEps:$totalEps",
                        false
                    )

                    // 重新定位索引，若可能在返回数据中已移动
                    if (currentId != null) {
                        // The sort can move the current subject. Example: ep 3 at index 0 moves to
                        // index 2 after eps 1 and 2 are added. If the id is missing, the old index
                        // is kept.
                        val newIndex = pageModel.subItems.indexOfFirst { it.subjectId == currentId }
                        if (newIndex >= 0) pageModel.curSubItemIndex = newIndex
                    }
                    // Only the page the view model is showing drives the global player, so a
                    // background page's merge does not replace the shared queue.
                    if (pageModel.id == viewModel.currentPage()?.id) {
                        // updateMediaList runs first, so the next refreshCurrentPlayIndex call
                        // comes after the shared queue has been rebuilt from the merged list.
                        GlobalViewModelHolder.getPlayerViewModel().updateMediaList(BasePlayerViewModel.toPlayList(pageModel))
                        // The shared queue (media buttons, floating player) steps from the item the page plays.
                        GlobalViewModelHolder.getPlayerViewModel().refreshCurrentPlayIndex(0, pageModel.currentSubject()?.subjectId)
                        // The full list is posted again from a coroutine. Three navigator sources
                        // pass 0, while FROM_DETAILS passes null, the same argument as the first
                        // post.
                        viewModel.viewModelScope.launch {
                            when (navigator) {
                                BasePlayerViewModel.SoundsInAlbumNavigator.FROM_SWIPE_PAGER -> {
                                    viewModel.postSubjectListToPlayer(pageModel.subItems, 0)
                                }

                                BasePlayerViewModel.SoundsInAlbumNavigator.FROM_FROM_RECOMMEND -> {
                                    viewModel.postSubjectListToPlayer(pageModel.subItems, 0)
                                }

                                BasePlayerViewModel.SoundsInAlbumNavigator.FROM_INPUT_SUBJECT -> {
                                    viewModel.postSubjectListToPlayer(pageModel.subItems, 0)
                                }

                                BasePlayerViewModel.SoundsInAlbumNavigator.FROM_DETAILS -> {
                                    viewModel.postSubjectListToPlayer(pageModel.subItems, null)
                                }
                                else -> {}
                            }
                        }
                    }
                }
            }
            else -> {
                // fetchSoundListInNextAlbum
                // 流程：
                // 1) 更新 isLoading，以及 swipeModel 的 hasPrevMore/hasNextMore
                // 2) 收集 playerSubjects 为 newItems 并拼接 eps 字符串
                // 3) 追加到 swipeModel 的集合尾部并推送到播放器
                // 4) 打印 eps，并通知下一专辑已加载
                val swipeModel = extra as SwipePageModel
                // The loading flag is cleared on pageModel, while the more-flags go to swipeModel.
                pageModel.isLoading.set(false)

                swipeModel.hasPrevMore = hasPrevMore
                swipeModel.hasNextMore = hasNextMore

                viewModel.let {
                    val eps = "【fetchSoundListInNextAlbum】【init】albumId:${swipeModel.id}, hasPrevMore:${hasPrevMore}, hasNextMore:${hasNextMore}, playerSubjects.size:${playerSubjects?.size?.toString() ?: "null"}"
                    AppLogUtils.logError("Audio", eps, false)

                    // A null result leaves newItems empty, so nothing is appended, but an empty
                    // list is still posted and listeners are still notified.
                    val newItems = java.util.ArrayList<PlayerSubject>()
                    val sb = StringBuffer()
                    playerSubjects?.forEach { s ->
                        newItems.add(s)
                        // Each ep is followed by ", ", so the logged string ends with a trailing
                        // separator.
                        sb.append("${s.belongToAlbum?.ep?.toString()?:"null"}, ")
                    }
                    // Unlike kind 0, items are appended without sorting or id checks, and only the
                    // new items are posted, not the full list.
                    swipeModel.subItems.addAll(newItems)
                    viewModel.postSubjectListToPlayer(newItems, null)
                    AppLogUtils.logError("Audio","【fetchSoundListInNextAlbum】【init】albumId:${swipeModel.albumId()}, cur eps:[${sb}]", false)

                    // This runs on every path, including a null result.
                    it.nextAlbumLoaded.notifyChanged()
                }
            }
        }
    }
}
