package com.transsion.fm.player

import android.os.SystemClock
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.room.u0_2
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
import reporting.HwReporter
import app.player.uploader.UploaderInfoUpdater
import com.transsion.fm.player.SwipeGuideController as PagerScheduler

/**
 * AudioPlayerDelegateFactory - 按 kind 为 AudioPlayerSourceController 创建各个依赖对象并执行对应的回调。
 */
class AudioPlayerDelegateFactory(
    val delegate: AudioPlayerSourceController,
    val kind: Int
) : () -> Any? {
    /**
     * Each call runs only the branch for the kind fixed at construction. Builder kinds return a
     * new object on every call. Kinds 0, 22, 24 and 26 run side effects and return Unit. Any
     * unlisted kind returns detailEntryAlbumId, or an empty string when playbackInfo is null.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> Unit.also {
                // An active job is left alone, so repeated calls do not stack toasts. Only a null
                // or finished job is replaced.
                val job = delegate.loadJob
                // 仅在没有正在进行的提示任务时才重新调度
                if (job == null || !job.isActive) {
                    // A job in lifecycleScope is cancelled when the activity is destroyed.
                    delegate.loadJob = delegate.activity.lifecycleScope.launch { delegate.scheduleOperateNotReadyToast() }
                }
            }
            1 -> PlaybackContext(
                delegate.getPlayerController(),
                delegate.getQueueManager(),
                delegate.getPlayerHolder(),
                delegate.playerConfig,
                delegate.viewModel
            )
            2 -> AudioPlayerInitialDataLoader(
                historySection = delegate.lazyFavoriteSection.value,
                downloadSection = delegate.lazyCategorySection.value,
                trackingHelper = delegate.lazyRankingSection.value,
                playerController = delegate.lazyDownloadSection.value,
                queueHelper = delegate.lazyEventHelper.value,
                delegate = delegate.playerConfig
            )
            3 -> PlayerComponentBundle(
                networkCallBuilder = HwReporter(13),
                cacheHelper = delegate.getPlayerHolder(),
                audioBountyDetailPresenter = PlayerSupplier(delegate, 5),
                audioPlayerCollectionPresenter = PlayerSupplier(delegate, 6),
                audioDownloadDisplayPresenter = PlayerSupplier(delegate, 7)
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
            7 -> PlayerControllerHolder(
                PlayerFunction(delegate, 7),
                PlayerFunction(delegate, 8),
                PlayerSupplier(delegate, 8),
                PlayerFunction(delegate, 9),
                IndexedProvider(0),
                AudioPlayerDelegateFactory(delegate, 0)
            )
            8 -> PlayerFacade(
                historySection = delegate.lazyFavoriteSection.value,
                navigation = delegate.lazyTrendingSection.value,
                recommend = delegate.lazyRelatedSection.value,
                initialData = delegate.lazyCategorySection.value,
                lifecycleInit = delegate.lazyRankingSection.value,
                sequenceTracker = delegate.sequenceTracker,
                processingState = delegate.lazyRecommendSection.value,
                trackingHelper = delegate.lazyPlaybackSection.value,
                playerController = delegate.lazyDownloadSection.value,
                delegate = AudioPlayerDelegateFactory(delegate, 18),
                favoriteHelper = AudioPlayerDelegateFactory(delegate, 25),
                initializer = AudioPlayerDelegateFactory(delegate, 27),
                startupOps = AudioPlayerDelegateFactory(delegate, 28),
                observerRegistry = AudioPlayerDelegateFactory(delegate, 29),
                playlistHandler = PlayerSupplier(delegate, 0),
                playerInitializerProvider = PlayerSupplier(delegate, 1),
                preparePlayer = PlayerFunction(delegate, 3),
                playBflApplication = u0_2(16),
                playbackController = PlayerFunction(delegate, 4),
                sequenceExecutionGuard = PlayerUpdateHandler(delegate, 1),
                safeExecution = AudioPlayerDelegateFactory(delegate, 19),
                syncPlaybackStateFromController = AudioPlayerDelegateFactory(delegate, 20),
                fastForwardProvider = AudioPlayerDelegateFactory(delegate, 21),
                initializeAudioService = AudioPlayerDelegateFactory(delegate, 22),
                invalidateLazyConfiguration = PlayerFunction(delegate, 1),
                loadPageData = AudioPlayerDelegateFactory(delegate, 23),
                processPlaybackData = PlayerFunction(delegate, 2),
                incrementFastForwardCount = AudioPlayerDelegateFactory(delegate, 24),
                currentPlayerType = delegate.dataSourceType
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
                gestureState = delegate.lazyQueueHelper.value,
                musicTts = delegate.getPlayerHolder()
            )
            13 -> PageManager(
                pager2 = delegate.binding.viewPager,
                cacheHelper = delegate.lazyCacheHelper.value
            )
            14 -> AudioPlaybackController(
                playerInitInvoke = delegate.getPlayerController(),
                scheduler = PlayerSupplier(delegate, 14)
            )
            15 -> AudioDownloadStateManager(
                downloadService = delegate.lazyTrackingHelper.value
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
                // Cancelling and clearing the job lets the next kind 0 call schedule a fresh
                // toast.
                delegate.loadJob?.cancel()
                delegate.loadJob = null
            }
            // True when no refresh is needed.
            23 -> !delegate.needsRefresh()
            24 -> Unit.also {
                // Cleared before loadInitialData runs, so the reload starts with no subject id
                // from the previous load.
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
                val pending = syncer.pendingFavorites
                // Returns at once when nothing is pending or a sync is already running. The
                // finally resets isSyncing even if syncFavorite throws, so later calls are not
                // locked out.
                if (pending.isEmpty() || syncer.isSyncing) return@also
                syncer.isSyncing = true
                try {
                    // elapsedRealtime is monotonic, so the recorded sync time is unaffected by
                    // wall-clock changes. It is recorded before any item is sent.
                    syncer.markSyncTime(SystemClock.elapsedRealtime())
                    if (pending.isNotEmpty()) {
                        // 遍历副本，同步成功的条目从待同步表中移除
                        for (record in pending.values.toList()) {
                            // Items that fail to sync stay in pending and are retried on the next
                            // call.
                            if (syncer.syncFavorite(record.item, false)) {
                                pending.remove(record.item.id)
                            }
                        }
                    }
                } finally {
                    syncer.isSyncing = false
                }
            }
            27 -> delegate.isOperateMode
            // The playbackInfo flag wins when present. Otherwise from must be "detail" or
            // "radio_schedule": a null playbackInfo with from "radio_schedule" gives true.
            28 -> delegate.playbackInfo?.isFromDetail ?: (delegate.activity.from == "detail" || delegate.activity.from == "radio_schedule")
            else -> delegate.playbackInfo?.detailEntryAlbumId.orEmpty()
        }
    }
}
