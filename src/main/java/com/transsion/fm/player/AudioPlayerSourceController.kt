/*
 * Turns the activity's launch extras into an EntryContext and then drives the pager and
 * recommendation state from it. parseLaunchArguments maps openFrom or ops to a PlayerSourceType
 * and hands the result to the source-page loader. It also sets the recommend loader's pause flag
 * and applies the swipe lock. Helpers come from lazy factories keyed by kind numbers, and the
 * typed getters cast them on first use. Later calls (resumeListPlayback, findAlbumSource,
 * resetPendingSubject, the mode checks) read entryContext, so they only reflect the launch after
 * parseLaunchArguments has run.
 */
package com.transsion.fm.player

import app.playback2.PlayerAdapter
import android.text.TextUtils
import android.view.View
import androidx.room.PendingEntries
import com.blankj.utilcode.util.GsonUtils
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.base.deps.player.PlayerFlags
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.home.subpage.online.ServiceFactory
import com.transsion.fm.player.api.PageItemData
import com.transsion.fm.player.api.RadioScheduleInfo
import com.transsion.fm.player.api.SoundInfoViewModel
import com.transsion.fm.player.api.UploaderType
import com.transsion.fm.player.core.AudioPlaybackController
import com.transsion.fm.player.core.AudioPlayerRecommendManager.RecommendState
import com.transsion.fm.player.core.PageManager
import com.transsion.fm.player.core.PlayerSubjectController
import com.transsion.fm.player.core.RecommendLoader
import com.transsion.fm.player.core.navigation.`AudioPlayerEntryParser$parseRadioScheduleInfo$type$1`
import com.transsion.fm.player.source.PlayerSourceType
import com.transsion.player.player.viewmodel.AudioPlayerViewModel
import viewbinding.AudioPlayerBinding
import player.navigation.EntryContext
import player.navigation.SourcePageLoader
import footer.RecommendFooter
import kotlinx.coroutines.Job
import app.support.AppLogUtils
import org.json.JSONObject
import pool.ByteArrayPool
import app.media4.MmkvProvider
import app.player.uploader.UploaderInfoUpdater
import java.util.Objects

/**
 * 播放页的入口参数解析、分页来源、推荐状态与输入锁等状态管理。
 */
class AudioPlayerSourceController(
    val activity: AudioPlayerActivity,
    val binding: AudioPlayerBinding,
    val config: SoundInfoViewModel,
    val audioPlayerViewModel: AudioPlayerViewModel
) {

    // ---- 核心数据源 ----
    var entryContext: EntryContext? = null
    /**
     * Keyed cache whose only use here is parseLaunchArguments removing its "detail_album" entry
     * when the launch is not detail-like (detail, detail_loop, radio_schedule).
     */
    val albumCache = PendingEntries(1)
    // 从 Intent 解析的 subject
    var currentSubject: PlayerSubject? = null

    /**
     * Read once at construction. extraInputLock and the last recommend-pause step of
     * parseLaunchArguments read activity.playerDataSourceType again at call time instead.
     */
    val dataSourceType: String = activity.playerDataSourceType
    val sessionHelper = PlayerAdapter(23)

    /**
     * isServiceBound and isPlayerReady must both be true before resetPendingSubject acts on
     * pendingSubject. needsRefresh also reports true while either is false and nothing is playing.
     */
    var isServiceBound = false
    var isPlayerReady = false
    var pendingSubject: PlayerSubject? = null
    var pendingRefresh = false
    var savedPosition: Long = 0
    var job: Job? = null
    /** The job of the pending "operate list not ready" notice, under the name the delegate factory uses. */
    var loadJob: Job?
        get() = job
        set(value) { job = value }

    /**
     * Empty page list, used as the initial saved list of playlistState.
     */
    var noItems: List<PageItemData> = emptyList()
    /** The subjects of the current play queue, as PlayerFunction kind 3 hands them over. */
    var playlist: List<PlayerSubject> = emptyList()
    /**
     * Saved list state that resumeListPlayback restores from: c holds the saved pages and b the
     * index to return to. The initial b of -1 is clamped to 0 on restore.
     */
    val playlistState = com.google.android.exoplayer2.util.ExternalPageSource().apply {
        f = "type_default"
        c = noItems
        b = -1; d = emptyMap()
    }
    val sequenceTracker = ByteArrayPool(23)


    /**
     * Each helper below is built by its factory with a kind number on the first read of .value and
     * then reused. Because the factories get this, creation waits until the controller is fully
     * constructed. The private getters cast the shared value to the type their callers need.
     */
    val mLazyPlayerHelper = lazy(AudioPlayerDelegateFactory(this, 13))
    private val mPlayerHelper get() = mLazyPlayerHelper.value as PageManager
    val mLazyPageManager = lazy(AudioPlayerDelegateFactory(this, 14))
    private val mPageManager get() = mLazyPageManager.value as AudioPlaybackController
    val mLazyDelegate15 = lazy(AudioPlayerDelegateFactory(this, 15))
    val mLazySourcePageHelper = lazy(PlayerSupplier(this, 15))
    private val mSourcePageHelper get() = mLazySourcePageHelper.value as SourcePageLoader
    val mLazyRecommendHelper = lazy(PlayerSupplier(this, 21))
    private val mRecommendHelper get() = mLazyRecommendHelper.value as RecommendLoader

    val mLazyPlayerSubjectHolder = lazy(AudioPlayerDelegateFactory(this, 16))
    private val mPlayerSubjectHolder get() = mLazyPlayerSubjectHolder.value as PlayerSubjectController
    val mLazyDelegate17 = lazy(AudioPlayerDelegateFactory(this, 17))
    val mLazyGuard = lazy(ServiceFactory(29))
    val mLazyTrackingHelper = lazy(ServiceFactory(26))
    val mLazyQueueHelper = lazy(ServiceFactory(27))
    val mLazyTrackingHelper2 = lazy(AudioPlayerDelegateFactory(this, 12))
    private val mTrackingHelper get() = mLazyTrackingHelper2.value as UploaderInfoUpdater
    val mLazyCacheHelper = lazy(ServiceFactory(28))

    val mLazySupplier9 = lazy(PlayerSupplier(this, 9))
    val mLazySupplier17 = lazy(PlayerSupplier(this, 17))
    val mLazySupplier22 = lazy(PlayerSupplier(this, 22))
    val mLazyDelegate1 = lazy(AudioPlayerDelegateFactory(this, 1))
    val mLazyDelegate2 = lazy(AudioPlayerDelegateFactory(this, 2))
    /** The initial data loader (kind 2), under the name the screen and the delegate factory use. */
    val lazyHistorySection = lazy { mLazyDelegate2.value as com.transsion.fm.player.core.handler.AudioPlayerInitialDataLoader }
    val mLazyDelegate3 = lazy(AudioPlayerDelegateFactory(this, 3))
    val mLazyDelegate4 = lazy(AudioPlayerDelegateFactory(this, 4))
    val mLazyDelegate5 = lazy(AudioPlayerDelegateFactory(this, 5))
    val mLazyDelegate6 = lazy(AudioPlayerDelegateFactory(this, 6))
    val mLazyDelegate7 = lazy(AudioPlayerDelegateFactory(this, 7))
    val mLazyDelegate8 = lazy(AudioPlayerDelegateFactory(this, 8))
    /** The player facade (kind 8) as the screen uses it: observers and navigation callbacks. */
    val lazyOperateSection = lazy { mLazyDelegate8.value as com.transsion.fm.player.core.facade.PlayerFacade }
    val mLazyDelegate9 = lazy(AudioPlayerDelegateFactory(this, 9))
    /** The pager's swipe guide (kind 9), under the name the screen and its suppliers use. */
    val lazyScheduleSection = lazy { mLazyDelegate9.value as SwipeGuideController }
    // The contexts and helpers above under the names the delegate factory and the suppliers read them by.
    val lazyFavoriteSection = lazy { mLazyDelegate1.value as app.context.PlaybackContext }
    val lazyTrendingSection = lazy { mLazyDelegate4.value as app.context.NavigationContext }
    val lazyRelatedSection = lazy { mLazyDelegate5.value as app.context.UiContext }
    val lazyCategorySection = lazy { mLazyDelegate6.value as app.context.PlayerBundle }
    val lazyRankingSection = lazy { mLazyDelegate7.value as app.context.PlayerControllerHolder }
    val lazyEventHelper = lazy { mLazyDelegate15.value as com.transsion.fm.player.core.AudioDownloadStateManager }
    val lazyFavoriteSyncer = lazy { mLazyDelegate17.value as com.transsion.fm.player.core.favorite.AudioPlayerFavoriteSyncer }
    val lazyDownloadSection = lazy { mLazySupplier22.value as com.transsion.fm.player.core.AudioPlayerState }
    val lazyPlaybackSection = lazy { mLazySupplier17.value as player.navigation.ExternalOperateContext }
    /**
     * Cast to a nullable type, so callers must handle a service factory that yields null.
     */
    val lazyTrackingHelper = lazy { mLazyTrackingHelper.value as voiceapi.AudioService? }
    val lazyQueueHelper = lazy { mLazyQueueHelper.value as config.ConfigService? }
    val lazyCacheHelper = lazy { mLazyCacheHelper.value as PlayerPagerAdapter }
    /** The page components bundle (kind 3): the coordinator and the playlist-mode, has-previous and source-type suppliers. */
    val lazyListenNowSection = lazy { mLazyDelegate3.value as com.transsion.fm.player.core.handler.PlayerComponentBundle }
    /**
     * Hands out the Lazy itself, not its value; reading it does not create the bundle.
     */
    val listenNowSection get() = lazyListenNowSection
    val relatedSection get() = lazyRelatedSection.value
    val playerHolder get() = getPlayerHolder()
    /** What the facade's navigation reads the current page, subject and album from. */
    val lazyRecommendSection = lazy {
        navigationflow.NavigationInputBuilder(
            lazyFavoriteSection.value,
            mLazySupplier9.value as player.navigation.SameAlbumChecker,
            { getPlayerController().getCurrentPage() },
            { page -> getQueueManager().currentSubject ?: page.playerSubject },
            { playbackInfo?.detailEntryAlbumId.orEmpty() },
            { subject -> findAlbumSource(subject) },
            playlistState,
            { playbackInfo }
        )
    }

    fun getPlayerSubjectHolder(): PlayerSubjectController = mPlayerSubjectHolder
    fun getPageManager(): AudioPlaybackController = mPageManager
    fun getPlayerHelper(): PageManager = mPlayerHelper
    fun getSourcePageHelper(): SourcePageLoader = mSourcePageHelper
    fun getRecommendHelper(): RecommendLoader = mRecommendHelper

    // The names the player's callbacks (AudioPlayerDelegateFactory, PlayerSupplier, PlayerFunction) use for the same helpers.
    fun getPlayerController(): PageManager = mPlayerHelper
    internal fun getPlayerHolder(): PlayerSubjectController = mPlayerSubjectHolder
    fun getQueueManager(): AudioPlaybackController = mPageManager
    fun getRecommendManager(): RecommendLoader = mRecommendHelper
    /**
     * Null until parseLaunchArguments has built the entry context.
     */
    val playbackInfo: EntryContext? get() = entryContext
    val playerConfig: SoundInfoViewModel get() = config
    val viewModel: AudioPlayerViewModel get() = audioPlayerViewModel


    fun checkNotCreated() {
        // 守卫对象已创建时视为类型不符
        if (mLazyGuard.value != null) {
            throw ClassCastException()
        }
    }

    // ---- 懒加载功能区 ----
    val recommendFooter = lazy(AudioPlayerDelegateFactory(this, 11))
    private val footerHelper get() = recommendFooter.value as RecommendFooter


    /** 更新推荐加载状态，并按状态切换底部提示的显示 */
    fun updateRecommendState(recommend: RecommendState?, integer: Int?) {
        // A null argument falls back to the recommend loader's current state.
        var recommend: RecommendState? = recommend
        if (recommend == null) {
            recommend = getRecommendHelper().state
        }

        var failed: RecommendState = recommend

        when (failed) {
            // A failed load is shown as NORMAL while the network is connected. For example,
            // LOAD_FAILED with connectivity gives NORMAL, so no footer is shown; offline it stays
            // LOAD_FAILED and the footer is attached.
            RecommendState.LOAD_FAILED -> if (SoundInfoViewModel.isNetworkConnected()) {
                failed = RecommendState.NORMAL
            }

            else -> {}
        }

        if (integer == null) {
            getPlayerHelper().getPageCount()
        }

        val mode: RecommendState =
            failed

        footerHelper.state = mode

        // Only LOAD_FAILED and NO_MORE need the footer's touch handling.
        val showFooterNow =
            (mode == RecommendState.LOAD_FAILED
                    || mode == RecommendState.NO_MORE)

        // isAdded keeps the listener from being registered twice. Top and bottom views start
        // hidden and are pushed offset pixels away in opposite directions.
        if (showFooterNow && !footerHelper.isAdded) {
            footerHelper.isAdded = true
            val recyclerView = footerHelper.recyclerView
            recyclerView.addOnItemTouchListener(footerHelper)
            val top = footerHelper.topView
            val bottom = footerHelper.bottomView
            val d = footerHelper.offset
            top.setTranslationY(-d)
            top.setVisibility(View.GONE)
            bottom.setTranslationY(d)
            bottom.setVisibility(View.GONE)
        } else if (!showFooterNow && footerHelper.isAdded) {
            footerHelper.isAdded = false
            val recyclerView = footerHelper.recyclerView
            recyclerView.removeOnItemTouchListener(footerHelper)
            val header = footerHelper.headerView
            header.setTranslationY(0f)
            val top = footerHelper.topView
            top.setTranslationY(-footerHelper.offset)
            top.setVisibility(View.GONE)
            val bottom = footerHelper.bottomView
            bottom.setTranslationY(footerHelper.offset)
            bottom.setVisibility(View.GONE)
            footerHelper.isDismissed = false
        }

    }

    val trackingHelper: UploaderInfoUpdater
        get() = mTrackingHelper

    /** 收藏/历史来源时，按保存的列表与位置恢复分页 */
    fun resumeListPlayback() {
        // Only favorite and history launches keep a saved list to restore; every other source, and
        // an empty saved list, leave the pager untouched.
        if (entryContext?.sourceType != PlayerSourceType.FAVORITE
            && entryContext?.sourceType != PlayerSourceType.HISTORY
        ) return
        val saved = playlistState.c
        if (saved.isEmpty()) return

        val helper = getPlayerHelper()
        val restoreIndex = playlistState.b
        // 替换列表数据 + viewPager 重绑
        val pages = helper.pages
        pages.clear()
        pages.addAll(saved)
        // Infinite paging and swiping are only enabled with at least two pages; a single saved
        // page stays fixed at position 0.
        val newInfinite = saved.size > 1
        val adapter = helper.pageAdapter
        adapter.setPages(pages, newInfinite)
        helper.viewPager.setUserInputEnabled(saved.size > 1)

        // 恢复到保存的位置
        val maxIdx = if (saved.size - 1 < 0) 0 else saved.size - 1
        val actualIndex = restoreIndex.coerceIn(0, maxIdx)
        val viewPosition =
            if (newInfinite) adapter.toInfinitePosition(actualIndex) else actualIndex
        helper.viewPager.setCurrentItem(viewPosition, false)
        // currentIndex stores the pager position, which is the infinite-mode position when the
        // list has more than one page.
        helper.currentIndex = viewPosition
        helper.notifyPageCountChanged()

        currentSubject?.let { getPlayerHelper().updateCurrentSubject(it) }
        // Runs last so the source and data-source-type lock rules on binding.viewPager decide
        // swiping after the page-count rule above.
        applyInputLock(entryContext?.openFrom ?: "", sourceType)
    }

    // ============================================================
    // 工具方法
    // ============================================================
    fun findAlbumSource(subject: PlayerSubject): PageItemData? {
        // Only download launches can change the page. All other sources return the current page
        // unchanged.
        val sourceType = entryContext?.sourceType
        if (sourceType != PlayerSourceType.DOWNLOAD) return getPlayerHelper().getCurrentPage()

        // 下载来源按 subject 自身的专辑 ID 定位分页
        val albumId = if (subject.belongToAlbum != null) subject.belongToAlbum?.albumId else null
        val effectiveAlbumId = albumId ?: ""
        if (TextUtils.isEmpty(effectiveAlbumId)) return getPlayerHelper().getCurrentPage()

        // With no current page there is nothing to rotate from, so null is returned before any
        // lookup.
        val current = getPlayerHelper().getCurrentPage() ?: return null
        if (TextUtils.equals(current.albumId, effectiveAlbumId)) return current

        // When the page's album differs, the helper rotates to the subject's album and whatever
        // page is current afterwards is returned.
        getPlayerHelper().rotateToSound(effectiveAlbumId)
        return getPlayerHelper().getCurrentPage()
    }


    // ============================================================
    // 源类型判断
    // ============================================================
    val sourceType: PlayerSourceType
        /**
         * Falls back to RECOMMEND before parseLaunchArguments has run. The JvmName keeps this
         * getter from clashing with the explicit getSourceType() below on the JVM.
         */
        @JvmName("sourceTypeValue") get() = this.entryContext?.sourceType ?: PlayerSourceType.RECOMMEND

    /** The source type as its callers ask for it (getSourceType()). */
    fun getSourceType(): PlayerSourceType = sourceType

    /** 需要重建刷新：pendingRefresh、全局 pending 标志，或播放器/服务未就绪且未在播放 */
    fun needsRefresh(): Boolean {
        // && binds tighter than ||: any pending flag forces a refresh. Otherwise a refresh is
        // needed only when the player or service is not ready and nothing is playing.
        return pendingRefresh || PlayerFlags.pendingFlag.get() || (!isPlayerReady || !isServiceBound) && !GlobalAudioPlayer.isPlaying()
    }

    /**
     * 播放器与服务就绪后处理缓存的 pending subject：
     * 若当前正在播放相同的 item 则只确保继续播放，否则切换播放该 subject。
     */
    fun resetPendingSubject() {
        // Does nothing without a cached subject, and keeps it cached while the player or service
        // is unready or the global pending flag is set, so a later call can retry.
        val subject = pendingSubject ?: return
        var playerReady = false

        if (isPlayerReady && isServiceBound) {
            playerReady = true
        }

        val c = GlobalAudioPlayer.currentItem
        // Empty when nothing is playing or the item has no id.
        var playingId = ""
        if (c != null) {
            val id = c.subjectId
            if (id != null) {
                playingId = id
            }
        }
        if (!playerReady) return
        if (PlayerFlags.pendingFlag.get()) return

        val pendingId = subject.subjectId
        // Ids compare as strings with null treated as empty. On a match the cached subject and
        // reset flag are cleared, and playback only resumes if paused instead of restarting the
        // item.
        if (TextUtils.equals(playingId, pendingId ?: "")) {
            pendingSubject = null
            PlayerFlags.resetFlag.set(false)
            if (!GlobalAudioPlayer.isPlaying()) GlobalAudioPlayer.play()
            return
        }
        // A different subject is handed to the playback controller after clearing the same state.
        pendingSubject = null
        PlayerFlags.resetFlag.set(false)
        getPageManager().playSubject(subject)
    }

    /** 操作流/立即收听/收藏/历史或列表类数据源时为列表模式 */
    val isPlaylistMode: Boolean
        get() {
            val sourceType = this.sourceType
            val fallback =
                (sourceType === PlayerSourceType.OPERATE || sourceType === PlayerSourceType.LISTEN_NOW || sourceType === PlayerSourceType.FAVORITE || sourceType === PlayerSourceType.HISTORY)

            // Any list data source type forces playlist mode. The default type decides by source
            // (operate, listen-now, favorite, history), and unknown types are never playlist mode.
            return when (dataSourceType) {
                TYPE_LIST, TYPE_LIST_FILTER_RADIO, TYPE_LIST_RECOMMEND, TYPE_LIST_FILTER_RADIO_RECOMMEND -> true
                TYPE_DEFAULT -> fallback

                else -> false
            }
        }

    /** 操作流/立即收听或列表类数据源时为操作模式 */
    val isOperateMode: Boolean
        get() {
            val sourceType = this.sourceType
            val fallback =
                (sourceType === PlayerSourceType.OPERATE || sourceType === PlayerSourceType.LISTEN_NOW)

            // Same data-source-type rule as isPlaylistMode, but under the default type only
            // operate and listen-now sources count.
            return when (dataSourceType) {
                TYPE_LIST, TYPE_LIST_FILTER_RADIO, TYPE_LIST_RECOMMEND, TYPE_LIST_FILTER_RADIO_RECOMMEND -> true
                TYPE_DEFAULT -> fallback

                else -> false
            }
        }

    /**
     * 根据 openFrom / sourceType 以及 playerDataSourceType 设置 ViewPager 是否可滑动。
     */
    fun applyInputLock(openFrom: String, sourceType: PlayerSourceType) {
        val isRadio = Objects.equals(openFrom, "radio_schedule")
        // True means locked: radio schedule, favorite, history and detail-loop launches disable
        // swiping; every other openFrom enables it.
        val defaultEnable = isRadio
                || Objects.equals(openFrom, "favorite")
                || Objects.equals(openFrom, "history")
                || Objects.equals(openFrom, "detail_loop")
        binding.viewPager.setUserInputEnabled(!defaultEnable)

        // Download launches are always locked, whatever openFrom says.
        if (sourceType == PlayerSourceType.DOWNLOAD) {
            binding.viewPager.setUserInputEnabled(false)
        }

        // Called last so the data source type can override both rules above.
        extraInputLock(openFrom, sourceType)
    }

    /**
     * 非默认数据源时：列表类数据源可滑动，其余不可滑动。
     */
    private fun extraInputLock(openFrom: String, sourceType: PlayerSourceType) {
        // Default leaves the earlier decision. List types always unlock swiping, even for download
        // launches, and any unknown type always locks it. The parameters are not read.
        when (activity.playerDataSourceType) {
            TYPE_DEFAULT -> {}
            TYPE_LIST, TYPE_LIST_FILTER_RADIO, TYPE_LIST_RECOMMEND, TYPE_LIST_FILTER_RADIO_RECOMMEND -> binding.viewPager.setUserInputEnabled(
                true
            )
            else -> binding.viewPager.setUserInputEnabled(false)
        }
    }

    /**
     * 解析 Activity 入参，生成 EntryContext，并初始化分页来源、推荐状态与输入锁。
     */
    fun parseLaunchArguments() {
        // ---- ① 取出入参 ----
        val sub = activity.from
        // The screen's source page and tag are recorded before anything is parsed.
        config.sourcePage = sub
        config.tag = activity.subjectId
        val subjectJson = activity.subjectJson
        var subjectId = activity.subjectId
        var albumId = activity.albumId
        val openFrom = activity.from
        var ops = activity.ops
        val operateSectionTitle = activity.operateSectionTitle
        val radioScheduleJson = activity.radioScheduleJson
        val isListRecommend = dataSourceType

        // ---- ② 解析 subject，并补全 subjectId/albumId/ops ----
        var subject: PlayerSubject? = null
        if (!TextUtils.isEmpty(subjectJson)) {
            // Malformed subject JSON leaves subject null, so the ids below come only from the
            // extras.
            try {
                subject = GsonUtils.fromJson(subjectJson, PlayerSubject::class.java)
            } catch (e: Exception) {
                // 解析失败时按无 subject 处理
            }
        }

        if (subject != null) {
            // Guarantees a non-null taskId on a parsed subject.
            subject.taskId = if (subject!!.taskId != null) subject.taskId else ""
        }

        // Extras win. Each empty id or ops value is filled from the parsed subject, and ends as an
        // empty string when neither has one.
        if (TextUtils.isEmpty(subjectId)) {
            subjectId = subject?.subjectId ?: ""
        }
        if (TextUtils.isEmpty(albumId)) {
            val album = if (subject != null) subject.belongToAlbum else null
            albumId = album?.albumId ?: ""
        }
        if (TextUtils.isEmpty(ops)) {
            ops = subject?.ops ?: ""
        }

        // ---- ③ 由 openFrom / ops 映射 sourceType ----
        val sourceType: PlayerSourceType
        // openFrom is checked first. Detail, detail_loop and radio_schedule launches all map to
        // RECOMMEND.
        if (Objects.equals(openFrom, "detail") || Objects.equals(openFrom, "detail_loop")) {
            sourceType = PlayerSourceType.RECOMMEND
        } else if (Objects.equals(openFrom, "radio_schedule")) {
            sourceType = PlayerSourceType.RECOMMEND
        } else if (Objects.equals(openFrom, "download")) {
            sourceType = PlayerSourceType.DOWNLOAD
        } else if (Objects.equals(openFrom, "favorite")) {
            sourceType = PlayerSourceType.FAVORITE
        } else if (Objects.equals(openFrom, "history")) {
            sourceType = PlayerSourceType.HISTORY
        } else if (Objects.equals(openFrom, "listen_now")) {
            sourceType = PlayerSourceType.LISTEN_NOW
        } else if (Objects.equals(openFrom, "radio_trending")) {
            sourceType = PlayerSourceType.TRENDING
        } else if (Objects.equals(openFrom, "radio_related")) {
            sourceType = PlayerSourceType.RADIO_RELATED
        } else if (Objects.equals(openFrom, "radio_category")) {
            sourceType = PlayerSourceType.RADIO_CATEGORY
        } else if (Objects.equals(openFrom, "radio_ranking")) {
            sourceType = PlayerSourceType.RADIO_RANKING
        } else if (Objects.equals(openFrom, "operate")) {
            sourceType = PlayerSourceType.OPERATE
        } else {
            // With an unrecognised openFrom, ops decides. For example, ops {"opt_id":"a1"} gives
            // OPERATE, while ops without opt_id, with an empty opt_id, or not valid JSON gives
            // RECOMMEND.
            var resolved = false
            if (!TextUtils.isEmpty(ops)) {
                try {
                    val optId = JSONObject(ops).optString("opt_id", "")
                    if (optId.length > 0) {
                        AppLogUtils.logError(
                            "PlayerSourceHelper",
                            "resolveSourceType: found opt_id=$optId, source=OPERATE",
                            false
                        )
                        resolved = true
                    }
                } catch (e: Exception) {
                    AppLogUtils.logWarning(
                        "PlayerSourceHelper",
                        "resolveSourceType: parse ops failed, " + e.message,
                        false
                    )
                }
            }
            sourceType = if (resolved) PlayerSourceType.OPERATE else PlayerSourceType.RECOMMEND
        }

        // A blank schedule string gives no schedule.
        var scheduleInfo: RadioScheduleInfo?
        if (radioScheduleJson.isBlank()) {
            scheduleInfo = null
        } else {
            try {
                scheduleInfo = GsonUtils.fromJson(radioScheduleJson, RadioScheduleInfo::class.java)
            } catch (e: Exception) {
                // 兼容直接传入节目单列表的格式
                try {
                    // Second attempt reads the JSON as a bare list of schedule items; an empty
                    // list, or failure of both forms, leaves no schedule.
                    val items: List<com.transsion.fm.player.api.RadioScheduleItem> = GsonUtils.fromJson(
                        radioScheduleJson,
                        `AudioPlayerEntryParser$parseRadioScheduleInfo$type$1`().getType()
                    ) as List<com.transsion.fm.player.api.RadioScheduleItem>
                    scheduleInfo = (if (items.isEmpty()) null else RadioScheduleInfo(
                        items
                    ))
                } catch (ex: Exception) {
                    scheduleInfo = null
                }
            }
        }

        // ---- ④ 详情类入口及其专辑 ID ----
        val sourceTitle =
            (openFrom == "detail") || (openFrom == "detail_loop") || (openFrom == "radio_schedule")

        // For detail-like launches the subject's own album id wins, falling back to the album id
        // resolved above. Other launches get an empty value.
        val sscAlbumId =
            if (sourceTitle) {
                val album = if (subject != null) subject.belongToAlbum else null
                val sscId = album?.albumId ?: ""
                if (TextUtils.isEmpty(sscId)) albumId else sscId
            } else ""

        // ---- ⑤ 构造 EntryContext + 初始状态 ----
        this.entryContext = EntryContext(
            subject, subjectId, albumId, sscAlbumId ,
            sourceType, openFrom, sourceTitle, Objects.equals(openFrom, "detail_loop"), Objects.equals(openFrom,
                "download"),
            ops, operateSectionTitle, scheduleInfo,
            subject?.uploader?.uploaderId,
                UploaderType.OTHERS.value,
            isListRecommend
        )
        // The resolved ids are written back to the activity, and those values are what
        // parseSourcePages receives below.
        currentSubject = subject
        activity.subjectId = subjectId
        activity.albumId = albumId

        // 持久化悬浮窗所需的入口信息
        if (!TextUtils.isEmpty(subjectId)
            && (!TextUtils.isEmpty(openFrom) || !TextUtils.isEmpty(ops) || !TextUtils.isEmpty(
                operateSectionTitle
            ))
        ) {
            val mmkv = MmkvProvider.getMmkv()
            mmkv.putString("floating_view_subject_id", subjectId)
            if (openFrom.isNotEmpty()) {
                mmkv.putString("floating_view_open_from", openFrom)
            }
            if (ops.isNotEmpty()) {
                mmkv.putString("floating_view_ops", ops)
            }
            if (operateSectionTitle.isNotEmpty()) {
                mmkv.putString("floating_view_operate_section_title", operateSectionTitle)
            }
        }

        // ---- ⑥ 初始 ops + uploader ----
        val subj = currentSubject
        // Without a parsed subject, ops and uploader tracking are not initialised here.
        if (subj != null) {
            trackingHelper.updateOps(
                this@AudioPlayerSourceController.entryContext?.ops ?: "",
                subj,
                this@AudioPlayerSourceController.entryContext
            )
            trackingHelper.applyUploader(
                subj,
                this@AudioPlayerSourceController.entryContext
            )
        }

        // 非详情类入口时移除详情专辑缓存
        if (!sourceTitle) {
            albumCache.a.remove("detail_album")
        }

        // ---- ⑦ 分页来源解析 ----
        getSourcePageHelper().parseSourcePages(
            this.entryContext, activity.subjectId, activity.albumId, currentSubject,
                this.entryContext?.operateSectionTitle ?: "", activity.playerDataSourceType
        )

        // ---- ⑧ 推荐初始化（暂停控制）----
        val isLocalList = (sourceType == PlayerSourceType.DOWNLOAD) || (sourceType == PlayerSourceType.FAVORITE)
                || (sourceType == PlayerSourceType.HISTORY)
        // Under the default type only local lists (download, favorite, history) pause
        // recommendations. Any other type pauses them unless it is one of the two recommend list
        // types, so type_list pauses and type_list_recommend does not.
        if (Objects.equals(isListRecommend, TYPE_DEFAULT)) {
            getRecommendHelper().paused = isLocalList
        } else {
            getRecommendHelper().paused =
                !(Objects.equals(isListRecommend, TYPE_LIST_RECOMMEND) || Objects.equals(
                    isListRecommend,
                    TYPE_LIST_FILTER_RADIO_RECOMMEND
                ))
        }

        val playerDataSourceType = activity.playerDataSourceType
        // For non-default types this sets the same recommend-list rule again, using the activity's
        // current data source type.
        if (!Objects.equals(playerDataSourceType, TYPE_DEFAULT)) {
            val listRecommendRequired =
                (Objects.equals(playerDataSourceType, TYPE_LIST_RECOMMEND) || Objects.equals(
                    playerDataSourceType,
                    TYPE_LIST_FILTER_RADIO_RECOMMEND
                ))
            getRecommendHelper().paused = !listRecommendRequired
        }

        // Swiping is locked last, after the source type is known.
        this.applyInputLock(openFrom, sourceType)
    }

    /**
     * String values compared against the activity's player data source type; anything not listed
     * here counts as unknown and locks swiping.
     */
    private companion object {
        const val TYPE_DEFAULT = "type_default"
        const val TYPE_LIST = "type_list"
        const val TYPE_LIST_FILTER_RADIO = "type_list_filterRadio"
        const val TYPE_LIST_RECOMMEND = "type_list_recommend"
        const val TYPE_LIST_FILTER_RADIO_RECOMMEND = "type_list_filterRadio_recommend"
    }

}
