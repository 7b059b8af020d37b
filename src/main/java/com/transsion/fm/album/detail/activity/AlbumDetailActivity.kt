/*
 * Shows one album's details and its list of sounds, with play, download, favorite and owner
 * actions. initView injects the routed album id and scene JSON, builds the toolbar, list and
 * buttons, and installs scene params and a before-play hook on the shared playback manager. It
 * then loads the album and observes the view model, passing each result to an AlbumDetailCallback
 * or straight to a view update. Play state reaches the rows and the play-all button from the
 * global player listener and from the view model. Download events reach the rows from the view
 * model at any time, and from the download service between onPageResume and onPagePause.
 */
package com.transsion.fm.album.detail.activity

import app.player5.MediaSource
import app.utils.AppUtils2
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.transsion.base.download.listener.DownloadException
import com.transsion.base.download.listener.DownloadListenerAdapter
import player.PageLifecycle
import radio.RadioPlayer
import com.transsion.base.deps.favorite.isSuccess
import app.listener.state.MeRouteApi
import com.transsion.base.ServiceLocator
import album.detail.adapter.AlbumDetailAdapter
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.google.android.material.appbar.AppBarLayout
import com.therouter.TheRouter
import com.therouter.router.Autowired
import com.transsion.base.BasePageActivity
import com.transsion.base.deps.player.BasicAudioPlaybackManager
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.base.deps.player.data.SceneCacheData
import com.transsion.base.deps.utils.addSubjectParams
import com.transsion.base.deps.utils.toPlayerSubject
import com.transsion.base.download.BaseDownloadManager
import com.transsion.base.download.constant.DownloadState
import com.transsion.base.download.db.DownloadTaskBean
import com.transsion.base.widgets.view.DefaultErrorView
import com.transsion.base.widgets.view.UploaderProfileView
import com.transsion.fm.album.detail.R
import com.transsion.fm.album.detail.bean.AlbumDetailEntity
import com.transsion.fm.album.detail.bean.WrapSubject
import com.transsion.fm.album.detail.constrant.DetailConstants.PlayState
import com.transsion.fm.album.detail.viewmodel.AlbumDetailViewModel
import com.transsion.fm.player.api.SceneParams
import com.transsion.player.player.viewmodel.GlobalViewModelHolder
import album.detail.binding.ActivityAlbumDetailBinding
import kotlin.math.abs
import kotlinx.coroutines.launch
import logger.Logger
import network.NetworkMonitor
import app.analytics4.AnalyticsReporter
import app.analytics4.LogViewConfig

class AlbumDetailActivity : BasePageActivity<ActivityAlbumDetailBinding>() {

    /**
     * Filled by TheRouter.inject in initView and replaced in onNewIntent. A null id is passed as
     * it is to getAlbumDetail, becomes "" in tracked events and is read with orEmpty() by the
     * before-play hook.
     */
    @JvmField
    @Autowired(name = "album_id")
    var albumId: String? = null

    /**
     * Scene parameters as JSON. The string is parsed again with Gson wherever it is needed, and a
     * parse failure is caught and turned into null.
     */
    @JvmField
    @Autowired(name = "sceneParams")
    var sceneParamsJson: String? = null

    var soundAdapter: AlbumDetailAdapter? = null
    var albumDetail: AlbumDetailEntity? = null

    /**
     * Taken with elapsedRealtime at the start of initView, so changes to the wall clock do not
     * affect it.
     */
    var startTimeMillis = 0L

    /**
     * Chooses uploader_type "me" or "others" in both tracking methods.
     */
    var isOwner = false

    /** The sounds are listed in ascending order (the sort button flips it; the list starts ascending). */
    var isFirstLoad = true
    /**
     * Set in setupClickListeners from a nullable findViewById lookup, so it stays null when the
     * layout has no albumUploaderView.
     */
    var uploaderProfileView: UploaderProfileView? = null

    private var isResumed = false

    val logTag = "AlbumDetailActivity"
    /**
     * Sent as the "ops" value of every click event from trackAlbumEvent.
     */
    @JvmField
    var operation = ""
    /**
     * getPageKind maps "history" and "favorite" to "detail_loop" and keeps "operate" as it is. Any
     * other value, including the default "", gives "detail".
     */
    @JvmField
    var pageSource = ""

    @JvmField
    var referrer = ""

    /**
     * Scoped to the activity through viewModels(), so it outlives configuration changes. The two
     * delete dialog listeners reach it through this property.
     */
    val viewModel: AlbumDetailViewModel by viewModels()

    /** The owner's album menu: upload an episode, delete the collection (the last entry is the menu's title). */
    @Suppress("UNCHECKED_CAST")
    val lazyLoader: Lazy<List<String>> = lazy { AlbumDetailActions(this, 0).invoke() as List<String> }

    /** The owner's menu of one sound: delete it. */
    @Suppress("UNCHECKED_CAST")
    val lazyPlayer: Lazy<List<String>> = lazy { AlbumDetailActions(this, 2).invoke() as List<String> }

    /** The "me" module's routes, for the feedback page. */
    val lazyDownloadCallback: Lazy<MeRouteApi?> = lazy { ServiceLocator.get(MeRouteApi::class.java) }

    /** The radio module's player, which opens the album's source station. */
    val lazyPlayerCallback: Lazy<RadioPlayer?> = lazy { ServiceLocator.get(RadioPlayer::class.java) }

    /** The last page of sounds said more pages follow. */
    var isActive = false

    /** The uploader tap, the list's load-more and a row tap. */
    private val callbacks = AlbumDetailCallbacks(this)

    // Adapter position of each sound, keyed by its download task id
    private val positionByTaskId = mutableMapOf<String?, Int>()

    // Rebuilds the scene params from the shown list just before playback starts
    private val beforePlayHook: () -> Unit = {
        BasicAudioPlaybackManager.sceneParams = buildSceneParams(albumId.orEmpty())
    }

    override fun getViewBinding(): ActivityAlbumDetailBinding {
        return ActivityAlbumDetailBinding.inflate(layoutInflater)
    }

    /**
     * TheRouter.inject must run before the page view config gets album_id and before loadAlbum,
     * because both read albumId.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        startTimeMillis = SystemClock.elapsedRealtime()
        fitAndroidV(binding.statusBar)
        TheRouter.inject(this)
        // When logViewConfig or its params are null, the album id is simply not added.
        logViewConfig?.params?.put("album_id", albumId)

        // The holder is initialised here, before the observer near the end of this method reads
        // its player view model.
        GlobalViewModelHolder.init(application)

        // onDestroy removes this same listener object.
        GlobalAudioPlayer.setPlayerListener(playerListener)

        setupToolbar()
        setupRecyclerView()
        setupClickListeners()
        setupPlaybackManager()
        loadAlbum()

        viewModel.detailLiveData.observe(this, ObserverFunctionAdapter(1, AlbumDetailCallback(this, 1)))

        // The first page of sounds replaces the list, a further page is added to it.
        viewModel.playerLiveData.observe(this) { AlbumDetailCallback(this, if (viewModel.currentPage > 1) 3 else 2).invoke(it) }

        viewModel.deleteAlbumLiveData.observe(this, ObserverFunctionAdapter(4, AlbumDetailCallback(this, 4)))

        // A null result, or one whose isSuccess() is false, is passed on as false.
        viewModel.deleteLiveData.observe(this) { AlbumDetailCallback(this, 5).invoke(it?.isSuccess() == true) }

        // Each emission is destructured into a subject id and a state; updateSubjectPlayState
        // handles both the row and the play-all button.
        viewModel.playStateLiveData.observe(this) { (subjectId, state) ->
            updateSubjectPlayState(state, subjectId)
        }

        // Null beans are dropped. All others take the same path as the download service's events.
        viewModel.downloadStateLiveData.observe(this) { bean ->
            bean?.let(downloadListener)
        }

        // Kept for the uploader id in tracked events. Until it arrives, those events send the text
        // "null", because toString on a null id gives "null".
        viewModel.albumInfoLiveData.observe(this) { detail ->
            albumDetail = detail
        }

        // Any error hides the loading and content layers and shows an error view chosen by the
        // current connectivity.
        viewModel.errorLiveData.observe(this) {
            showEmptyOrError(false)
        }

        // The emitted id becomes the scene's album cache id, whereas the before-play hook uses
        // albumId.
        viewModel.sceneLiveData.observe(this) { cacheId ->
            BasicAudioPlaybackManager.sceneParams = buildSceneParams(cacheId)
        }

        // When the global player moves to another album's item, rows left in PLAYING or PAUSED
        // return to INITIAL. A null item counts too, because its album id compares as null.
        GlobalViewModelHolder.getPlayerViewModel().currentItemLiveData.observe(this) { item ->
            if (item?.albumId != albumId) {
                resetPlayingStates()
            }
        }

        observeRefreshEvents()
    }

    override fun isTranslucent(): Boolean {
        return true
    }

    /**
     * repeatOnLifecycle collects refresh events only while the page is at least STARTED. It
     * cancels the collection on stop and starts it again on the next start, so events emitted
     * while stopped are not handled here.
     */
    private fun observeRefreshEvents() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                AlbumDetailViewModel.refreshFlow.collect {
                    loadAlbum()
                }
            }
        }
    }

    /**
     * The toolbar background fades in as the app bar collapses, because the offset runs from 0
     * down to -totalScrollRange. Example: with a range of 300 and an offset of -150, alpha is 0.5
     * and the background alpha is 127.
     */
    private fun setupToolbar() {
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val maxOffset = appBarLayout.totalScrollRange
            // A range of zero is skipped to avoid dividing by zero.
            if (maxOffset > 0) {
                val alpha = abs(verticalOffset / maxOffset.toFloat())
                binding.toolbar.background?.alpha = (alpha * 255).toInt()
            }
        })
    }

    private fun setupRecyclerView() {
        binding.rvSounds.run {
            val mutableLayout = R.layout.item_album_detail_sound
            soundAdapter = AlbumDetailAdapter(mutableLayout, null).apply {
                ascendingOrder = true
                detailActivity = AlbumDetailFunction(this@AlbumDetailActivity, 0)
                ops = ""
            }
            adapter = soundAdapter
            layoutManager = LinearLayoutManager(context)
            // Load-more is enabled and set to trigger by itself, with callbacks.e as its listener.
            soundAdapter?.loadMoreModule?.isEnableLoadMore = true
            soundAdapter?.loadMoreModule?.isAutoLoadMore = true
            itemAnimator = null
            itemAnimator?.changeDuration = 0
            soundAdapter?.loadMoreModule?.setOnLoadMoreListener(callbacks::e)
            // Each tap is tracked first, with the row's subject and its position. The subject is
            // null when the position is out of range. The tap is then handed to callbacks.g
            // together with the adapter.
            soundAdapter?.setOnItemClickListener(OnItemClickListener { _, view, position ->
                trackAlbumEvent("sound", soundAdapter?.data?.getOrNull(position), null, position)
                soundAdapter?.let { callbacks.g(it, view, position) }
            })
            soundAdapter?.onMoreClickListener = { subject ->
                trackAlbumEvent("more", subject)
            }
        }
    }

    /**
     * ivPlay and btnPlayAll report different module names but run the same click listener. Collect
     * and share only report a click in this method.
     */
    private fun setupClickListeners() {
        binding.ivPlay.setOnClickListener {
            trackAlbumEvent("play_all")
            AlbumDetailClickListener(this, 4).onClick(it)
        }
        binding.btnCollect.setOnClickListener {
            trackAlbumEvent("collection")
        }
        binding.btnShare.setOnClickListener {
            trackAlbumEvent("share")
        }
        binding.btnDownload.setOnClickListener {
            trackAlbumEvent("download")
            AlbumDetailClickListener(this, 3).onClick(it)
        }
        binding.btnPlayAll.setOnClickListener {
            trackAlbumEvent("play")
            AlbumDetailClickListener(this, 4).onClick(it)
        }

        // Uploader clicks pass the id, name and avatar on to callbacks.onEvent after tracking.
        val uploaderView: UploaderProfileView? = binding.root.findViewById(R.id.albumUploaderView)
        uploaderProfileView = uploaderView
        uploaderView?.setOnUploaderClickListener { id, name, avatar ->
            trackAlbumEvent("uploader")
            callbacks.onEvent(id, name, avatar)
        }

        binding.ivFavorite.setOnClickListener {
            trackAlbumEvent("favorite")
            AlbumDetailClickListener(this, 2).onClick(it)
        }

        binding.toolbar.setRightView(R.drawable.album_detail_ic_more) {
            trackAlbumEvent("course_more")
            AlbumDetailClickListener(this, 8).onClick(it)
        }
    }

    /**
     * The playback manager is shared, so this overwrites any scene params and before-play hook set
     * by another page. onNewIntent installs them again, and onDestroy clears the hook only while
     * it is still this page's.
     */
    private fun setupPlaybackManager() {
        BasicAudioPlaybackManager.sceneParams = try {
            GsonUtils.fromJson(sceneParamsJson, SceneParams::class.java)
        } catch (e: Throwable) {
            null
        }
        BasicAudioPlaybackManager.onBeforePlay = beforePlayHook
    }

    /**
     * Shows only the loading layer, hiding the content and empty views until showEmptyOrError
     * swaps them. Also runs on refresh events and when onNewIntent brings a different album id.
     */
    fun loadAlbum() {
        binding.layoutLoading.loadingBg.isVisible = true
        binding.clContent.isVisible = false
        binding.layoutEmpty.contentView.isVisible = false
        viewModel.getAlbumDetail(albumId)
    }

    /**
     * Uses the same page path that trackAlbumEvent and trackDialogEvent report.
     */
    override fun newLogViewConfig(): LogViewConfig {
        return LogViewConfig("/home/album_detail", true)
    }

    /**
     * Finds the row by subject id and redraws it with the "status" payload only when its state
     * really changes. A null id, or an id not in the list, still updates the play-all button.
     * Unlike updatePlayState, it leaves other rows as they are.
     */
    fun updateSubjectPlayState(state: PlayState, subjectId: String?) {
        if (subjectId != null) {
            val idx = soundAdapter?.data?.indexOfFirst { it.subjectId == subjectId }
            if (idx != null && idx > -1) {
                soundAdapter?.run {
                    val subject = data.getOrNull(idx)
                    if (state != subject?.playState) {
                        subject?.playState = state
                        notifyItemChanged(idx, "status")
                    }
                }
            }
        }
        updatePlayButton(state)
    }

    /**
     * Looks up the task's row in the cache first, and trusts it only while that row still holds
     * the same task id, since the list can change after caching. Otherwise it scans the whole list
     * and caches every match, so with duplicates the last position wins. Example: the cache says
     * task A is at 3, but row 3 now holds B; the scan finds A at 5 and stores 5.
     */
    private val downloadListener: (DownloadTaskBean) -> Unit = { bean ->
        var index = positionByTaskId[bean.taskId]
            ?.takeIf { soundAdapter?.data?.getOrNull(it)?.taskId == bean.taskId } ?: -1
        if (index < 0) {
            soundAdapter?.data?.forEachIndexed { position, subject ->
                if (subject.taskId == bean.taskId) {
                    positionByTaskId[subject.taskId] = position
                    index = position
                }
            }
        }
        if (index >= 0) {
            soundAdapter?.data?.getOrNull(index)?.downloadStatus = bean.status
            soundAdapter?.data?.getOrNull(index)?.apply {
                downloadStatus = bean.status
                // On completion, the url of the row's first audio entry is replaced by the
                // downloaded file's path.
                if (downloadStatus == DownloadState.COMPLETED) {
                    resources?.audioList?.getOrNull(0)
                        ?.url = bean.path
                }
            }
            soundAdapter?.notifyItemChanged(index, "status")
        }
    }

    /** A download event of one of this album's sounds; updates that row's download status. */
    fun onDownloadUpdated(bean: DownloadTaskBean) = downloadListener(bean)

    /** The download service's events, each handed to [downloadListener]. */
    private val downloadTaskListener = object : DownloadListenerAdapter() {
        override fun onStart(bean: DownloadTaskBean) = downloadListener(bean)
        override fun onWait(bean: DownloadTaskBean) = downloadListener(bean)
        override fun onDownloading(bean: DownloadTaskBean) = downloadListener(bean)
        override fun onPause(bean: DownloadTaskBean) = downloadListener(bean)
        override fun onComplete(bean: DownloadTaskBean) = downloadListener(bean)
        override fun onError(bean: DownloadTaskBean, exception: DownloadException?) = downloadListener(bean)
        override fun onRemove(task: DownloadTaskBean) = downloadListener(task)
    }

    /**
     * Returns early when the state equals the one stored on the view model, so repeated events do
     * not set the text and icon again. PAUSED shows the resume text and INITIAL the play-all text,
     * both with the play icon.
     */
    fun updatePlayButton(state: PlayState) {
        if (viewModel.playState == state) return
        viewModel.playState = state
        when (state) {
            PlayState.PLAYING -> {
                binding.btnPlayAll.setText(getString(R.string.album_detail_action_pause))
                binding.btnPlayAll.setButtonDrawable(
                    ContextCompat.getDrawable(this@AlbumDetailActivity, R.drawable.ic_detail_pause)
                )
            }

            PlayState.PAUSED -> {
                binding.btnPlayAll.setText(getString(R.string.album_detail_action_resume))
                binding.btnPlayAll.setButtonDrawable(
                    ContextCompat.getDrawable(this@AlbumDetailActivity, R.drawable.ic_detail_play)
                )
            }

            PlayState.INITIAL -> {
                binding.btnPlayAll.setText(getString(R.string.album_detail_action_play_all))
                binding.btnPlayAll.setButtonDrawable(
                    ContextCompat.getDrawable(this@AlbumDetailActivity, R.drawable.ic_detail_play)
                )
            }
        }
    }

    /**
     * Only rows in PLAYING or PAUSED are changed and redrawn. The play-all button is left as it
     * is.
     */
    fun resetPlayingStates() {
        soundAdapter?.data?.forEachIndexed { idx, sound ->
            if (sound.playState == PlayState.PLAYING || sound.playState == PlayState.PAUSED) {
                sound.playState = PlayState.INITIAL
                soundAdapter?.notifyItemChanged(idx, "status")
            }
        }
    }

    /**
     * Returns null without an adapter and -1 when no row matches the global player's current item.
     * When there is no current item, it matches the first row whose subjectId is null.
     */
    fun findPlayingIndex(): Int? {
        return soundAdapter?.data?.indexOfFirst { t: WrapSubject ->
            t.subjectId == GlobalAudioPlayer.currentItem?.subjectId
        }
    }

    /**
     * Reads the adapter data at call time, so the hook captures every page loaded so far. With
     * route scene JSON, the parsed params are returned, and each album cache entry with this id in
     * the scene's list gets its subjects replaced by the shown rows. Without it, a fresh one-entry
     * list holding these rows is stored as AppUtils2.albumDetailList and new "scene_album_detail"
     * params are returned.
     */
    fun buildSceneParams(cacheId: String): SceneParams {
        val soundList = soundAdapter?.data ?: emptyList()
        var scene = try {
            GsonUtils.fromJson(sceneParamsJson, SceneParams::class.java)
        } catch (e: Throwable) {
            null
        }
        if (scene != null) {
            // Entries that are not SceneCacheData, are not albums, or have another id are left
            // untouched.
            AppUtils2.getListForScene(scene)?.filterIsInstance<SceneCacheData>()?.forEach { cache ->
                if (cache.isAlbum && cache.id == cacheId) {
                    cache.playerSubjects.clear()
                    soundList.forEach { cache.playerSubjects.add(it.toPlayerSubject()) }
                }
            }
        } else {
            val list = ArrayList<Any?>()
            val sceneCacheData = SceneCacheData(cacheId, ArrayList(), true, "")
            list.add(sceneCacheData)
            soundList.forEach { sceneCacheData.playerSubjects.add(it.toPlayerSubject()) }
            AppUtils2.albumDetailList = list
            scene = SceneParams("scene_album_detail", true, true, true, true, true)
        }
        return scene
    }

    /**
     * Always hides the loading layer. On failure, the empty container is cleared before one new
     * error view is added, so repeated errors do not stack. The error type and button listener
     * depend on connectivity at this moment.
     */
    fun showEmptyOrError(isSuccess: Boolean) {
        binding.layoutLoading.loadingBg.isVisible = false
        if (isSuccess) {
            binding.clContent.isVisible = true
            binding.layoutEmpty.contentView.isVisible = false
        } else {
            binding.clContent.isVisible = false
            binding.layoutEmpty.contentView.isVisible = true
            binding.layoutEmpty.flAlbumDetailEmptyView.removeAllViews()
            val errorView = if (NetworkMonitor.getInstance().isConnected()) {
                DefaultErrorView(this).also {
                    it.setErrorType("error_type_server_error")
                    it.setOnButtonClickListener(AlbumDetailClickListener(this, 5))
                }
            } else {
                DefaultErrorView(this).also {
                    it.setErrorType("error_type_no_network")
                    it.setOnButtonClickListener(AlbumDetailClickListener(this, 6))
                }
            }
            binding.layoutEmpty.flAlbumDetailEmptyView.addView(errorView)
        }
    }

    /**
     * The hook is cleared only if it is still this instance's, so a newer page that set its own
     * hook keeps it. The scene params are left in place.
     */
    override fun onDestroy() {
        super<BasePageActivity>.onDestroy()

        soundAdapter?.onMoreClickListener = null
        GlobalAudioPlayer.removePlayerListener(playerListener)
        if (BasicAudioPlaybackManager.onBeforePlay === beforePlayHook) {
            BasicAudioPlaybackManager.onBeforePlay = null
        }
    }

    /**
     * Reads the extras by the same keys TheRouter injects, and installs the scene params and hook
     * on every new intent. The album reloads only when the id differs; the same id keeps the list
     * and its row states.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        sceneParamsJson = intent.getStringExtra("sceneParams")
        BasicAudioPlaybackManager.sceneParams = try {
            GsonUtils.fromJson(sceneParamsJson, SceneParams::class.java)
        } catch (e: Throwable) {
            null
        }
        BasicAudioPlaybackManager.onBeforePlay = beforePlayHook
        val newAlbumId = intent.getStringExtra("album_id")
        Logger.i(logTag, "onNewIntent newAlbumId : $newAlbumId", false)
        if (newAlbumId != albumId) {
            albumId = newAlbumId
            loadAlbum()
        }
    }

    /**
     * While paused, the page receives no events from the download service; onPageResume registers
     * the listener again.
     */
    override fun onPagePause() {
        super<BasePageActivity>.onPagePause()
        BaseDownloadManager.unregisterListener(downloadTaskListener)
    }

    override fun onPageResume() {
        super<BasePageActivity>.onPageResume()
        BaseDownloadManager.registerListener(downloadTaskListener)
    }

    override fun onPause() {
        isResumed = false
        super<BasePageActivity>.onPause()
    }

    override fun onResume() {
        isResumed = true
        super<BasePageActivity>.onResume()
    }

    /** The play source the page's play buttons report ([getPageKind]). */
    val pageKind: String
        get() = getPageKind()

    /**
     * The pageKind property's getter already compiles to a JVM method named getPageKind. Without
     * this rename, the two would clash in the class file.
     */
    @JvmName("resolvePageKind")
    private fun getPageKind(): String {
        return when (pageSource) {
            "history", "favorite" -> {
                "detail_loop"
            }

            "operate" -> {
                pageSource
            }

            else -> {
                "detail"
            }
        }
    }

    /**
     * Builds a click event from the album id ("" when null), module name, uploader id and owner
     * flag, plus the subject's own params when a subject is given. It then adds ops, and the
     * dialog name and position only when they are not null. ops is written after the subject
     * params, so it wins over a key of the same name. Example: a tap on row 2 of another user's
     * album sends uploader_type "others" and position "2".
     */
    fun trackAlbumEvent(
        moduleName: String,
        subject: WrapSubject? = null,
        dialogName: String? = null,
        position: Int? = null
    ) {
        val eventData = hashMapOf<String, String>()
        eventData["album_id"] = albumId ?: ""
        eventData["module_name"] = moduleName
        eventData["uploader_id"] = albumDetail?.uploader?.uploaderId.toString()
        eventData["uploader_type"] = if (isOwner) "me" else "others"
        subject?.addSubjectParams(eventData)

        eventData["ops"] = operation
        dialogName?.let {
            eventData["dialog_name"] = it
        }
        position?.let {
            eventData["position"] = it.toString()
        }
        AnalyticsReporter.reportClick(
            "/home/album_detail",
            eventData
        )
    }

    /**
     * Reports a dialog show with only the dialog name and uploader fields; unlike click events, it
     * carries no album id.
     */
    fun trackDialogEvent(dialogName: String) {
        val dialogParams = hashMapOf<String, String?>("dialog_name" to dialogName)
        dialogParams["uploader_id"] = albumDetail?.uploader?.uploaderId.toString()
        dialogParams["uploader_type"] = if (isOwner) "me" else "others"
        AnalyticsReporter.reportDialogShow(
            dialogParams,
            "/home/album_detail"
        )
    }

    /**
     * Finds the row through the global player's current item. When that row's state changes, all
     * other playing or paused rows are reset to INITIAL first, then the row takes the new state.
     * The play-all button is updated even when no row matches.
     */
    private fun updatePlayState(state: PlayState) {
        val index = findPlayingIndex()
        if (index != null && index > -1) {
            soundAdapter?.run {
                val subject = data.getOrNull(index)
                if (state != subject?.playState) {
                    resetPlayingStates()
                    subject?.playState = state
                    notifyItemChanged(index, "status")
                }
            }
        }
        updatePlayButton(state)
    }

    /**
     * Playing true gives PLAYING, false gives PAUSED, and completion gives INITIAL. Events for
     * items of another album are ignored.
     */
    private val playerListener = object : PageLifecycle {
        override fun onIsPlayingChanged(isPlaying: Boolean) = onPlayerState(if (isPlaying) PlayState.PLAYING else PlayState.PAUSED)

        override fun onCompletion(mediaSource: MediaSource?) = onPlayerState(PlayState.INITIAL)

        fun onPlayerState(state: PlayState) {
            if (GlobalAudioPlayer.currentItem?.albumId == albumId) {
                updatePlayState(state)
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
