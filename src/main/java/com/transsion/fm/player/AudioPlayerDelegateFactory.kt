/*
 * Implements a zero-argument function whose kind, fixed at construction, picks one branch of a
 * when over the same controller. Some branches build a dependency object from the controller's
 * fields and lazy sections, some read a single value, and some run a side effect and return Unit.
 * Many branches pass new instances of this class, PlayerSupplier, PlayerFunction or
 * PlayerUpdateHandler around the same controller, so the built objects read values when called,
 * not when built. Kinds 0 and 22 share loadJob: 0 starts the not-ready toast coroutine only when
 * no job is active, and 22 cancels and clears it. Every kind without its own branch returns the
 * detail entry album id, or an empty string.
 */
package com.transsion.fm.player

import android.os.SystemClock
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.room.MultiLambda
import com.transsion.audio.floating.mediasession.CountrySortComparator
import com.transsion.fm.player.core.AudioDownloadStateManager
import com.transsion.fm.player.core.AudioPlaybackController
import com.transsion.fm.player.core.PageManager
import com.transsion.fm.player.core.PlayerSubjectController
import com.transsion.fm.player.core.facade.PlayerFacade
import com.transsion.fm.player.core.favorite.AudioPlayerFavoriteSyncer
import com.transsion.fm.player.core.handler.AudioPlayerInitialDataLoader
import com.transsion.fm.player.core.handler.PlayerComponentBundle
import com.transsion.fm.player.core.linker.PageChangeHandler
import com.transsion.fm.player.core.linker.PagerLinker
import app.context.NavigationContext
import app.context.PlaybackContext
import app.context.PlayerBundle
import app.context.PlayerControllerHolder
import app.context.UiContext
import footer.RecommendFooter
import kotlinx.coroutines.launch
import pool.ByteArrayPool
import app.player.uploader.UploaderInfoUpdater
import com.transsion.fm.player.SwipeGuideController as PagerScheduler

/**
 * AudioPlayerDelegateFactory - 按 kind 为 AudioPlayerSourceController 创建各个依赖对象并执行对应的回调。
 */
class AudioPlayerDelegateFactory(
    val delegate: AudioPlayerSourceController,
    val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            // Unit.also runs the block and yields Unit, so side-effect kinds still fit the Any?
            // return type.
            0 -> Unit.also {
                val job = delegate.loadJob
                // 仅在没有正在进行的提示任务时才重新调度
                if (job == null || !job.isActive) {
                    // Storing the launched job lets kind 22 cancel it later; the coroutine runs in
                    // the activity's lifecycleScope, so it is also cancelled when the activity is
                    // destroyed.
                    delegate.loadJob = delegate.activity.lifecycleScope.launch { delegate.scheduleOperateNotReadyToast() }
                }
            }
            // The getters are called on each invoke, so each call builds a new context from the
            // controller's current objects.
            1 -> PlaybackContext(
                delegate.getPlayerController(),
                delegate.getQueueManager(),
                delegate.getPlayerHolder(),
                delegate.playerConfig,
                delegate.viewModel
            )
            // Reading .value forces each lazy section to be created here if it was not created
            // yet.
            2 -> AudioPlayerInitialDataLoader(
                delegate.lazyFavoriteSection.value,
                delegate.lazyCategorySection.value,
                delegate.lazyRankingSection.value,
                delegate.lazyDownloadSection.value,
                delegate.lazyEventHelper.value,
                delegate.playerConfig
            )
            3 -> PlayerComponentBundle(
                ByteArrayPool(13),
                delegate.getPlayerHolder(),
                PlayerSupplier(delegate, 5),
                PlayerSupplier(delegate, 6),
                PlayerSupplier(delegate, 7)
            )
            4 -> NavigationContext(
                delegate.playlistState,
                delegate.getRecommendManager(),
                delegate.albumCache
            )
            5 -> UiContext(
                PageChangeHandler(
                    PlayerSupplier(delegate, 10),
                    delegate.getPlayerHolder(),
                    PlayerSupplier(delegate, 11)
                ),
                PagerLinker(
                    delegate.binding.viewPager,
                    PlayerSupplier(delegate, 12)
                ),
                delegate.lazyScheduleSection.value,
                PlayerSupplier(delegate, 13),
            )
            // Arguments are positional, so their order must match the PlayerBundle constructor.
            6 -> PlayerBundle(
                SubjectInfoUpdater(delegate),
                PlayerUpdateHandler(delegate, 3),
                PlayerSupplier(delegate, 16),
                PlayerFunction(delegate, 11),
                CountrySortComparator(3),
                PlayerUpdateHandler(delegate, 4),
                PlayerFunction(delegate, 12),
                PlayerUpdateHandler(delegate, 5),
                PlayerFunction(delegate, 13),
                PlayerFunction(delegate, 14),
                PlayerUpdateHandler(delegate, 2),
                PlayerFunction(delegate, 10),
            )
            // The nested kind-0 factory lets the holder start the not-ready toast again later
            // through the same loadJob check.
            7 -> PlayerControllerHolder(
                PlayerFunction(delegate, 7),
                PlayerFunction(delegate, 8),
                PlayerSupplier(delegate, 8),
                PlayerFunction(delegate, 9),
                IndexedProvider(0),
                AudioPlayerDelegateFactory(delegate, 0)
            )
            // The nested factories each read one value when called: 18 gives the source type, 25
            // playlist mode, 27 operate mode, 28 the from-detail flag, and 29 falls to the last
            // branch for the detail entry album id. Kinds 19 to 24 give the two playlistState
            // values, the current page index, cancel the toast job, the negated refresh check and
            // the initial history load.
            8 -> PlayerFacade(
                delegate.lazyFavoriteSection.value,
                delegate.lazyTrendingSection.value,
                delegate.lazyRelatedSection.value,
                delegate.lazyCategorySection.value,
                delegate.lazyRankingSection.value,
                delegate.sequenceTracker,
                delegate.lazyRecommendSection.value,
                delegate.lazyPlaybackSection.value,
                delegate.lazyDownloadSection.value,
                AudioPlayerDelegateFactory(delegate, 18),
                AudioPlayerDelegateFactory(delegate, 25),
                AudioPlayerDelegateFactory(delegate, 27),
                AudioPlayerDelegateFactory(delegate, 28),
                AudioPlayerDelegateFactory(delegate, 29),
                PlayerSupplier(delegate, 0),
                PlayerSupplier(delegate, 1),
                PlayerFunction(delegate, 3),
                MultiLambda(16),
                PlayerFunction(delegate, 4),
                PlayerUpdateHandler(delegate, 1),
                AudioPlayerDelegateFactory(delegate, 19),
                AudioPlayerDelegateFactory(delegate, 20),
                AudioPlayerDelegateFactory(delegate, 21),
                AudioPlayerDelegateFactory(delegate, 22),
                PlayerFunction(delegate, 1),
                AudioPlayerDelegateFactory(delegate, 23),
                PlayerFunction(delegate, 2),
                AudioPlayerDelegateFactory(delegate, 24),
                delegate.dataSourceType
            )
            9 -> PagerScheduler(delegate.binding.viewPager)
            10 -> delegate.activity.from
            11 -> {
                // ViewPager2 内部的第一个子 View 即其 RecyclerView
                val recyclerView = delegate.binding.viewPager.getChildAt(0) as RecyclerView
                val binding = delegate.binding
                RecommendFooter(
                    binding.viewPager,
                    recyclerView,
                    binding.topContainer,
                    binding.bottomContainer,
                    IndexedProvider(1),
                    IndexedProvider(2)
                )
            }
            12 -> UploaderInfoUpdater(
                delegate.lazyQueueHelper.value,
                delegate.getPlayerHolder()
            )
            13 -> PageManager(
                delegate.binding.viewPager,
                delegate.lazyCacheHelper.value
            )
            14 -> AudioPlaybackController(
                delegate.getPlayerController(),
                { PlayerSupplier(delegate, 14)() }
            )
            15 -> AudioDownloadStateManager(
                delegate.lazyTrackingHelper.value
            )
            16 -> PlayerSubjectController(
                delegate.viewModel
            )
            17 -> AudioPlayerFavoriteSyncer(
                activity = delegate.activity,
                controller = delegate.getPlayerController(),
                delegate = delegate.getQueueManager(),
                cacheHelper = delegate.getPlayerHolder()
            )
            18 -> delegate.getSourceType()
            19 -> delegate.playlistState.z()
            20 -> delegate.playlistState.A()
            21 -> delegate.binding.viewPager.currentItem
            22 -> Unit.also {
                delegate.loadJob?.cancel()
                delegate.loadJob = null
            }
            // True when the controller reports that no refresh is needed.
            23 -> !delegate.needsRefresh()
            24 -> Unit.also {
                // Clears the download section's current subject id before the history section
                // loads initial data. That load takes the page type, the current subject and the
                // activity's default ids; hasSubjectJson is true when subjectJson is not empty.
                delegate.lazyDownloadSection.value.currentSubjectId = null
                delegate.lazyHistorySection.value.loadInitialData(
                    pageType = delegate.getSourceType(),
                    subject = delegate.currentSubject,
                    defaultSubjectId = delegate.activity.subjectId,
                    defaultAlbumId = delegate.activity.albumId,
                    radioScheduleInfo = delegate.playbackInfo?.radioScheduleInfo,
                    hasSubjectJson = delegate.activity.subjectJson.isNotEmpty(),
                    from = delegate.activity.from
                )
            }
            25 -> delegate.isPlaylistMode
            26 -> Unit.also {
                val syncer = delegate.lazyFavoriteSyncer.value
                val pending = syncer.recentChanges
                // Returns early when nothing is pending, and the isSyncing flag stops a nested
                // call from starting a second sync while one is running.
                if (pending.isEmpty() || syncer.isSyncing) return@also
                syncer.isSyncing = true
                try {
                    // elapsedRealtime is a monotonic clock, so the mark does not change when the
                    // wall clock is changed.
                    syncer.markUpdated(SystemClock.elapsedRealtime())
                    if (pending.isNotEmpty()) {
                        // 遍历副本，同步成功的条目从待同步表中移除
                        for (record in pending.values.toList()) {
                            // Only changes that applyChange reports as done are removed; failed
                            // ones stay pending for the next call.
                            if (syncer.applyChange(record.change, false)) {
                                pending.remove(record.change.id)
                            }
                        }
                    }
                } finally {
                    // The flag is reset in finally, so an exception from applyChange does not
                    // block every later sync.
                    syncer.isSyncing = false
                }
            }
            27 -> delegate.isOperateMode
            // The playbackInfo flag wins when present; otherwise the result is true only for from
            // values "detail" or "radio_schedule". For example, null playbackInfo with from
            // "radio_schedule" gives true.
            28 -> delegate.playbackInfo?.isFromDetail ?: (delegate.activity.from == "detail" || delegate.activity.from == "radio_schedule")
            else -> delegate.playbackInfo?.detailEntryAlbumId.orEmpty()
        }
    }
}
