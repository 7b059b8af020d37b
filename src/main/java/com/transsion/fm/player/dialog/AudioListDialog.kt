/*
 * Shows an album's episodes in a bottom-sheet dialog, where tapping a row plays or pauses that
 * episode and the rows track player and download state. onCreate copies the arguments into fields,
 * and bindViews and onViewCreated read those fields later. In onViewCreated the first page comes
 * from the AudioDataPool cache when it holds the selected episode; otherwise a request goes to
 * SoundInfoViewModel, whose album and single-sound observers merge results into `subjects` and
 * hand that list to the adapter. The isSelected and isPlaying flags on each PlayerSubject drive
 * the row visuals. selectSubject changes them on a tap, and the companion functions change them
 * when player or download events arrive, redrawing only the positions that changed.
 */
package com.transsion.fm.player.dialog

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.category.detail.PlaybackListener
import app.imageloader.BlurImageLoader
import app.utils.AppUtils
import app.utils.AppUtils2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.imageview.ShapeableImageView
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.base.deps.player.data.AudioDataPool
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.deps.utils.toPlaybackItem
import com.transsion.base.download.BaseDownloadManager
import com.transsion.base.download.core.DownloadEventRouter
import com.transsion.base.download.db.DownloadTaskBean
import com.transsion.base.widgets.bottomSheet.BaseBottomSheetDialog
import com.transsion.fm.appplayer.dialog.AudioListAdapter
import com.transsion.fm.home.listennow.core.DispatchRunnable
import com.transsion.fm.player.IndexedProvider
import com.transsion.fm.player.R
import com.transsion.fm.player.api.DataLoadDirection
import com.transsion.fm.player.api.SoundInfoViewModel
import com.transsion.fm.player.viewcard.audio.AudioAlbumListSwitcher
import com.transsion.subtitle_download.task.TaskHelper
import compat.ColorResolver
import shape.RoundedShapeDrawable
import shape.ShapeBuilder

class AudioListDialog : BaseBottomSheetDialog(R.layout.dialog_audio_list) {

    /**
     * Filled from the arguments in onCreate, then replaced when a row is tapped or a single sound
     * arrives; updateSelection compares every subject's id against it to choose the selected row.
     */
    var selectedSubjectId: String = ""
    /**
     * Episode count shown in the header. A value below 1 counts as unknown, so bindViews falls
     * back to the size of `subjects`; the album observer overwrites it with the pager total when
     * that total is positive.
     */
    var totalCount: Int = 0
    /**
     * Backing list passed to adapter.setItems. The album observer appends to it without
     * duplicates, the single-sound observer replaces its contents, and the cache path in
     * onViewCreated swaps it for a new list.
     */
    var subjects: ArrayList<PlayerSubject> = ArrayList()
    private var albumTitle: String? = ""
    var fromSource: String = ""
    var ops: String = ""
    private var thumbnailUrl: String = ""
    /**
     * Episode number from the arguments, passed to setCurrentIndex and loadAlbum; loadAlbum treats
     * values of 0 or less as episode 1.
     */
    var initialEp: Int = 0

    var titleText: TextView? = null
    var episodesText: TextView? = null
    private var sortButton: ImageView? = null
    private var downloadButton: ImageView? = null
    private var bgImage: ShapeableImageView? = null
    var adapter: AudioListAdapter? = null
    @JvmField var recyclerView: RecyclerView? = null
    /**
     * Maps a download taskId to the adapter position last found for it. Positions shift as pages
     * are merged, so onDownloadTaskUpdate checks each entry before trusting it.
     */
    private val taskIndexMap = mutableMapOf<String, Int>()

    /**
     * When set, selectSubject sends play and pause requests through this switcher instead of
     * calling GlobalAudioPlayer directly.
     */
    var viewCardCallback: AudioAlbumListSwitcher? = null

    var viewModel: SoundInfoViewModel? = null


    var albumId: String? = null

    /**
     * Id of the subject the user last asked to play. refreshSelection keeps that row selected and
     * playing until it is called with completeCurrentPlaying, which clears this id.
     */
    var playingSubjectId: String? = null


    /**
     * Removed from `handler` in onDestroyView and whenever loadAlbum switches to another album, so
     * no queued callback outlives the view or the album.
     */
    var pendingRunnable: DispatchRunnable? = null
    var isLoading: Boolean = false
    val delayMillis = 3000L
    val handler = Handler(Looper.getMainLooper())
    val subjectLazy = lazy(IndexedProvider(17))

    var hasLoadedFirstPage: Boolean = false
    /**
     * Becomes true once the list has scrolled to the selected row for the current album; loadAlbum
     * resets it when the album changes.
     */
    var isLoaded: Boolean = false

    // Whether a load-more operation is in progress.
    var isLoadingMore: Boolean = false
    /**
     * Created at most once in bindViews, registered with GlobalAudioPlayer, and removed in
     * onDestroyView.
     */
    private var playerListener: PlaybackListener? = null
    var emptyView: RelativeLayout? = null

    /**
     * Unregistered from BaseDownloadManager both in onDestroyView and in onDismiss.
     */
    val downloadListener =
        DownloadEventRouter(this, 5)

    init {
        subjects.clear()
    }

    override fun getTheme(): Int {
        return R.style.TransParentDialogTheme
    }

    /**
     * Looks up the views, shapes the container, fills the header and adapter from the fields that
     * onCreate set, and turns on paging unless the dialog was opened from downloads.
     */
    override fun bindViews(view: View) {
        //建立View 怼数据
        titleText = view.findViewById(R.id.tv_audio_List_title)
        episodesText = view.findViewById(R.id.tv_audio_list)
        sortButton = view.findViewById(R.id.btn_sort)
        downloadButton = view.findViewById(R.id.btn_download)
        bgImage = view.findViewById<ShapeableImageView>(R.id.audio_list_bg)
        emptyView = view.findViewById(com.transsion.fm.player.R.id.emptyView)

        val root = view.findViewById<FrameLayout>(R.id.root_container)
        // Only the top corners are rounded (radius dp_12), and clipToOutline with the BACKGROUND
        // provider clips the children to that shape.
        root?.let { container ->


            val radius = container.resources.getDimension(com.transsion.base.widgets.R.dimen.dp_12)
            val shape = ShapeBuilder()
            shape.setTopLeftCornerSize(radius)
            shape.setTopRightCornerSize(radius)
            shape.setBottomRightCornerSize(0f)
            shape.setBottomLeftCornerSize(0f)
            val drawable = RoundedShapeDrawable(
                shape.build()
            )
            drawable.setFillColor(ColorStateList.valueOf(Color.TRANSPARENT))
            drawable.setTint(Color.TRANSPARENT)
            drawable.setShadowMode(1)

            container.background = drawable
            container.outlineProvider = ViewOutlineProvider.BACKGROUND
            container.clipToOutline = true

        }

        loadBackground(thumbnailUrl)


        if (!albumTitle.isNullOrEmpty()) {
            titleText?.text = albumTitle
        }


        // Arguments may omit the total, so the size of the list already held stands in until a
        // pager total arrives.
        if (totalCount < 1) {
            totalCount = subjects.size
        }


        downloadButton?.setOnClickListener(AudioListButtonListener(this, 0))
        sortButton?.setOnClickListener(AudioListButtonListener(this, 1))

        // 初始化 RecyclerView
        recyclerView = view.findViewById(R.id.audioRecyclerView)
        recyclerView?.layoutManager = LinearLayoutManager(view.context)
        (recyclerView?.itemAnimator as? SimpleItemAnimator)?.apply {
            supportsChangeAnimations = false
            changeDuration = 0L
            moveDuration = 0L
            addDuration = 0L
            removeDuration = 0L
        }

        if (totalCount < 1) {
            episodesText?.text = "${subjects.size} Episodes"
        }
        // The defaults are chosen for the album observer. With no subjects, startEp is
        // Int.MAX_VALUE and endEp is Int.MIN_VALUE, so when a first page with episodes 1 to 20
        // arrives, minOf gives 1 and maxOf gives 20.
        viewModel?.let {
            val first = subjects.firstOrNull()
            val ep = first?.belongToAlbum?.ep ?: Int.MAX_VALUE
            it.pageState.startEp = ep
        }
        viewModel?.let {
            val last = subjects.lastOrNull()
            val ep = last?.belongToAlbum?.ep ?: Int.MIN_VALUE
            it.pageState.endEp = ep
        }

        // The listener is created only once, so a second bindViews call re-registers the same
        // instance rather than a new one.
        if (playerListener == null) {
            playerListener = PlaybackListener(this, 4)
        }
        playerListener?.let { listener ->
            GlobalAudioPlayer.setPlayerListener(listener)
        }


        // Flags are set before setItems so the first bind already shows the selected and playing
        // row.
        if (subjects.isNotEmpty()) {
            updateSelection(subjects)
        }

        val listAdapter =
            AudioListAdapter(
                R.layout.item_audio_list,
                1, null
            )
        // The ids here are declared stable; with animations disabled, flag refreshes rebind the
        // existing rows.
        listAdapter.setHasStableIds(true)
        adapter = listAdapter
        listAdapter.setOnItemLongClickListener(AudioListEventListener(this))
        listAdapter.setOnItemChildClickListener(AudioListEventListener(this))
        listAdapter.setItems(subjects)

        // A list opened from downloads has no paging and no download button; any other source gets
        // automatic load-more at the bottom and up-fetch at the top.
        if (fromSource != "download") {
            adapter?.loadMoreModule?.isEnableLoadMore = true
            adapter?.loadMoreModule?.isAutoLoadMore = true
            adapter?.upFetchModule?.isUpFetchEnable = true
            adapter?.loadMoreModule?.setOnLoadMoreListener(AudioListEventListener(this))
            adapter?.upFetchModule?.setOnUpFetchListener(AudioListEventListener(this))
        } else {
            downloadButton?.let { AppUtils.setGone(it) }
        }

        recyclerView?.adapter = adapter
        loadBackground(thumbnailUrl)

    }


    /**
     * With no arguments, the selection, counts, list and album id are reset. thumbnailUrl, ops and
     * fromSource keep their declared defaults.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            selectedSubjectId = it.getString("arg_selected_subject_id", "")
            totalCount = it.getInt("arg_total_count", 0)

            albumTitle = it.getString("arg_album_title", "")
            albumId = it.getString("arg_album_id")
            thumbnailUrl = it.getString("arg_thumbnail_url", "")
            initialEp = it.getInt("arg_ep", 0)
            ops = it.getString("arg_ops", "")
            fromSource = it.getString("arg_from", "home")
        } ?: run {
            selectedSubjectId = ""
            totalCount = 0
            subjects = ArrayList()
            albumTitle = ""
            albumId = null
            initialEp = 0
        }
    }


    /**
     * Cancels any queued runnable and drops both listeners so that no callback reaches the
     * destroyed views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        pendingRunnable?.let { handler.removeCallbacks(it) }
        pendingRunnable = null
        isLoading = false
        BaseDownloadManager.unregisterListener(downloadListener)
        playerListener?.let { GlobalAudioPlayer.removePlayerListener(it) }
    }

    override fun onDismiss(dialog: DialogInterface) {
        BaseDownloadManager.unregisterListener(downloadListener)
        super.onDismiss(dialog)
    }


    /**
     * The sheet height comes from the screen height in pixels, cached in AppUtils. For a screen of
     * 2000 px, maxHeight is 1800 and the peek is 1200. When the height is unknown (0), neither is
     * set, and the sheet still starts collapsed.
     */
    override fun onStart() {
        super.onStart()

        val bottomSheetDialog = dialog as? BottomSheetDialog
        bottomSheetDialog?.let { sheetDialog ->
            val behavior = sheetDialog.behavior
            behavior.apply {
                val context = sheetDialog.context
                if (AppUtils.displayMetrics == null) {
                    AppUtils.displayMetrics = context.resources.displayMetrics
                }
                val displayMetrics = AppUtils.displayMetrics
                val screenHeight = displayMetrics?.heightPixels ?: 0

                if (screenHeight > 0) {
                    maxHeight = (screenHeight * 0.9).toInt()
                }

                val peekHeight = (screenHeight * 0.6).toInt()
                if (peekHeight > 0) {
                    setPeekHeight(peekHeight)
                }

                setState(BottomSheetBehavior.STATE_COLLAPSED)
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this dialog, so it lives as long as the fragment does.
        viewModel =
            ViewModelProvider(this@AudioListDialog).get(SoundInfoViewModel::class.java)
        val safeAlbumId = albumId
        if (!safeAlbumId.isNullOrEmpty()) {
            viewModel?.updateAlbumId(safeAlbumId)
            viewModel?.setCurrentIndex(initialEp)
        }
        viewModel?.infoLiveData?.observe(viewLifecycleOwner) { result ->
            val content = result
            if (content == null) {
                return@observe
            }
            val info = content
            val soundId = info.subjectId ?: return@observe
        }

        // Merges one page from the album request. Pages with an empty sound list are ignored.
        // Subjects whose ids the adapter already holds are dropped, the total and episode range
        // are updated, and the next load is decided from the pager.
        viewModel?.albumLiveData?.observe(viewLifecycleOwner) { result ->
            val album = result?.albumList
            val soundList = album?.soundList
            if (soundList.isNullOrEmpty()) {
                return@observe
            }
            isLoadingMore = false
            val pager = album?.pager
            val page = pager?.page ?: 1
            // Read before the merge, so equality with subjects.size afterwards means this page
            // added nothing.
            val itemCount = adapter?.itemCount ?: 0
            val ranges = soundList.orEmpty().mapNotNull { subject ->
                subject.belongToAlbum?.ep
            }
            val existingIds = adapter?.getItems().orEmpty().map { it.subjectId }.toSet()
            val newSubjects = soundList.orEmpty().filter { it.subjectId !in existingIds }
            subjects.addAll(newSubjects)
            val totalCount =
                pager?.totalCount?.takeIf { it > 0 } ?: subjects.size
            this@AudioListDialog.totalCount = totalCount
            episodesText?.text = "$totalCount Episodes"

            this@AudioListDialog.adapter?.setItems(subjects)
            // The episode numbers of this page widen the first and last loaded episode.
            ranges.minOrNull()?.let { ep -> viewModel?.pageState?.let { it.startEp = minOf(it.startEp, ep) } }
            ranges.maxOrNull()?.let { ep -> viewModel?.pageState?.let { it.endEp = maxOf(it.endEp, ep) } }

            // Without pager.hasMore, 20 rows per page are assumed. For example, page 2 with a
            // total of 55 gives 40 < 55, so more remain.
            val hasMore = pager?.hasMore ?: ((album?.pager?.page ?: 0) * 20 < totalCount)
            viewModel?.pageState?.hasMore = hasMore

            if (!hasMore) {
                adapter?.loadMoreModule?.loadMoreEnd(false)
            } else if (subjects.size == itemCount && page <= 1) {
                viewModel?.getAlbumPlayListByDirection(
                    DataLoadDirection.BACKWARD
                )

            } else if (subjects.size <= 1) {
                recyclerView?.post {
                    adapter?.loadMoreModule?.loadMoreToLoading()
                }
            }


            // The list jumps to the selected row only once, on the first page or once at least 20
            // rows are held, so later pages do not move it.
            if (!isLoaded && (subjects.size >= 20 || page <= 1)) {
                isLoadingMore = false
                isLoaded = true
                scrollToSelected()
            }
        }


        // A single sound replaces the whole list, the count becomes 1 and its id becomes the
        // selection, so the list shows just that one episode.
        viewModel?.infoLiveData?.observe(viewLifecycleOwner) { result ->
            if (result == null) {
                return@observe
            }

            subjects.clear()
            totalCount = 1
            subjects.add(result)
            selectedSubjectId = result.subjectId ?: ""

            updateSelection(subjects)
            adapter?.setItems(subjects)
            emptyView?.let { AppUtils.setGone(it) }

            episodesText?.text = "$totalCount Episodes"
            titleText?.setText(result.title)

            scrollToSelected()
        }
        viewModel?.sourcePage = fromSource
        // A list from downloads always asks the view model for the album, starting at initialEp,
        // and never reads the pool cache.
        if (fromSource == "download") {
            val id = albumId.orEmpty()
            viewModel?.updateAlbumId(id)
            viewModel?.getAlbumPlayList(initialEp, id, false)
        } else if (subjects.isEmpty()) {

            val safeAlbumId = albumId.orEmpty()

            var isDataLoaded = false

            if (safeAlbumId.isNotEmpty()) {
                // The pooled album is used only when its list holds the selected episode, or when
                // nothing is selected; otherwise isDataLoaded stays false and the data is fetched.
                val data = AudioDataPool.getAlbum(safeAlbumId)
                val soundList = data?.soundList

                if (!soundList.isNullOrEmpty()) {
                    val newList =
                        ArrayList(soundList.map {
                            // Each pooled subject goes through TaskHelper.copyPlayerSubject before
                            // updateSelection writes flags on it.
                            TaskHelper.copyPlayerSubject(it)
                        })

                    if (selectedSubjectId.isEmpty()
                        || (newList.isNotEmpty()
                                && newList.any { it.subjectId == selectedSubjectId })
                    ) {

                        isDataLoaded = true
                        updateSelection(newList)
                        subjects = newList
                        adapter?.setItems(newList)
                        emptyView?.let { AppUtils.setGone(it) }

                        val currentTotal =
                            data?.pager?.totalCount?.takeIf {
                                it > 0
                            } ?: newList.size
                        totalCount = currentTotal
                        episodesText?.text = "$currentTotal Episodes"

                        viewModel?.updateAlbumId(safeAlbumId)
                        viewModel?.setCurrentIndex(initialEp)

                        val firstEp = newList.firstOrNull()?.belongToAlbum?.ep
                        val lastEp = newList.lastOrNull()?.belongToAlbum?.ep

                        if (firstEp != null) {
                            viewModel?.pageState?.startEp = firstEp
                        }
                        if (lastEp != null) {
                            viewModel?.pageState?.endEp = lastEp
                        }

                        // Without pager.hasMore, more pages are assumed while fewer rows are held
                        // than the total; for example, 20 held of 55 means load-more stays on.
                        val isReallyHasMore =
                            data?.pager?.hasMore
                                ?: (newList.size < totalCount)

                        viewModel?.pageState?.hasMore = isReallyHasMore

                        if (!isReallyHasMore) {
                            adapter?.loadMoreModule?.loadMoreEnd(false)
                        }

                        isLoaded = true
                        isLoadingMore = false
                        scrollToSelected()
                    }
                }
            }

            // The fallback order is: fetch the album when an id exists, otherwise fetch the
            // selected sound alone; with neither id, nothing is requested.
            if (!isDataLoaded) {
                if (safeAlbumId.isNotEmpty()) {
                    loadAlbum(safeAlbumId, initialEp)
                } else if (selectedSubjectId.isNotEmpty()) {
                    viewModel?.getSoundInfo(selectedSubjectId, false)
                }
            }
        }
    }


    /**
     * Returns `source` unchanged when no adapter exists yet. Otherwise items with a null id or an
     * id already in the adapter are dropped.
     */
    fun filterNewSubjects(source: ArrayList<PlayerSubject>): List<PlayerSubject> {
        val currentAdapter = adapter ?: return source
        val existingIds = currentAdapter.getItems().mapNotNull { it.subjectId }.toHashSet()
        return source.filter { item ->
            val id = item.subjectId
            id != null && !existingIds.contains(id)
        }
    }


    /**
     * Every subject whose id matches selectedSubjectId is marked selected, with its playing flag
     * copied from the player's current state; all others are cleared.
     */
    fun updateSelection(data: List<PlayerSubject>) {
        data.forEach { subject ->
            if (subject.subjectId == selectedSubjectId) {

                subject.isSelected = true
                subject.isPlaying = GlobalAudioPlayer.isPlaying()
            } else {
                subject.isSelected = false
                subject.isPlaying = false
            }
        }
    }


    /**
     * An empty URL paints the background black from the color resource; any other URL goes to
     * BlurImageLoader with 12 as its third argument.
     */
    fun loadBackground(url: String) {
        if (url.isEmpty()) {
            context?.let { ctx ->
                bgImage?.let {
                    it.setImageDrawable(
                        ColorDrawable(
                            ColorResolver.getColor(
                                ctx,
                                com.transsion.baseui.resource.R.color.black
                            )
                        )
                    )
                }
            }
            return
        }
        bgImage?.let { BlurImageLoader.loadImageDefaults(it, url, 12) }
    }

    /**
     * Does nothing when no adapter exists or no row is selected. Otherwise a
     * ScrollToPositionRunnable is posted with the index, so it runs after pending layout.
     */
    fun scrollToSelected() {
        val currentAdapter = adapter ?: return
        val index = currentAdapter.getItems().indexOfFirst { subject -> subject.isSelected }
        if (index < 0) {
            return
        }
        recyclerView?.post(ScrollToPositionRunnable(this, index))
    }

    /**
     * The whole adapter list becomes the queue, with the tapped subject as the current item. A
     * null id is sent as "" and a missing episode as 0 before play is called.
     */
    fun playSubject(subject: PlayerSubject) {
        val currentItem = subject.toPlaybackItem()
        val queueItems = adapter?.getItems()?.map { queueSubject ->
            queueSubject.toPlaybackItem()
        } ?: emptyList()
        GlobalAudioPlayer.setDataSource(
            currentItem,
            "scene_audio_list_dialog"
        )
        AppUtils2.getGlobalViewModel().playItem(
            subject.subjectId ?: "",
            subject.belongToAlbum?.ep ?: 0, currentItem, queueItems
        )

        GlobalAudioPlayer.play()
    }

    /**
     * The episode is clamped to at least 1: null or 0 gives 1, and 5 stays 5. When the album id
     * differs from the stored one, pending work, load flags and rows are cleared first. A fetch is
     * sent only on an album change or an empty adapter, so a call with the same id and rows
     * already shown only updates the view model's index.
     */
    fun loadAlbum(albumId: String?, initialEp: Int?) {
        if (albumId.isNullOrEmpty()) {
            return
        }

        val epValue = if ((initialEp ?: 0) > 0) {
            initialEp ?: 0
        } else {
            1
        }

        val adapter = adapter
        val existingSubjects = adapter?.getItems()
        val hasExistingSubjects = !existingSubjects.isNullOrEmpty()
        val albumChanged = this.albumId != albumId


        if (albumChanged) {
            this.albumId = albumId
            // 清理之前加载的数据
            pendingRunnable?.let { handler.removeCallbacks(it) }
            pendingRunnable = null
            isLoading = false
            hasLoadedFirstPage = false
            isLoaded = false
            isLoadingMore = false

            // 清空旧的数据
            subjects.clear()
            adapter?.setItems(ArrayList())
        }

        viewModel?.updateAlbumId(albumId)
        viewModel?.setCurrentIndex(epValue)
        val shouldRefetch =
            albumChanged ||
                    !hasExistingSubjects

        if (shouldRefetch) {
            viewModel?.getAlbumPlayListByDirection(
                DataLoadDirection.INIT
            )
        }
    }


    /**
     * Handles a row tap and returns the adapter positions to redraw. For example, with row 2
     * selected and playing, tapping row 5 while audio plays yields {2, 5}, and a position of -1 is
     * never returned.
     */
    fun selectSubject(
        adapter: AudioListAdapter,
        subject: PlayerSubject
    ): Set<Int> {
        val changed = mutableSetOf<Int>()


        val prevSelected =
            adapter.getItems().indexOfFirst { it.isSelected }
        val prevPlaying =
            adapter.getItems().indexOfFirst { it.isPlaying }

        // 查找被点击项的位置
        val clickedPosition =
            adapter.getItems().indexOf(subject)

        // 更新选中状态
        subject.isSelected = true
        adapter.getItems().forEach {
            val current =
                it as? PlayerSubject
            current?.let {
                current.isSelected = current.subjectId == subject.subjectId
            }
            if (current?.isSelected == true) {
                selectedSubjectId = current.subjectId ?: ""
            }
        }


        val currentItem = GlobalAudioPlayer.currentItem
        val isPlayerPlaying = GlobalAudioPlayer.isPlaying()

        // Whether the tapped row is already the player's item decides between toggling play/pause
        // and switching tracks.
        val isCurrentPlayingItem = currentItem?.subjectId == subject.subjectId


        // With a switcher, only the switcher is told to toggle or switch. Without one,
        // GlobalAudioPlayer is paused or played here and playSubject builds the queue. Both paths
        // set the same playing flags afterwards.
        if (viewCardCallback != null) {
            if (isPlayerPlaying) {
                if (isCurrentPlayingItem) {
                    playingSubjectId = null
                    viewCardCallback?.switchSoundStatus(false)
                    adapter.getItems().forEach {
                        val current =
                            it as? PlayerSubject
                        current?.isPlaying = false
                    }
                } else {
                    playingSubjectId = subject.subjectId
                    viewCardCallback?.switchSoundItem(subject)
                    adapter.getItems().forEach {
                        val current =
                            it as? PlayerSubject
                        current?.isPlaying = subject.subjectId == current?.subjectId

                    }
                }
            } else {
                if (isCurrentPlayingItem) {
                    playingSubjectId = subject.subjectId
                    viewCardCallback?.switchSoundStatus(true)
                } else {
                    playingSubjectId = subject.subjectId
                    viewCardCallback?.switchSoundItem(subject)
                }

                adapter.getItems().forEach {
                    val current =
                        it as? PlayerSubject
                    current?.isPlaying = subject.subjectId == current?.subjectId
                }
            }
        } else {
            if (isPlayerPlaying) {
                if (isCurrentPlayingItem) {
                    playingSubjectId = null
                    GlobalAudioPlayer.pausePlayback()
                    adapter.getItems().forEach {
                        val current =
                            it as? PlayerSubject
                        current?.isPlaying = false
                    }
                    viewCardCallback?.switchSoundStatus(false)
                } else {
                    playingSubjectId = subject.subjectId
                    viewCardCallback?.switchSoundItem(subject)
                    playSubject(subject)
                    adapter.getItems().forEach {
                        val current =
                            it as? PlayerSubject
                        current?.isPlaying = subject.subjectId == current?.subjectId
                    }
                }
            } else {
                if (isCurrentPlayingItem) {
                    playingSubjectId = subject.subjectId
                    GlobalAudioPlayer.play()
                    viewCardCallback?.switchSoundStatus(true)
                } else {
                    playingSubjectId = subject.subjectId
                    playSubject(subject)
                    viewCardCallback?.switchSoundItem(subject)
                }

                adapter.getItems().forEach {
                    val current =
                        it as? PlayerSubject
                    current?.isPlaying = subject.subjectId == current?.subjectId
                }
            }
        }
        val newSelected =
            adapter.getItems().indexOfFirst { it.isSelected }
        val newPlaying =
            adapter.getItems().indexOfFirst { it.isPlaying }

        // A set removes duplicates when, for example, the clicked row was also the previous
        // selection.
        val indicesToUpdate =
            listOf(prevSelected, prevPlaying, clickedPosition, newSelected, newPlaying)
                .filter { idx -> idx >= 0 }

        indicesToUpdate.forEach {
            changed.add(it)
        }

        return changed
    }

    companion object {
        @JvmStatic
        fun refreshSelection(listDialog: AudioListDialog, completeCurrentPlaying: Boolean) {
            val adapter = listDialog.adapter
            val safeAdapter = adapter ?: return

            val currentItem = GlobalAudioPlayer.currentItem
            val currentSubjectId = currentItem?.subjectId
            // The snapshot is read before completeCurrentPlaying clears the field, so rows in this
            // pass are still compared against the old request.
            val playingSnapshot = listDialog.playingSubjectId

            if (completeCurrentPlaying) {
                listDialog.playingSubjectId = null
            }

            val changed = mutableSetOf<Int>()
            safeAdapter.getItems().forEachIndexed { index, item ->
                val subject = item as PlayerSubject
                val oldSelected = subject.isSelected
                val oldPlaying = subject.isPlaying
                val isPending = playingSnapshot != null && playingSnapshot == subject.subjectId
                val isCurrent = currentSubjectId != null && currentSubjectId == subject.subjectId
                val newSelected: Boolean
                val newPlaying: Boolean
                if (completeCurrentPlaying) {
                    newSelected = isCurrent
                    newPlaying = isCurrent
                } else if (isPending) {
                    newSelected = true
                    newPlaying = true
                } else {
                    newSelected = isCurrent || oldSelected
                    newPlaying = false
                }
                if (oldSelected != newSelected) {
                    subject.isSelected = newSelected
                }
                if (oldPlaying != newPlaying) {
                    subject.isPlaying = newPlaying
                }
                if (oldSelected != subject.isSelected || oldPlaying != subject.isPlaying) {
                    changed.add(index)
                }
            }
            changed.forEach { index ->
                safeAdapter.notifyItemChanged(index)
            }
        }

        @JvmStatic
        fun onDownloadTaskUpdate(
            listDialog: AudioListDialog,
            task: DownloadTaskBean
        ) {
            val map = listDialog.taskIndexMap
            var index = map[task.taskId] ?: -1
            if (index >= 0 && listDialog.adapter?.getItems()?.getOrNull(index)?.taskId != task.taskId) {
                map.remove(task.taskId)
                index = -1
            }

            if (index < 0) {
                listDialog.adapter?.getItems()?.forEachIndexed { i, item ->
                    if (item.taskId == task.taskId) {
                        map[item.taskId] = i
                        index = i
                    }
                }
            }
            if (index >= 0) {
                listDialog.adapter?.getItems()?.get(index)?.downloadStatus = task.status

                listDialog.adapter?.notifyItemChanged(index)
            }
        }
    }

}
