/*
 * Hosts a full-screen player whose pages of audio or radio content are swiped through a
 * RecyclerView. Incoming string inputs, from router injection in onCreate or from extras in
 * onNewIntent, go to preInit. preInit resolves the subject, its type and its sound id, fetching
 * the subject first when no type is known, and then calls init. init builds a fresh SwipeAdapter,
 * SwipeNavigator and player controller, then subscribes to the controller's LiveData so each
 * update redraws the current page through notifyItemChangedSafely. playerVM, navigator and adapter
 * are set only in init, so observers, retryPlay and the auto-next code need init to have run;
 * onDestroy releases the global holders this page filled.
 */
package com.transsion.fm.appplayer

import adcache.AdCacheHolder
import app.memo.AccountService
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.annotation.Keep
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.therouter.TheRouter
import com.transsion.audio.floating.floatingview.FloatingViewManager
import com.transsion.base.BasePageActivity
import com.transsion.base.ServiceLocator
import com.transsion.base.common.data.bean.Subject
import com.transsion.base.common.data.enum_.SubjectType
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.base.deps.player.PlayerFlags
import com.transsion.base.widgets.R.drawable
import com.transsion.base.widgets.R.string
import com.transsion.fm.ad.preload.AdPreloader
import com.transsion.fm.aicharacter.api.AiCharacterScene
import com.transsion.fm.appplayer.ad.AudioPlayerAdManager
import com.transsion.fm.appplayer.dialog.PlayerContext
import com.transsion.fm.appplayer.dialog.PlayerDownloadUtils
import com.transsion.fm.appplayer.dialog.TimeFormatter
import com.transsion.fm.appplayer.model.IntentParams
import com.transsion.fm.appplayer.model.SwipeConfig
import com.transsion.fm.appplayer.swipe.ISwipeListener.OverflowDirection
import com.transsion.fm.appplayer.vm.AudioViewModel
import com.transsion.fm.appplayer.vm.BasePlayerViewModel
import com.transsion.fm.appplayer.vm.BigCardAudioViewModel
import com.transsion.fm.appplayer.vm.BigCardRadioViewModel
import com.transsion.fm.appplayer.vm.PlayerController
import com.transsion.fm.appplayer.vm.RadioViewModel
import com.transsion.fm.appplayer.vm.SubjectViewModel
import com.transsion.fm.player.R.anim
import com.transsion.fm.player.R.color
import com.transsion.fm.player.R.id
import com.transsion.fm.player.api.SceneParams
import com.transsion.player.player.viewmodel.GlobalViewModelHolder
import com.transsion.subtitle_download.task.TaskDispatcher
import databinding.PlayerBinding
import dialogstate.MenuDialogHolder
import app.support.AppLogUtils
import app.analytics4.LogViewConfig
import app.timer.PlayerCallback
import playeradapter.RadioCallback
import app.timer.SwipeAdapter
import app.player.support.AudioPlayerProvider
import app.player.support.AudioSceneProvider
import app.player.support.RadioProviderAdapter
import app.swipe.SwipeGuide
import app.swipe.SwipeListener
import app.swipe.SwipeNavigator
import taskstate.TaskState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

/**
 * FM 播放页 Activity
 */
@Keep
class PlayerActivity : BasePageActivity<PlayerBinding>() {

    /**
     * Replaced on every init, after the previous one is released. The code casts it to
     * BasePlayerViewModel in many places, so each controller the factories return must be one, or
     * those casts throw ClassCastException.
     */
    lateinit var playerVM: PlayerController
    /**
     * Set in init; being lateinit, reading it earlier throws UninitializedPropertyAccessException,
     * and the LiveData observers read navigator.position.
     */
    internal lateinit var navigator: SwipeNavigator
    /**
     * Rebuilt in each init; notifyItemChangedSafely checks indexes against its items.
     */
    internal lateinit var adapter: SwipeAdapter
    /**
     * String inputs for the page, filled by TheRouter.inject in onCreate or from extras in
     * onNewIntent, where a missing extra becomes an empty string; preInit and init parse and
     * forward them.
     */
    @JvmField var subjectJson = ""
    @JvmField var mSoundId = ""
    @JvmField var mAlbumId = ""
    @JvmField var mFrom = ""
    /**
     * Nullable, but onNewIntent stores an empty string for a missing extra, and init passes an
     * empty string in place of null.
     */
    @JvmField var mediaItemStr: String? = null
    @JvmField var opsInput = ""
    @JvmField var operateSectionTitleInput = ""
    @JvmField var radioScheduleJsonInput = ""
    @JvmField var recommendConfigInput = ""
    @JvmField var subjectType = ""
    /**
     * Parsed into SceneParams in init; unparsable or null input falls back to defaults.
     */
    @JvmField var sceneParamsJson: String = ""
    /**
     * Copied from the parsed SceneParams in init before the controller factories run, and read by
     * isHomeBigCardScene.
     */
    private var scene: String = ""
    /**
     * Kept so onDestroy can remove it from the root's ViewTreeObserver.
     */
    internal var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    @JvmField var swipeGuideController: SwipeGuide? = null
    @JvmField var moreMenuHelper: PlayerContext? = null
    /**
     * Reset to false in init before a new controller is created, so the flag describes the lists
     * of the current controller only.
     */
    internal var hasBoundInitialPageList = false

    /**
     * The pending delayed auto-next coroutine; cancelAutoNext cancels it before a new one is
     * scheduled, so at most one is pending from the completion observer.
     */
    internal var autoNextJob: Job? = null

    /**
     * Kept so a repeated init can remove the previous listener before adding a new one; otherwise
     * each reload would add another forwarder of scroll states to a navigator.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    /**
     * Runs from the runnable that notifyAdBubbleLayout posts; the reference is stored before the
     * listener is added, so onDestroy can always remove it.
     */
    private fun registerGlobalLayoutListener() {
        val listener = CoverLayoutListener(this@PlayerActivity)
        globalLayoutListener = listener
        binding.playerRoot.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    /**
     * Besides cancelling the coroutine, when TaskState.current is set this removes any queued
     * message 2 from TaskDispatcher.handler and sends a new one, so only one is pending. The !!
     * requires the handler to exist whenever TaskState.current does.
     */
    internal fun cancelAutoNext() {
        autoNextJob?.cancel()
        autoNextJob = null
        if (TaskState.current != null) {
            val handler = TaskDispatcher.handler!!
            handler.removeMessages(2)
            handler.sendEmptyMessage(2)
        }
    }

    companion object {
        const val TAG = "PlayerActivity"

        /** The subject of the page being shown; null before a page model exists. */
        @JvmStatic
        fun getCurrentSubject(activity: PlayerActivity) =
            (activity.playerVM as BasePlayerViewModel).currentPageModel()?.currentSubject()

        /**
         * Static accessors for the private lazy views; the first call runs findViewById, so the
         * content view must already be set.
         */
        @JvmStatic
        fun findRetryPromptView(activity: PlayerActivity): View = activity.retryPromptView

        @JvmStatic
        fun findTvRetryView(activity: PlayerActivity): View = activity.tvRetry
    }

    /**
     * Each view is looked up once on first use; initListener, called from preInit, is normally
     * that first use.
     */
    private val tvRetry by lazy { findViewById<android.view.View>(id.tv_retry) }
    private val retryPromptView by lazy { findViewById<android.view.View>(id.rl_retry_prompt) }
    /**
     * Looked up once from ServiceLocator on first access; it may be null, and every use goes
     * through a safe call.
     */
    val aiCharacterService: AccountService? by lazy {
        ServiceLocator.get(AccountService::class.java)
    }

    /**
     * Non-null while a callback is registered; registerNetworkCallback returns early while it is
     * set, so repeated init registers once.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    /**
     * True when the network was missing at registration or was lost later; onAvailable consumes it
     * once, so only the first network gained after a loss triggers a retry.
     */
    @JvmField var shouldRetryWhenNetworkAvailable = false
    private var tempVM: SubjectViewModel? = null

    /**
     * Bound to the main looper; onDestroy removes the callbacks and messages posted with its lock
     * as token.
     */
    internal val scheduleNotifactionHandler = PlayerHandler(Looper.getMainLooper())

    override var ignoreFloatView: Boolean = true

    /**
     * Both conditions must hold: with scene "scene_recommend_banner" but a blank recommend config,
     * the result is false and the ordinary view models are used.
     */
    private fun isHomeBigCardScene(): Boolean =
        scene == "scene_recommend_banner" && recommendConfigInput.isNotBlank()

    private fun isAiCharacterAdEnabled(): Boolean {
        val service = aiCharacterService
        return false
    }

    /**
     * The big-card variant is used only in the home big-card scene; scene is set in init just
     * before this runs.
     */
    private fun createAudioViewModel(): PlayerController {
        return if (isHomeBigCardScene()) {
            BigCardAudioViewModel()
        } else {
            AudioViewModel()
        }
    }

    private fun createRadioViewModel(): PlayerController {
        return if (isHomeBigCardScene()) {
            BigCardRadioViewModel()
        } else {
            RadioViewModel()
        }
    }

    /**
     * Each listener is a separate PlayerControls bound to this activity; the audio one is shared
     * by two item providers.
     */
    private fun createAudioListener(): PlayerCallback = PlayerControls(this@PlayerActivity)

    private fun createRadioListener(): RadioCallback = PlayerControls(this@PlayerActivity)

    private fun createSwipeNavigatorListener(): SwipeListener = SwipeListenerAdapter(this)

    override fun getViewBinding(): PlayerBinding = PlayerBinding.inflate(layoutInflater)

    override fun newLogViewConfig(): LogViewConfig = LogViewConfig("/home/content_player", true)

    override fun isTranslucent(): Boolean = true

    override fun isStatusDark(): Boolean = false

    /**
     * Marks auto-play as pending and reports foreground state 0 to the global player before the
     * page is built; onDestroy reports 1.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GlobalAudioPlayer.autoPlayPending.set(true)
        GlobalAudioPlayer.onForegroundChanged(0)
        // API 34 added overrideActivityTransition; older releases use overridePendingTransition.
        // Either way the page slides in from the bottom and the previous page gets no exit
        // animation.
        if (Build.VERSION.SDK_INT >= 34) {
            overrideActivityTransition(
                Activity.OVERRIDE_TRANSITION_OPEN,
                anim.player_slide_in_bottom,
                0
            )
        } else {
            overridePendingTransition(anim.player_slide_in_bottom, 0)
        }

        // Injection must come before preInit, which reads the injected input fields.
        TheRouter.inject(this)

        // A weak reference keeps the global holder from holding the scope; onDestroy clears and
        // drops it.
        AdCacheHolder.scopeRef = WeakReference(lifecycleScope)
        // isAiCharacterAdEnabled returns false, so the ad manager is bound to this lifecycle scope
        // on every create.
        if (!isAiCharacterAdEnabled()) {
            AudioPlayerAdManager.bind(lifecycleScope)
        }
        GlobalViewModelHolder.init(application)

        preInit()

        val scene = if (subjectType == SubjectType.AUDIO.value.toString()) {
            AiCharacterScene.FM
        } else {
            AiCharacterScene.FM
        }
        aiCharacterService?.let { service ->
        }
        // Layout listener registration is posted to run after the root view's pending work, not in
        // onCreate.
        notifyAdBubbleLayout()
        AdPreloader.preload(lifecycleScope)
    }

    /**
     * The close transition is set after super.finish, sliding the page out to the bottom with no
     * enter animation for the page beneath.
     */
    override fun finish() {
        super.finish()
        if (Build.VERSION.SDK_INT >= 34) {
            overrideActivityTransition(
                Activity.OVERRIDE_TRANSITION_CLOSE,
                0,
                anim.player_slide_out_bottom
            )
        } else {
            overridePendingTransition(0, anim.player_slide_out_bottom)
        }
    }

    /**
     * userInitiated is true only between onStart and onStop. pageStartTime is stamped only while
     * it is 0, so an existing session keeps its first start time; onStop adds the visible time.
     */
    override fun onStart() {
        super.onStart()
        GlobalAudioPlayer.userInitiated.set(true)
        GlobalAudioPlayer.playSession?.let { session ->
            if (session.pageStartTime == 0L) {
                session.pageStartTime = System.currentTimeMillis()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        GlobalAudioPlayer.userInitiated.set(false)
        GlobalAudioPlayer.playSession?.accumulatePageTime()
    }

    /**
     * Before super.onDestroy, clears global state that refers to this page: the download ad helper
     * is destroyed and dropped, the scope reference is cleared, the ad manager is cleared, the
     * page is marked inactive, the menu holder is emptied, the download scope is cancelled and
     * this page's handler messages are removed.
     */
    override fun onDestroy() {
        GlobalAudioPlayer.onForegroundChanged(1)
        AdCacheHolder.downloadAdData?.adHelper?.destroy(0)
        AdCacheHolder.downloadAdData?.adHelper = null
        AdCacheHolder.downloadAdData = null
        AdCacheHolder.scopeRef?.clear()
        AdCacheHolder.scopeRef = null
        AudioPlayerAdManager.clearAll()
        PlayerFlags.pageActive.set(false)
        MenuDialogHolder.update(null)
        PlayerDownloadUtils.scope?.cancel()
        PlayerDownloadUtils.scope = null
        scheduleNotifactionHandler.removeCallbacksAndMessages(scheduleNotifactionHandler.lock)
        aiCharacterService?.let { service ->
        }
        swipeGuideController?.let {
            it.hide()
            it.handler.removeCallbacksAndMessages(null)
        }
        swipeGuideController = null
        // Clearing networkCallback here lets a later instance register its own callback.
        unregisterNetworkCallback()
        // init may never have run, for example when preInit's subject fetch did not finish, so the
        // controller is released only if it exists.
        if (this::playerVM.isInitialized) {
            playerVM.release()
        }
        // Clears InputMethodManager references into this window before the window is torn down.
        fixImmLeak()
        cancelAutoNext()
        // Removed while binding is still usable, before super.onDestroy.
        globalLayoutListener?.let {
            binding.playerRoot.viewTreeObserver.removeOnGlobalLayoutListener(it)
            globalLayoutListener = null
        }
        super.onDestroy()
    }

    override fun onPause() {
        aiCharacterService?.let { service ->
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // isResumeAborted is inherited; when it is set, the rest of resume is skipped.
        if (isResumeAborted) return
        aiCharacterService?.let { service ->
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            aiCharacterService?.let { service ->
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Replaces every input from the new intent, using an empty string for any missing extra, then
     * rebuilds the page with preInit. The "subjectId" extra goes into mSoundId.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        subjectJson = intent.getStringExtra("subjectJson") ?: ""
        mSoundId = intent.getStringExtra("subjectId") ?: ""
        mAlbumId = intent.getStringExtra("albumId") ?: ""
        mFrom = intent.getStringExtra("from") ?: ""
        mediaItemStr = intent.getStringExtra("mediaItemStr") ?: ""
        opsInput = intent.getStringExtra("ops") ?: ""
        operateSectionTitleInput = intent.getStringExtra("operate_section_title") ?: ""
        radioScheduleJsonInput = intent.getStringExtra("radio_schedule_json") ?: ""
        sceneParamsJson = intent.getStringExtra("sceneParams") ?: ""
        recommendConfigInput = intent.getStringExtra("recommend_config") ?: ""
        subjectType = intent.getStringExtra("subjectType") ?: ""
        preInit()
    }

    /**
     * Runs on every preInit; each setter replaces the previous listener, so clicks do not stack.
     */
    private fun initListener() {
        binding.ivBack.setOnClickListener { onBackClick() }
        binding.errorView.setOnButtonClickListener { onReloadClick() }
        // 消费点击事件，不做处理
        retryPromptView.setOnClickListener { }
        tvRetry.setOnClickListener { onRetryPlayClick() }
    }

    /**
     * Resolves the inputs for init. The type comes from subjectType, else from the parsed subject;
     * the sound id comes from mSoundId, else from the subject's id. If a type is found, init runs
     * at once with the intent album id. If not, the subject is fetched by sound id and init
     * receives its type and album id.
     */
    private fun preInit() {
        AppLogUtils.log("player_debug", "【PlayerActivity】【preInit】subjectJson:$subjectJson, mSoundId:$mSoundId, mAlbumId:$mAlbumId, mFrom:$mFrom, sceneParamsJson:$sceneParamsJson, subjectType:$subjectType", false)

        // rjSubject can be null, so every read of it below goes through a safe call.
        val rjSubject = GsonUtils.fromJson(subjectJson, Subject::class.java)
        val rjSubjectType: String = subjectType.toString()
        val rjAlbumId: String = mAlbumId

        var rjSubjectType2: String = rjSubjectType
        if (rjSubjectType.isEmpty()) {
            rjSubjectType2 = rjSubject?.subjectType?.toString() ?: ""
        }

        val rjAlbumId2: String = rjAlbumId

        val rjSoundId: String = mSoundId.ifEmpty { rjSubject?.subjectId ?: "" }

        initListener()
        tempVM = ViewModelProvider(this)[SubjectViewModel::class.java]

        // When another item is playing, for example track A while the page is opened for B, the
        // player is reset with switchPending set; opening the page for the playing item leaves
        // playback running.
        if (GlobalAudioPlayer.isPlaying()) {
            val currentSoundId = GlobalAudioPlayer.currentItem?.subjectId
            if (currentSoundId != rjSoundId) {
                GlobalAudioPlayer.switchPending = true
                GlobalAudioPlayer.resetPlayer("switch", "setDataSource")
            }
        }

        // Neither the intent nor the parsed subject gave a type, so the subject is fetched before
        // the page can be built.
        if (rjSubjectType2.isEmpty()) {
            showLoading()
            tempVM?.loadSubject(rjSoundId) { subject ->
                lifecycleScope.launch(Dispatchers.Main) {
                    if (subject != null) {
                        hideLoading()
                        val rjSubject: Subject = subject
                        val rjSubjectType2: String = rjSubject.subjectType?.toString() ?: ""
                        // The album id comes from the fetched subject, not from mAlbumId.
                        val rjAlbumId2: String = rjSubject.belongToAlbum?.albumId ?: ""
                        init(rjSubject, rjSoundId, rjSubjectType2, rjAlbumId2)
                    } else {
                        showRetry()
                    }
                }
            }
        } else {
            init(rjSubject, rjSoundId, rjSubjectType2, rjAlbumId2)
        }
    }

    /**
     * Can run more than once, on reload or on a new intent; each run builds a new adapter,
     * navigator and controller and releases the old controller. Before it runs, playerVM,
     * navigator and adapter are unset.
     */
    internal fun init(subject: Subject?, subjectId: String, subjectType: String, albumId: String) {
        AppLogUtils.log("player_debug", "【PlayerActivity】【init】subject:${GsonUtils.toJson(subject ?: "")}, subjectId:$subjectId, subjectType:$subjectType, albumId:$albumId", false)

        // Adds the subject id and type to the page-view log parameters and marks the config as
        // having parameters.
        getLogViewConfig()?.let { config ->
            config.params.apply {
                put("subject_id", subjectId)
                put("subject_type", subjectType)
            }
            config.hasParams = true
        }

        PlayerDownloadUtils.source = mFrom

        val audioListener = createAudioListener()
        val radioListener = createRadioListener()
        // One adapter serves all page kinds through three item providers, with the audio listener
        // shared by the audio and scene providers.
        val adapter = SwipeAdapter(null)
        adapter.addItemProvider(AudioPlayerProvider(audioListener))
        adapter.addItemProvider(RadioProviderAdapter(radioListener))
        adapter.addItemProvider(AudioSceneProvider(audioListener))
        this.adapter = adapter

        // Both a null parse result and a parse exception give defaults with vertical, recommend,
        // horizontal and overflow swiping enabled; horizontalLoop keeps the SceneParams default.
        val sceneParams = try {
            GsonUtils.fromJson(sceneParamsJson, SceneParams::class.java)
                ?: SceneParams(verticalEnabled = true, recommendEnabled = true, horizontalEnabled = true, horizontalOverflow = true)
        } catch (e: Throwable) {
            SceneParams(verticalEnabled = true, recommendEnabled = true, horizontalEnabled = true, horizontalOverflow = true)
        }

        // Arguments are positional, so their order must match the SwipeConfig constructor.
        val config = SwipeConfig(
            sceneParams.verticalEnabled,
            sceneParams.recommendEnabled,
            sceneParams.horizontalEnabled,
            sceneParams.horizontalLoop,
            sceneParams.horizontalOverflow
        )

        // Must be set before createRadioViewModel or createAudioViewModel run below, since
        // isHomeBigCardScene reads it.
        this.scene = sceneParams.scene

        val recyclerView = binding.playerRecyclerView
        navigator = SwipeNavigator(
            recyclerView,
            adapter,
            config,
            createSwipeNavigatorListener()
        )

        // SnapHelper.attachToRecyclerView throws IllegalStateException if an OnFlingListener is
        // already set, as it is after a previous init, so it is cleared first.
        recyclerView.onFlingListener = null
        recyclerView.layoutManager = navigator.layoutManager
        recyclerView.adapter = adapter
        // With no item animator, the frequent notifyItemChanged calls from the observers redraw
        // without the default change animation.
        recyclerView.itemAnimator = null
        navigator.snapHelper.attachToRecyclerView(recyclerView)
        // Removes the listener from the previous init so only the new navigator receives scroll
        // states.
        scrollListener?.let { recyclerView.removeOnScrollListener(it) }
        val listener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                navigator.onScrollStateChanged(newState)
            }
        }
        scrollListener = listener
        recyclerView.addOnScrollListener(listener)
        // Load-more runs only when recommendations are enabled, and not while the list is shorter
        // than a full page.
        if (config.recommendEnabled) {
            adapter.loadMoreModule.isAutoLoadMore = true
            adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
            adapter.loadMoreModule.setOnLoadMoreListener { navigator.loadMore() }
        }

        if (this::playerVM.isInitialized) {
            playerVM.release()
        }

        hasBoundInitialPageList = false

        // Type "2" selects the radio controller and its observers; any other value, empty
        // included, selects audio.
        if (subjectType == "2") {
            this.playerVM = createRadioViewModel()
            observeRadioData()
        } else {
            this.playerVM = createAudioViewModel()
            observeAudioData()
        }
        observeCommonData()

        playerVM.init(
            IntentParams(subjectId, subjectType, subject, albumId, mFrom, mediaItemStr ?: "", opsInput, operateSectionTitleInput, radioScheduleJsonInput, recommendConfigInput, sceneParams),
            config
        )

        initTimer()
        initMoreMenu()
        initFloatingView()
        initSwipeGuide()

        // Returns early if a callback is already registered, so repeated init keeps a single
        // callback.
        registerNetworkCallback()
    }

    private fun observeAudioData() {
        // The progress and schedule observers are PlayerActivityObserver instances; the second
        // argument selects which update each one handles.
        playerVM.playStateLiveData()?.observe(this, PlayStateObserver(this))
        playerVM.progressLiveData()?.observe(this, PlayerActivityObserver(this, 1))
        // Duration, and most of the common updates below, redraw only the item at
        // navigator.position, with the emitted value as the payload.
        playerVM.durationLiveData()?.observe(this) {
            notifyItemChangedSafely(navigator.position, it)
        }
        // Follows the global player's subject id so the page tracks items changed outside this
        // page.
        GlobalViewModelHolder.playerViewModel().subjectIdLiveData.observe(this) {
            onAudioSubjectChanged(it)
        }
    }

    private fun observeRadioData() {
        playerVM.scheduleLiveData()?.observe(this, PlayerActivityObserver(this, 12))
    }

    private fun observeCommonData() {
        // The first list is bound and its page played (PlayerActivityObserver kind 5); every list
        // hides the loading state.
        (playerVM as BasePlayerViewModel).pageListLiveData.observe(this, PlayerActivityObserver(this, 5))
        (playerVM as BasePlayerViewModel).pageListLiveData.observe(this) { hideLoading() }
        (playerVM as BasePlayerViewModel).toastEvent.observe(this, PlayerActivityObserver(this, 0))
        (playerVM as BasePlayerViewModel).recommendResult.observe(this, PlayerActivityObserver(this, 6))
        (playerVM as BasePlayerViewModel).itemChangedPosition.observe(this, PlayerActivityObserver(this, 2))
        (playerVM as BasePlayerViewModel).pageUpdateLiveData.observe(this) {
            // The whole list is rebound on a page update, so no item payload is used.
            adapter.notifyDataSetChanged()
        }
        (playerVM as BasePlayerViewModel).playCompleteLiveData.observe(this) {
            // Cancels any pending auto-next before scheduling a new one, so two completions in a
            // row leave one pending job.
            cancelAutoNext()
            autoNextAfterDelay()
        }
        (playerVM as BasePlayerViewModel).loadStatus.observe(this, PlayerActivityObserver(this, 11))
        (playerVM as BasePlayerViewModel).errorLiveData.observe(this) {
            showRetry()
        }
        (playerVM as BasePlayerViewModel).itemStateLiveData.observe(this) {
            notifyItemChangedSafely(navigator.position, it)
        }
        (playerVM as BasePlayerViewModel).pageModelLiveData.observe(this) {
            notifyItemChangedSafely(navigator.position, it)
        }
        (playerVM as BasePlayerViewModel).subjectInfoLiveData.observe(this) {
            notifyItemChangedSafely(navigator.position, it)
        }
        (playerVM as BasePlayerViewModel).playingLiveData.observe(this) {
            notifyItemChangedSafely(navigator.position, it)
        }
        (playerVM as BasePlayerViewModel).networkErrorLiveData.observe(this, PlayerActivityObserver(this, 4))
    }

    /**
     * Collects the shared position flow in lifecycleScope, so collection stops when the activity
     * is destroyed.
     */
    private fun initTimer() {
        lifecycleScope.launch {
            TimeFormatter.publicPositionFlow.collect(ProgressCollector(this@PlayerActivity))
        }
    }

    /**
     * When the global player moves to a subject inside the current page, moves the page's index
     * there and republishes the page model so the page redraws. Example: sub-items with ids a, b
     * and c, with a current; an update to c sets curSubItemIndex to 2. A null id, the id already
     * current, or an id not in the list changes nothing.
     */
    private fun onAudioSubjectChanged(subjectId: String?) {
        val pid = subjectId ?: return
        val viewModel = playerVM as BasePlayerViewModel
        val model = viewModel.currentPageModel() ?: return
        if (model.currentSubject()?.subjectId == pid) return
        val idx = model.subItems.indexOfFirst { it.subjectId == pid }
        if (idx >= 0) {
            model.curSubItemIndex = idx
            val playerViewModel = playerVM as BasePlayerViewModel
            playerViewModel.pageModelLiveData.l(playerViewModel.pageModel)
        }
    }

    private fun initMoreMenu() {
        moreMenuHelper = PlayerContext(this, lifecycleScope, PlayerActionSupplier(0, this))
    }

    /**
     * The floating player is enabled and, when opened, leads back to this activity.
     */
    private fun initFloatingView() {
        FloatingViewManager.enabled = true
        FloatingViewManager.currentPageName = "/common/float_player"
        FloatingViewManager.targetClass = PlayerActivity::class.java
        GlobalViewModelHolder.initFloatingPlayer()
    }

    private fun onBackClick() {
        finish()
    }

    private fun onReloadClick() {
        preInit()
    }

    private fun onRetryPlayClick() {
        retryPlay()
    }

    /**
     * Any previous guide is hidden and its handler emptied before a new one is created, so its
     * queued messages cannot act on the replaced guide.
     */
    private fun initSwipeGuide() {
        swipeGuideController?.let {
            it.hide()
            it.handler.removeCallbacksAndMessages(null)
        }
        swipeGuideController = SwipeGuide(binding.playerRecyclerView, binding.layoutSwipeGuide.root)
    }

    /**
     * Ignores indexes outside the adapter, such as -1 or a value equal to the item count.
     * RecyclerView throws IllegalStateException when notified during layout computation, so the
     * call is skipped then. A null payload rebinds the whole item.
     */
    fun notifyItemChangedSafely(index: Int, payload: Any? = null) {
        if (index < 0 || index >= adapter.items.size) return
        if (binding.playerRecyclerView.isComputingLayout) return
        if (payload == null) {
            adapter.notifyItemChanged(index)
        } else {
            adapter.notifyItemChanged(index, payload)
        }
    }

    /**
     * The active network must exist and report the internet capability; if any step returns null,
     * the result is false.
     */
    private fun isNetworkConnected(): Boolean {
        val connectivityManager = getConnectivityManager() ?: return false
        val activeNetwork = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * The flag starts from the current connectivity. Android delivers onAvailable for networks
     * that already match, so when online at registration the flag is false and that call is
     * ignored. The callbacks run off the main thread, so the UI retry is posted with
     * runOnUiThread.
     */
    private fun registerNetworkCallback() {
        if (networkCallback != null) return
        val connectivityManager = getConnectivityManager() ?: return
        shouldRetryWhenNetworkAvailable = !isNetworkConnected()
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                if (!shouldRetryWhenNetworkAvailable) return
                shouldRetryWhenNetworkAvailable = false
                runOnUiThread {
                    hideNoNetworkRetry()
                    retryPlay()
                }
            }

            // A loss arms a retry for the next onAvailable.
            override fun onLost(network: Network) {
                shouldRetryWhenNetworkAvailable = true
            }
        }
        networkCallback = callback
        try {
            connectivityManager.registerNetworkCallback(request, callback)
        } catch (e: Throwable) {
            // 注册失败时忽略
        }
    }

    /**
     * Fields are cleared before unregistering, so a failed unregister still leaves the activity
     * able to register again.
     */
    private fun unregisterNetworkCallback() {
        val callback = networkCallback ?: return
        networkCallback = null
        shouldRetryWhenNetworkAvailable = false
        try {
            getConnectivityManager()?.unregisterNetworkCallback(callback)
        } catch (e: Throwable) {
            // 反注册失败时忽略
        }
    }

    private fun getConnectivityManager(): ConnectivityManager? {
        return applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    }

    /**
     * Clears the network-error state and calls currentPlayer(). Only if the global playback state
     * reports ON_ERROR is the current page reloaded with OverflowDirection.NONE and true;
     * otherwise nothing further happens, and with no page model the reload is skipped.
     */
    internal fun retryPlay() {
        (playerVM as BasePlayerViewModel).networkErrorLiveData.l(false)
        val viewModel = playerVM as BasePlayerViewModel
        viewModel.currentPlayer()
        if (GlobalAudioPlayer.playbackState?.playerCallbackState == GlobalAudioPlayer.PlayerCallbackState.ON_ERROR) {
            val model = viewModel.currentPageModel() ?: return
            viewModel.loadPage(model, OverflowDirection.NONE, true)
        }
    }

    /**
     * The loading and error views share one container: showLoading shows the spinner and hides the
     * error view, showRetry shows the error view instead, and hideLoading hides the container with
     * both.
     */
    internal fun showLoading() {
        binding.loadingContainer.visibility = android.view.View.VISIBLE
        binding.loadingView.visibility = android.view.View.VISIBLE
        binding.errorView.visibility = android.view.View.GONE
    }

    internal fun hideLoading() {
        binding.loadingContainer.visibility = android.view.View.GONE
    }

    internal fun showRetry() {
        binding.loadingContainer.visibility = android.view.View.VISIBLE
        binding.loadingView.visibility = android.view.View.GONE
        binding.errorView.apply {
            visibility = android.view.View.VISIBLE
            setIcon(drawable.icon_error_server_error)
            setTitle(string.base_error_server_error)
            setButtonText(string.base_error_retry)
            setButtonBackgroundColor(color.white)
        }
    }

    internal fun showNoNetworkRetry() {
        retryPromptView.visibility = android.view.View.VISIBLE
    }

    internal fun hideNoNetworkRetry() {
        // INVISIBLE rather than GONE keeps the prompt's layout space.
        retryPromptView.visibility = android.view.View.INVISIBLE
    }

    /**
     * InputMethodManager can outlive the activity, so any of the three reflected view fields
     * pointing into this window would keep the activity reachable. A field is cleared when its
     * view's context is this activity or a ContextThemeWrapper around it, or the view is the decor
     * view or inside it. A missing or inaccessible field is skipped, and the other fields are
     * still checked.
     */
    private fun fixImmLeak() {
        try {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
            currentFocus?.let { focus ->
                imm.hideSoftInputFromWindow(focus.windowToken, 0)
                focus.clearFocus()
            }
            val w = this.window
            val decor = w?.decorView
            val fieldNames = arrayOf("mServedView", "mNextServedView", "mCurRootView")
            fieldNames.forEach { field ->
                try {
                    val f = InputMethodManager::class.java.getDeclaredField(field)
                    f.isAccessible = true
                    val view = f.get(imm) as? View ?: return@forEach
                    val viewContext = view.context
                    val isLeakStateView = when {
                        viewContext === this -> true
                        (viewContext as? ContextThemeWrapper)?.baseContext === this -> true
                        view === decor -> true
                        decor != null && isViewDescendantOf(view, decor) -> true
                        else -> false
                    }
                    if (!isLeakStateView) return@forEach
                    f.set(imm, null)
                } catch (ignore: Throwable) {
                    // 字段不存在或不可访问时跳过
                }
            }
        } catch (ignore: Throwable) {
            // 泄漏修复失败时忽略
        }
    }

    /**
     * Walks up the parent chain; a view counts as its own descendant, and the walk stops at the
     * first parent that is not a View.
     */
    private fun isViewDescendantOf(child: View, ancestor: View): Boolean {
        if (child === ancestor) return true
        val parent = child.parent
        return parent is View && isViewDescendantOf(parent, ancestor)
    }

    /**
     * Schedules the next item 3500 ms after completion in lifecycleScope, so destroying the
     * activity cancels it; the job is kept in autoNextJob so cancelAutoNext can stop it. The
     * trigger is set before playNext so the playback is recorded as an auto-next.
     */
    internal fun autoNextAfterDelay() {
        autoNextJob = lifecycleScope.launch {
            delay(3500)
            withContext(Dispatchers.Main) {
                val p = playerVM as BasePlayerViewModel
                p.playTrigger = "trigger_play_auto_next"
                p.playNext()
            }
        }
    }

    /**
     * The suspending form of [autoNextAfterDelay], for callers that keep the job themselves: after
     * 3500 ms the next item plays, started on the main thread.
     */
    internal suspend fun autoPlayNext() {
        delay(3500)
        withContext(Dispatchers.Main) {
            val p = playerVM as BasePlayerViewModel
            p.playTrigger = "trigger_play_auto_next"
            p.playNext()
        }
    }

    /**
     * Posting delays listener registration until the root view runs its queued work after
     * onCreate.
     */
    private fun notifyAdBubbleLayout() {
        binding.playerRoot.post {
            registerGlobalLayoutListener()
        }
    }

}
