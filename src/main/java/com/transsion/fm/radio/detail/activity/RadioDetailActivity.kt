/*
 * Hosts an online radio detail page as a single, non-swipeable page in a ViewPager, seeded by the
 * entrance subject id, ops and optional subject JSON that TheRouter injects in onCreate. onCreate
 * registers the view model observers, adopts the JSON subject when its id matches, collects
 * favourite changes while started, fills report and log params, and then calls refreshPage.
 * refreshPage either shows a retryable no-network view or starts the schedule, detail, highlight,
 * column and related loads. onResume saves and suppresses the global floating player state, and
 * onPause restores it. Around that, the page registers or removes a session-registry callback and
 * player listeners, each guarded by a flag so it is added once.
 */
package com.transsion.fm.radio.detail.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import callback.ActivityCallbackPoller
import com.blankj.utilcode.util.GsonUtils
import com.therouter.TheRouter
import com.transsion.audio.floating.floatingview.FloatingView
import com.transsion.audio.floating.floatingview.FloatingViewManager
import com.transsion.base.BasePageActivity
import com.transsion.base.common.data.bean.FavInfo
import com.transsion.base.common.data.bean.Subject
import com.transsion.base.deps.favorite.FavoriteManager
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.base.deps.player.data.AudioDataPool
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.deps.utils.toPlaybackItem
import com.transsion.base.widgets.view.DefaultErrorView
import com.transsion.fm.album.detail.activity.ObserverFunctionAdapter
import com.transsion.fm.player.api.SceneParams
import com.transsion.fm.radio.detail.adapter.RadioPagerAdapter
import com.transsion.fm.radio.detail.model.ContentItem
import com.transsion.fm.radio.detail.model.IScheduleItem
import com.transsion.fm.radio.detail.model.RadioDetailSubject
import com.transsion.fm.radio.detail.model.RadioPageItemData
import com.transsion.fm.radio.detail.model.RadioScheduleItem
import com.transsion.fm.radio.detail.model.ReplayScheduleItem
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import language.LanguageConfig
import app.analytics4.LogViewConfig
import network.NetworkMonitor
import floating.view.state.PlaybackSessionRegistry
import playerscene.PlayerSceneHelper
import app.audio.AudioMediaItem
import databinding.RadioDetailBinding
import radiopager.RadioPageChangeCallback
import app.radio.RadioPagerHolder
import app.radio.detail.RadioDetailPresenter
import app.radio.detail.MediaPlaybackHelper
import app.radio.detail.RadioDetailHelper
import radiopresenter.RadioPlayerSync
import app.radio.report.RadioDetailReport

class RadioDetailActivity : BasePageActivity<RadioDetailBinding>() {

    /**
     * Scoped to this activity through viewModels(), so the same instance outlives configuration
     * changes.
     */
    private val viewModelLazy: RadioViewModel by viewModels()
    var firstLoad = true
    private var firstResume = true
    private var firstPageResume = true
    private val lazyFloatingHelper = lazy { RadioDetailActions(this, 11).invoke() as MediaPlaybackHelper }

    init {
        System.currentTimeMillis()
    }

    private var firstVisible = true
    /**
     * Created only when cardAdapter is first read, which happens in onPageResume.
     */
    private val lazyCardAdapter = lazy { RadioDetailActions(this, 10).invoke() as RadioDetailPresenter }
    private val lazyPlayerSync = lazy { RadioPlayerSync(this) }
    /**
     * Added as a player listener on page resume and removed on page pause; callbackRegistered
     * prevents a second add.
     */
    private val playbackPoller = ActivityCallbackPoller(this, 5)

    var loadingHelper: FavoriteOverride? = null
    lateinit var pageAdapter: RadioPagerAdapter
    private lateinit var pageManager: RadioPagerHolder
    /**
     * All three flags are set to true by every connected refreshPage call.
     */
    var contentRequested = false
    var scheduleRequested = false
    var detailRequested = false
    var subject: Subject? = null
    private var radioDetailSubject: RadioDetailSubject? = null
    private var url: String? = null
    /**
     * Snapshot of the global floating-player state taken in onResume only while null and cleared
     * in onPause. A repeated onResume therefore cannot overwrite the original values with the
     * zeroed ones it writes.
     */
    private var savedFloatingState: Int? = null
    private var savedFloatingVisible: Boolean? = null
    private var restoredPlaying: Boolean? = null
    private var lastSoundId: String? = null
    /**
     * True while playbackPoller is attached to GlobalAudioPlayer.
     */
    private var callbackRegistered = false
    /**
     * True while this page has a callback in PlaybackSessionRegistry.callbacks under the key
     * "RadioDetailActivity".
     */
    private var logRegistered = false
    /**
     * These public fields are read only after TheRouter.inject(this) runs in onCreate.
     */
    @JvmField var sceneParams: SceneParams? = null
    @JvmField var entranceSubjectId: String? = null
    @JvmField var sourceName: String? = null
    @JvmField var ops: String? = null
    @JvmField var subjectJson: String? = null

    /** Whether the columns and the related lists may load more (from their last load states). */
    var pendingRefresh = true
    var active = true
    /** The first schedule that arrives starts the live program, unless audio already plays. */
    var fromCache = true
    /** A favourite change waiting for the subject to arrive. */
    var pendingFlag: Boolean? = null
    /** The id of the item this page last started playing. */
    var pendingId: String? = null
    /** The stream url and the subject the page was opened with (subject_json). */
    val entranceUrl: String? get() = url
    val entranceSubject: Subject? get() = radioDetailSubject

    override fun getViewBinding(): RadioDetailBinding = RadioDetailBinding.inflate(layoutInflater)
    override fun isTranslucent() = true
    override fun isStatusDark() = false

    /**
     * Reading this forces the lazy presenter to be built.
     */
    val cardAdapter get() = lazyCardAdapter.value
    val helper: RadioDetailHelper by lazy { RadioDetailActions(this, 2).invoke() as RadioDetailHelper }
    private val playerSync get() = lazyPlayerSync.value
    val viewModel get() = viewModelLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before entranceSubjectId, ops or subjectJson is read below.
        TheRouter.inject(this)

        pageAdapter = RadioPagerAdapter()
        // The page change callback and the page visibility listener are attached once, when the
        // holder is created.
        pageManager = RadioPagerHolder(binding.viewPager, pageAdapter).also {
            it.viewPager.registerOnPageChangeCallback(RadioPageChangeCallback(it, RadioDetailCallback(this, 10)))
            it.adapter.pageVisibleListener = PageVisibleListener(RadioDetailBinder(this, 1))
        }
        // A missing id becomes an empty string, so the single page is still created.
        val entrance = entranceSubjectId ?: ""
        val item = RadioPageItemData(entrance)
        pageManager.run {
            // Fills the pager only when it is empty. It adds exactly one page, turns looping off
            // and blocks user swipes, so the pager always shows this radio.
            if (items.isEmpty()) {
                val list = listOf(item)
                items.add(item)
                adapter.pages.clear()
                adapter.pages.addAll(list)
                adapter.loopEnabled = false
                adapter.notifyDataSetChanged()
                viewPager.isUserInputEnabled = false
            }
        }

        // Observers are registered before the JSON subject is applied, so the values
        // syncLocalState writes are delivered once the activity starts.
        with(viewModel) {
            headerData.observe(this@RadioDetailActivity, ObserverFunctionAdapter(14, RadioDetailCallback(this@RadioDetailActivity, 11)))
            fromCache.observe(this@RadioDetailActivity, ObserverFunctionAdapter(14, RadioDetailCallback(this@RadioDetailActivity, 12)))
            selectedRadio.observe(this@RadioDetailActivity, ObserverFunctionAdapter(14, RadioDetailCallback(this@RadioDetailActivity, 13)))
            active.observe(this@RadioDetailActivity, ObserverFunctionAdapter(14, RadioDetailCallback(this@RadioDetailActivity, 0)))
            requestState.observe(this@RadioDetailActivity, ObserverFunctionAdapter(14, RadioDetailCallback(this@RadioDetailActivity, 1)))
            pendingRefresh.observe(this@RadioDetailActivity, ObserverFunctionAdapter(14, RadioDetailCallback(this@RadioDetailActivity, 2)))
            pendingFlag.observe(this@RadioDetailActivity, ObserverFunctionAdapter(14, RadioDetailCallback(this@RadioDetailActivity, 3)))
            pendingText.observe(this@RadioDetailActivity, ObserverFunctionAdapter(14, RadioDetailCallback(this@RadioDetailActivity, 4)))
            registeredState.observe(this@RadioDetailActivity, ObserverFunctionAdapter(14, RadioDetailCallback(this@RadioDetailActivity, 5)))
        }

        // A null or blank JSON is skipped. A parse failure yields null and leaves url, subject and
        // radioDetailSubject untouched.
        subjectJson?.takeIf { it.isNotBlank() }?.let { json ->
            val detail = runCatching {
                GsonUtils.fromJson(json, RadioDetailSubject::class.java)
            }.getOrNull() ?: return@let
            // The url comes from the first radioList entry if that entry is non-blank, otherwise
            // from detail.url, otherwise it is null. Example: radioList[0].url = "" and url = "u"
            // gives "u".
            val src = detail.resources?.radioList?.firstOrNull()?.url
                ?.takeIf { s -> s.isNotBlank() }
                ?: detail.url?.takeIf { it.isNotBlank() }
            val id = detail.subjectId.orEmpty()
            // The JSON is used only when it carries an id. With no entrance id, its id is adopted.
            // With entrance "A" and JSON id "B", the whole JSON is ignored.
            if (id.isNotBlank()) {
                if (entranceSubjectId.isNullOrBlank()) entranceSubjectId = id
                else if (id.isNotBlank() && id != entranceSubjectId) return@let
                url = src
                subject = detail
                radioDetailSubject = detail
                syncLocalState(detail)
            }
        }

        lifecycleScope.launch {
            // Collection is cancelled whenever the activity drops below STARTED and restarts on
            // the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                FavoriteManager.changes.collect { event ->
                    val id = entranceSubjectId ?: return@collect
                    if (id.isNotBlank() && event.id == id) {
                        updateFavorite(event.isFavorite)
                    }
                }
            }
        }

        RadioDetailReport.entranceSubjectId = entranceSubjectId ?: ""
        RadioDetailReport.defaultOps = ops ?: ""
        // logViewConfig may be null, in which case nothing is recorded; ops is stored even when
        // null.
        logViewConfig?.params?.put("entrance_subject_id", entranceSubjectId ?: "")
        logViewConfig?.params?.put("ops", ops)

        with(viewModel) {
            // ops and entranceId are set before init() so it sees them. The listener added here is
            // removed in onDestroy.
            this.ops = this@RadioDetailActivity.ops ?: ""
            entranceId = entranceSubjectId ?: ""
            init()
            GlobalAudioPlayer.setPlayerListener(playerListener)
            normalRadioList.observe(this@RadioDetailActivity, ObserverFunctionAdapter(14, RadioDetailCallback(this@RadioDetailActivity, 9)))
        }
        refreshPage()
    }

    override fun onDestroy() {
        window.decorView.background = null
        super.onDestroy()
        // Removes any registry callback still held, since onPause may not have cleared it.
        unregisterFloating()
        with(viewModel) {
            refreshHelper.stop()
            // Stops the refresh helper's handler thread after messages already due are handled;
            // the view model scope is then cancelled.
            refreshHelper.thread.quitSafely()
            scope.cancel()
            pendingPlay.value = null
            GlobalAudioPlayer.removePlayerListener(playerListener)
        }
    }

    override fun onPagePause() {
        super.onPagePause()
        // Detaches both player listeners while the page is not visible; onPageResume reattaches
        // them.
        with(playerSync) {
            GlobalAudioPlayer.removePlayerListener(listener)
        }
        if (callbackRegistered) {
            GlobalAudioPlayer.removePlayerListener(playbackPoller)
            callbackRegistered = false
        }
    }

    override fun onPageResume() {
        super.onPageResume()
        with(playerSync) {
            GlobalAudioPlayer.setPlayerListener(listener)
            val current = GlobalAudioPlayer.currentItem
            // Pushes the current item's subject id, album id and playing flag at once, so the page
            // reflects the current state without waiting for a player event.
            onStateChanged.invoke(current?.subjectId, current?.albumId, GlobalAudioPlayer.isPlaying())
        }
        // Touches each card's background drawable.
        for ((position, holder) in cardAdapter.holders) {
            (position as Int).toInt()
            holder.headerGradientBg.background
        }
        if (!callbackRegistered) {
            GlobalAudioPlayer.setPlayerListener(playbackPoller)
            callbackRegistered = true
        }
    }

    /**
     * Restores the floating-player visibility and active count captured in onResume. When
     * restoring a hidden state, its hide timer is also cancelled. Both snapshots are then cleared
     * for the next resume.
     */
    override fun onPause() {
        savedFloatingVisible?.let { visible ->
            FloatingViewManager.floatingEnabled = visible
            if (!visible) FloatingViewManager.cancelHideTimer()
        }
        savedFloatingState?.let { state ->
            FloatingView.activeCount.set(state)
        }
        savedFloatingVisible = null
        savedFloatingState = null
        unregisterFloating()
        super.onPause()
    }

    override fun onResume() {
        // The saved values are taken before the zeroing below, so onPause can restore what was
        // there before this page.
        if (savedFloatingState == null) savedFloatingState = FloatingView.activeCount.get()
        if (savedFloatingVisible == null) savedFloatingVisible = FloatingViewManager.floatingEnabled

        // Hides the global floating player while this page is in front.
        FloatingView.activeCount.set(0)
        FloatingViewManager.floatingEnabled = false
        FloatingViewManager.cancelHideTimer()

        val base = PlaybackSessionRegistry.audioSession
        val placement = PlaybackSessionRegistry.localFmSession
        // A session counts only when both its extraData and mediaItem are non-null.
        val baseEnabled = base?.extraData != null && base.mediaItem != null
        val placementEnabled = placement?.extraData != null && placement.mediaItem != null
        // With a usable session, the floating player is shown now. Otherwise a callback is
        // registered once, keyed by this class name, until unregisterFloating removes it.
        if (baseEnabled || placementEnabled) {
            showFloatingPlayer()
        } else if (!logRegistered) {
            logRegistered = true
            val callback = RadioDetailBinder(this, 0)
            // The callbacks map is shared, so writes are made under the registry lock.
            synchronized(PlaybackSessionRegistry.lock) {
                PlaybackSessionRegistry.callbacks["RadioDetailActivity"] = callback
            }
        }
        super.onResume()
        System.currentTimeMillis()
    }

    /**
     * Does nothing once the activity is finishing or destroyed, or when neither session has both
     * extraData and mediaItem.
     */
    fun showFloatingPlayer() {
        if (isFinishing || isDestroyed) return
        val base = PlaybackSessionRegistry.audioSession
        val placement = PlaybackSessionRegistry.localFmSession
        val baseEnabled = base?.extraData != null && base.mediaItem != null
        val placementEnabled = placement?.extraData != null && placement.mediaItem != null

        if (!baseEnabled && !placementEnabled) return

        // The manager is set up with the screen size and page name only the first time it is
        // enabled.
        if (!FloatingViewManager.enabled) {
            FloatingViewManager.initScreenSize(this)
            FloatingViewManager.enabled = true
            FloatingViewManager.currentPageName = "/common/float_player"
        }
        // The activity's hash code is passed as the key for this show request.
        FloatingViewManager.showIfNeeded(
            this,
            this.hashCode().toString()
        )

        // The floating player is now handled, so any pending registry callback is removed.
        unregisterFloating()
    }

    /**
     * Without network, the pager is hidden and the error layout gets one fresh DefaultErrorView
     * whose button calls refreshPage again. removeAllViews keeps retries from stacking error
     * views.
     */
    fun refreshPage() {
        if (!NetworkMonitor.getInstance().isConnected()) {
            binding.viewPager.visibility = View.GONE
            binding.errorLayout.apply {
                visibility = View.VISIBLE
                removeAllViews()
                addView(
                    DefaultErrorView(context).apply {
                        setErrorType("error_type_no_network")
                        setOnButtonClickListener { this@RadioDetailActivity.refreshPage() }
                    }
                )
            }
        } else {
            binding.viewPager.visibility = View.VISIBLE
            binding.errorLayout.apply {
                visibility = View.GONE
                removeAllViews()
            }
            contentRequested = true
            scheduleRequested = true
            // detailRequested copies scheduleRequested, which was set to true just above.
            detailRequested = scheduleRequested
            with(viewModel) {
                requestSchedule()

                val id = entranceSubjectId
                // With no entrance id, the header and selected radio are cleared and fromCache is
                // set to false instead of fetching details.
                if (id.isNullOrBlank()) {
                    currentSubject = null
                    headerData.value = null
                    selectedRadio.value = null
                    fromCache.value = false
                } else {
                    // currentSubject is reset only when the id differs, so refreshing the same
                    // radio keeps it.
                    if (id != selectedRadioId) {
                        selectedRadioId = id
                        currentSubject = null
                    }
                    // Fall back to the default language when none is set yet.
                    if (TextUtils.isEmpty(LanguageConfig.languageCode)) {
                        LanguageConfig.languageCode = LanguageConfig.defaultLanguage
                    }
                    fetchRadioDetail(LanguageConfig.languageCode, id)
                }

                // These loads run in both branches, even with a null or blank id.
                loadHighlights(entranceSubjectId, resetData = false)
                loadColumns(entranceSubjectId, resetData = false)
                loadRelated(entranceSubjectId)
            }
        }
    }

    override fun newLogViewConfig(): LogViewConfig = LogViewConfig(
        "/home/online_radio_detail",
        true
    )

    /**
     * Copies the parsed subject into the view model and rebuilds the header. When
     * ensureDefaultTitle returns true, the list is reassigned (null becomes an empty ArrayList) so
     * its observers fire.
     */
    private fun syncLocalState(detail: RadioDetailSubject) {
        with(viewModel) {
            selectedRadioId = detail.subjectId
            selectedRadioTitle = detail.title
            selectedRadio.value = detail
            headerData.value = buildHeader(detail)
            val list = normalRadioList.value
            if (ensureDefaultTitle(list)) {
                normalRadioList.value = list ?: ArrayList()
            }
        }
    }

    /**
     * Prefers subject, then radioDetailSubject, then entranceSubjectId for the id. Example: with
     * no subject and entrance "X", it returns ContentItem("X", null). It returns null when no
     * non-blank id exists.
     */
    fun buildContentItem(): ContentItem? {
        val detail = subject ?: radioDetailSubject
        val id = detail?.subjectId ?: entranceSubjectId
        if (id.isNullOrBlank()) return null
        return ContentItem(
            id = id,
            subject = detail,
        )
    }

    fun buildPlayItem(
        playItem: IScheduleItem,
        fallbackTitle: String?,
        fallbackUrl: String?,
    ): AudioMediaItem {
        // The id comes from the schedule item's soundId, whether radio or replay, when that
        // soundId is non-blank; otherwise playItem.id is used.
        val currentSubjectId = (playItem as? RadioScheduleItem)?.soundId?.takeIf { it.isNotBlank() }
            ?: (playItem as? ReplayScheduleItem)?.soundId?.takeIf { it.isNotBlank() }
            ?: playItem.id
        val detailSubject = subject ?: radioDetailSubject
        val detailCover = detailSubject?.cover
        val album = detailSubject?.belongToAlbum

        // uri takes fallbackTitle, or "" when it is null. coverUrl prefers fallbackUrl over the
        // subject cover. albumCount is 0 when the album or its count is unknown.
        return AudioMediaItem(
            subjectId = currentSubjectId,
            title = playItem.radioTitle,
            description = playItem.description,
            uri = fallbackTitle.orEmpty(),
            ep = null,
            subjectType = 2,
            coverUrl = fallbackUrl ?: detailCover?.url,
            thumbnail = detailCover?.thumbnail.orEmpty(),
            averageHueLight = null,
            genre = null,
            ops = ops,
            albumId = album?.albumId,
            albumTitle = album?.title,
            albumCover = album?.cover?.url,
            albumCount = album?.soundNum ?: 0
        )
    }

    /**
     * Returns without playing when sceneParams is null or no cached scene entry has a first player
     * subject with this id. A match is played as a one-item list starting at index 0.
     */
    fun playSceneSubject(subjectId: String) {
        val scene = sceneParams ?: return
        val sceneCacheDatas = PlayerSceneHelper.getSceneCacheData(scene) ?: emptyList()
        var playItem: AudioMediaItem? = null
        for (data in sceneCacheDatas) {
            val current = data.playerSubjects.getOrNull(0)
            if (current != null && subjectId == current.subjectId) {
                playItem = toPlaybackItem(current)
                break
            }
        }
        val item = playItem ?: return
        val playerViewModel = PlayerSceneHelper.getPlayerViewModel()
        playerViewModel.playItem(
            item.subjectId ?: "",
            0,
            item,
            listOf(item),
        )
    }

    /**
     * Safe to call repeatedly: it only removes the entry when logRegistered is set. It is called
     * from onPause, onDestroy and showFloatingPlayer.
     */
    private fun unregisterFloating() {
        if (!logRegistered) return
        synchronized(PlaybackSessionRegistry.lock) {
            PlaybackSessionRegistry.callbacks.remove("RadioDetailActivity")
        }
        logRegistered = false
    }

    /**
     * Does nothing until a subject with a non-empty id exists.
     */
    fun updateFavorite(hasFavorite: Boolean) {
        val current = subject ?: return
        val id = current.subjectId
        if (id.isNullOrEmpty()) return
        // A missing favInfo is replaced by an empty one, and a null hasFavorite counts as false.
        val favInfo = current.favInfo ?: FavInfo(null, null, null)
        val currentCount = favInfo.favoriteNum
        // The count changes only when the favourite state flips. A non-numeric count is kept as
        // is. Examples: "5" going false to true gives "6", "0" going true to false stays "0", and
        // " 12 " is trimmed first.
        val nextCount = if ((favInfo.hasFavorite == true) == hasFavorite) {
            currentCount
        } else {
            val count = (currentCount?.trim() ?: "").toLongOrNull()
            if (count == null) {
                currentCount
            } else {
                (count + if (hasFavorite) 1L else -1L).coerceAtLeast(0L).toString()
            }
        }
        favInfo.hasFavorite = hasFavorite
        favInfo.favoriteNum = nextCount
        current.favInfo = favInfo
        // After the update, the subject JSON, the player's copy and the header all reflect the new
        // favourite state.
        subjectJson = GsonUtils.toJson(current)
        current.syncFavoriteToPlayer()
        viewModel.headerData.value = viewModel.buildHeader(current)
    }

    companion object {
        private const val DEFAULT_FLAG = 0

        /**
         * Converts the subject to PlayerSubject through a Gson round trip, copies favInfo onto it
         * and updates the shared audio pool. If the conversion fails, nothing is updated.
         */
        internal fun Subject.syncFavoriteToPlayer() {
            val playerSubject = runCatching {
                GsonUtils.fromJson(GsonUtils.toJson(this), PlayerSubject::class.java)
            }.getOrNull() ?: return
            playerSubject.favInfo = favInfo
            AudioDataPool.updateSound(playerSubject)
        }
    }
}
