package com.transsion.fm.appplayer.vm

import androidx.dynamicanimation.animation.MultiRoleBase
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.AppLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.analytics4.AnalyticsReporter
import app.audio.AudioMediaItem
import app.support.AppLogUtils
import app.swipe.ScrollToCommand
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.deps.utils.toPlaybackItem
import com.transsion.fm.appplayer.model.IntentParams
import com.transsion.fm.appplayer.model.SwipeConfig
import com.transsion.fm.appplayer.model.SwipePageModel
import com.transsion.fm.appplayer.swipe.ISwipeListener.OverflowDirection
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import player.report.PlayerReport

/**
 * The common part of the player screen's view models (audio and radio): the pages the screen
 * swipes through, the current page and item, and the play state. It plays a page's current item
 * on the global player through the subclass's play controller ([getSwipeAnimation]) and hears the
 * global player through [swipeListener], which turns its callbacks into [playState] and [progress].
 * Subclasses load the pages, their neighbours and the recommendations.
 */
abstract class BasePlayerViewModel : ViewModel(), PlayerController {

    enum class PlayState {
        PLAY,
        PAUSE,
        LOADING,
    }

    /** Why the sounds of an album are (re)loaded; [des] goes into the log. */
    enum class SoundsInAlbumNavigator(val des: String) {
        INIT("init"),
        NEXT("next"),
        PREV("prev"),
        PENDING("pending"),
        FROM_SWIPE_PAGER("from swipe pager"),
        FROM_FROM_RECOMMEND("from recommend"),
        FROM_INPUT_SUBJECT("from input subject"),
        FROM_DETAILS("from details"),
    }

    /** The global player's listener of this view model. */
    @JvmField
    val swipeListener = PlayerEventListener(this)

    /** The pages of the screen. */
    @JvmField
    val pages = AppLiveData<List<SwipePageModel>>()
    val pageList: AppLiveData<List<SwipePageModel>> get() = pages
    val swipePages: AppLiveData<List<SwipePageModel>> get() = pages
    val pageListLiveData: AppLiveData<List<SwipePageModel>> get() = pages
    val pageModelList: AppLiveData<List<SwipePageModel>> get() = pages

    /** The page shown now. */
    var currentPageIndex = 0
    val currentPosition: Int get() = currentPageIndex
    val position: Int get() = currentPageIndex

    /** A page the view model moved to by itself (a subject found on another page). */
    @JvmField
    val curPagePos = AppLiveData<Int>()

    /** 0 shown, 1 loading, 2 failed to load. */
    @JvmField
    val uiState = AppLiveData<Int>()
    val _uiState: AppLiveData<Int> get() = uiState
    val loadStatus: AppLiveData<Int> get() = uiState
    val loadingLiveData: LiveData<Boolean> = uiState.map { it == 1 }
    val errorLiveData = MediatorLiveData<Boolean>()

    @JvmField
    val playState = AppLiveData<PlayState>()
    val playingLiveData: AppLiveData<PlayState> get() = playState
    @JvmField
    val progress = AppLiveData<Long>()
    @JvmField
    val duration = AppLiveData<Long>()

    /** Swipe commands for the screen: scroll to a page, or the pages a recommendation brought. */
    @JvmField
    val overflowEvents = AppLiveData<Any>()
    val recommendResult: AppLiveData<Any> get() = overflowEvents

    /** Messages for the screen (toasts, failures, the auto-play countdown). */
    @JvmField
    val navigationEvents = AppLiveData<Any>()
    val toastEvent: AppLiveData<Any> get() = navigationEvents

    @JvmField
    val noNetworkEvent = AppLiveData<Boolean>()
    val networkErrorLiveData: AppLiveData<Boolean> get() = noNetworkEvent

    /** The index of a page whose content changed. */
    @JvmField
    val pageChanged = AppLiveData<Int>()
    val itemChangedPosition: AppLiveData<Int> get() = pageChanged
    /** Fires when all pages must be bound again. */
    @JvmField
    val pageUpdateLiveData = AppLiveData<Boolean>()
    @JvmField
    val playCompleteLiveData = AppLiveData<Boolean>()
    @JvmField
    val pageModelLiveData = AppLiveData<SwipePageModel?>()
    @JvmField
    val itemStateLiveData = AppLiveData<Any>()
    @JvmField
    val subjectInfoLiveData = AppLiveData<PlayerSubject>()

    @JvmField
    var intentParams: IntentParams? = null
    @JvmField
    var swipeConfig: SwipeConfig? = null
    var reportSource: String? = null
    /** Why the next item plays ("trigger_play_next", "trigger_complete" ...). */
    var playTrigger: String = ""
    var triggerType: String
        get() = playTrigger
        set(value) {
            playTrigger = value
        }

    /** A recommendation was asked for by playing on past the last page. */
    @JvmField
    var recommendRequested = false
    /** A neighbour load runs / has run since the last trigger. */
    var loading = false
    var loadFinished = false

    @JvmField
    var loadJob: Job? = null
    @JvmField
    var initJob: Job? = null
    var remoteUrlJob: Job? = null
    /** The subject whose online address has come in since it failed to play from its file. */
    var remoteUrlReadyId: String? = null
    /** The subject asked to play and not yet started. */
    var pendingSubjectId: String? = null
    private var progressJob: Job? = null

    private val pagesObserver = Observer<List<SwipePageModel>> {
        loading = false
        loadFinished = true
        if (uiState.d() == 1) uiState.i(0)
    }

    init {
        errorLiveData.addSource(uiState) { if (it == 2) errorLiveData.value = true }
        pages.observeForever(pagesObserver)
    }

    // --- what the subclasses do ---

    /** Loads what the pages around the current one still lack. */
    abstract fun loadData()

    /** A subject that plays from its file may need its online address. */
    abstract fun onSubjectChanged(s: PlayerSubject)

    /** The shown page changed: load its full data. */
    abstract fun onCurrentPageChanged(model: SwipePageModel?)

    /** The recommendations were reset: warm up what plays next. */
    abstract fun onRecommendReset()

    abstract fun getLogTag(): String

    /** The "wait while loading" message of the page kind. */
    abstract fun getSourceType(): Int

    /** Loads more pages after the last one; the answer goes to [overflowEvents]. */
    abstract fun loadRecommend()

    // --- setup ---

    override fun init(intentParams: IntentParams, config: SwipeConfig) {
        this.intentParams = intentParams
        this.swipeConfig = config
        reportSource = intentParams.from
        recommendRequested = false
        loadJob?.cancel()
        initJob?.cancel()
        GlobalAudioPlayer.setPlayerListener(swipeListener)
        uiState.i(1)
    }

    override fun release() {
        GlobalAudioPlayer.removePlayerListener(swipeListener)
        loadJob?.cancel()
        initJob?.cancel()
        remoteUrlJob?.cancel()
        progressJob?.cancel()
    }

    override fun onCleared() {
        release()
        pages.removeObserver(pagesObserver)
        super.onCleared()
    }

    fun logTag(): String = getLogTag()

    // --- pages ---

    override fun currentPageModel(): SwipePageModel? = pages.d()?.getOrNull(currentPageIndex)

    fun currentPage(): SwipePageModel? = currentPageModel()

    val pageModel: SwipePageModel? get() = currentPageModel()

    /** A page was swiped to (or shown first, with NONE): it becomes current and plays. */
    override fun onOverflow(index: Int, b: Boolean, direction: OverflowDirection) {
        val list = pages.d() ?: return
        val model = list.getOrNull(index) ?: return
        val changed = index != currentPageIndex || direction == OverflowDirection.NONE
        currentPageIndex = index
        list.forEachIndexed { i, page -> page.isSelected = i == index }
        if (!changed) return
        AppLogUtils.logError(getLogTag(), "【onOverflow】pos:$index, direction:$direction", false)
        onCurrentPageChanged(model)
        playPage(model, direction, false)
        loadData()
        if (index == list.size - 1 && swipeConfig?.recommendEnabled == true) {
            loadRecommend()
        }
    }

    /** Shows page [index] and plays it, as if swiped to. */
    override fun setCurrentIndex(index: Int?) {
        val target = index ?: return
        val direction = when {
            target > currentPageIndex -> OverflowDirection.NEXT
            target < currentPageIndex -> OverflowDirection.PREV
            else -> OverflowDirection.NONE
        }
        overflowEvents.i(ScrollToCommand(target, direction))
        onOverflow(target, false, direction)
    }

    /** Moves to page [index] without playing it; null only hides the loading state. */
    fun updateCurrentPage(index: Int?) {
        if (index != null && index != currentPageIndex) {
            currentPageIndex = index
            curPagePos.i(index)
        }
        hideLoading()
    }

    fun hideLoading() {
        uiState.i(0)
    }

    /** Makes [subjectId] the current item of the page in [curPagePos] (or of the current page). */
    fun selectSubject(subjectId: String?) {
        val id = subjectId ?: return
        val pageIndex = curPagePos.d() ?: currentPageIndex
        val page = pages.d()?.getOrNull(pageIndex) ?: return
        val itemIndex = page.subItems.indexOfFirst { it.subjectId == id }
        if (itemIndex < 0) return
        currentPageIndex = pageIndex
        page.curSubItemIndex = itemIndex
        page.subItems.forEachIndexed { i, s -> s.isSelected = i == itemIndex }
        subjectInfoLiveData.l(page.subItems[itemIndex])
        pageModelLiveData.l(page)
    }

    // --- playing ---

    /** The play controller that puts a subject on the global player. */
    fun playerController(): MultiRoleBase = getSwipeAnimation()

    fun currentPlayer(): MultiRoleBase = getSwipeAnimation()

    /** Plays the current item of [model]; [force] sets the source again even if it is loaded. */
    fun playPage(model: SwipePageModel, direction: OverflowDirection, force: Boolean) {
        val subject = model.currentSubject() ?: return
        model.subItems.forEach { it.isSelected = it === subject }
        pendingSubjectId = subject.subjectId
        AppLogUtils.logError(getLogTag(), "【playPage】id:${subject.subjectId}, direction:$direction, force:$force", false)
        playState.l(PlayState.LOADING)
        getSwipeAnimation().L(subject, playTrigger, force)
    }

    fun loadPage(model: SwipePageModel, direction: OverflowDirection, force: Boolean) {
        playPage(model, direction, force)
    }

    /** The sounds of the shown page [model] came in: its current item plays. */
    fun refreshPage(model: SwipePageModel, direction: OverflowDirection) {
        playPage(model, direction, false)
    }

    /** The next item of the page, else the next page, else more pages are asked for. */
    fun playNext() {
        val model = currentPageModel() ?: return
        if (model.hasNext()) {
            model.curSubItemIndex += 1
            pageModelLiveData.l(model)
            playPage(model, OverflowDirection.NONE, false)
            return
        }
        val list = pages.d() ?: return
        val next = currentPageIndex + 1
        if (next < list.size) {
            setCurrentIndex(next)
        } else if (swipeConfig?.recommendEnabled == true) {
            recommendRequested = true
            loadRecommend()
        }
    }

    /** The previous item of the page, else the previous page. */
    fun playPrevious() {
        val model = currentPageModel() ?: return
        if (model.hasPrev()) {
            model.curSubItemIndex -= 1
            pageModelLiveData.l(model)
            playPage(model, OverflowDirection.NONE, false)
            return
        }
        if (currentPageIndex > 0) {
            setCurrentIndex(currentPageIndex - 1)
        }
    }

    /** Pauses the playing item, or plays (resumes) the current one. */
    fun togglePlay() {
        if (GlobalAudioPlayer.isPlaying()) {
            GlobalAudioPlayer.pausePlayback()
        } else {
            val model = currentPageModel() ?: return
            playTrigger = "trigger_play_click"
            playPage(model, OverflowDirection.NONE, false)
        }
    }

    fun togglePlayPause() = togglePlay()

    override fun stopPlayback() {
        GlobalAudioPlayer.pausePlayback()
    }

    override fun seekTo(positionMs: Long) {
        GlobalAudioPlayer.seekTo(positionMs)
        progress.l(positionMs)
    }

    override fun onSwipeEnd() {
        onRecommendReset()
    }

    override fun playStateLiveData(): AppLiveData<PlayState> = playState

    override fun progressLiveData(): AppLiveData<Long> = progress

    override fun durationLiveData(): AppLiveData<Long> = duration

    override fun scheduleLiveData(): AppLiveData<*> = getCurrentSubject()

    override fun getPlaylist(): AppLiveData<List<SwipePageModel>> = pages

    fun progressData(): AppLiveData<Long>? = progress

    /** Posts the play position every second while the global player plays. */
    fun startProgressTracking() {
        duration.l(GlobalAudioPlayer.getDuration())
        progressJob?.cancel()
        progressJob = viewModelScope.launch {
            while (isActive && GlobalAudioPlayer.isPlaying()) {
                val pos = GlobalAudioPlayer.getCurrentPosition()
                currentPageModel()?.currentSubject()?.progress = pos
                progress.l(pos)
                delay(1000)
            }
        }
    }

    fun reportPlayStart() {
        val subject = currentPageModel()?.currentSubject() ?: return
        val params = PlayerReport.createParams(subject)
        params["trigger"] = playTrigger
        params["source"] = reportSource
        AnalyticsReporter.reportEvent("/home/content_player", "play_start", params)
    }

    /** The item played to its end: the screen moves on after its countdown. */
    fun onPlayComplete() {
        currentPageModel()?.currentSubject()?.progress = 0L
        progressJob?.cancel()
        playCompleteLiveData.l(true)
    }

    /** The item can't play; [noFile] when it has no downloaded file to fall back on. */
    fun showError(noFile: Boolean) {
        AppLogUtils.logError(getLogTag(), "【showError】noFile:$noFile", false)
        errorLiveData.postValue(noFile)
    }

    /** Asks again for the online page of [subject], which failed to play; it plays once in. */
    open suspend fun remoteJob(subject: PlayerSubject) {
        subject.needLoadRemoteUrl = true
        onSubjectChanged(subject)
    }

    /** The online address of [subjectId] came in: play it if it is the current item. */
    fun onRemoteUrlReady(subjectId: String?) {
        val model = currentPageModel() ?: return
        if (model.currentSubject()?.subjectId == subjectId && subjectId != null) {
            remoteUrlReadyId = null
            playPage(model, OverflowDirection.NONE, true)
        } else {
            remoteUrlReadyId = subjectId
        }
    }

    /** Clears the recommendation request state. */
    fun resetRecommend() {
        recommendRequested = false
        loading = false
    }

    companion object {
        /** The page's items as the global player's play list. */
        @JvmStatic
        fun toPlayList(model: SwipePageModel): List<AudioMediaItem> = model.subItems.map { toPlaybackItem(it) }

        /** Forgets the item that was asked to play (it started, paused or failed). */
        @JvmStatic
        fun resetPendingState(viewModel: BasePlayerViewModel) {
            viewModel.pendingSubjectId = null
        }
    }
}
