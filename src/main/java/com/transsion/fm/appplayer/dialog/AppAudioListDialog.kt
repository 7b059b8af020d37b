/*
 * Shows, in a bottom sheet, the episode list of the album that the page model's current subject
 * belongs to. bindViews needs pageModel set first: it fills the views, copies pageModel.subItems
 * into an AudioListAdapter and wires paging in both directions through AudioDataProvider. It also
 * registers the download and playback listeners, which onDestroyView and onDismiss remove. Row
 * state lives in the isSelected, isPlaying and downloadStatus flags on PlayerSubject objects,
 * which are shared with pageModel.subItems. The companion helpers take the dialog as an argument,
 * change those flags and refresh only the rows that changed.
 */
package com.transsion.fm.appplayer.dialog

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import adapter.ItemAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.imageview.ShapeableImageView
import com.transsion.ad.bidding.banner.ClickHandler
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.deps.utils.toPlaybackItem
import com.transsion.base.download.BaseDownloadManager
import com.transsion.base.download.core.DownloadEventRouter
import com.transsion.base.download.db.DownloadTaskBean
import com.transsion.base.image.blurhash.CallbackDispatcher
import com.transsion.base.widgets.bottomSheet.BaseBottomSheetDialog
import com.transsion.fm.appplayer.PlayerActionSupplier
import com.transsion.fm.appplayer.data.AudioDataProvider
import com.transsion.fm.appplayer.model.SwipePageModel
import com.transsion.fm.player.R
import app.imageloader.BlurImageLoader
import app.category.detail.PlaybackListener
import player.report.PlayerReport
import shape.RoundedShapeDrawable
import shape.ShapeBuilder
import shape.setBottomLeftRadius
import shape.setBottomRightRadius
import shape.setTopLeftRadius
import shape.setTopRightRadius
import app.utils.AppUtils
import app.utils.AppUtils2
import com.transsion.baseui.resource.R as ResR

/**
 * FM 音频列表弹窗 — 展示专辑下所有音频的列表
 */
class AppAudioListDialog : BaseBottomSheetDialog(R.layout.dialog_audio_list) {

    /**
     * Source of the list, title, count and cover; bindViews binds no views while it is null, and
     * onDestroyView clears it.
     */
    @JvmField var pageModel: SwipePageModel? = null

    /**
     * Invoked with the tapped subject only when togglePlay picks a subject other than the player's
     * current item.
     */
    var onSubjectChanged: CallbackDispatcher? = null

    /**
     * Invoked with no argument when togglePlay is called for the subject that is already the
     * player's current item, whether it is playing or paused.
     */
    var onPlayingChanged: PlayerActionSupplier? = null

    @JvmField var adapter: AudioListAdapter? = null
    var recyclerView: RecyclerView? = null
    var emptyView: RelativeLayout? = null
    var titleView: TextView? = null
    @JvmField var countView: TextView? = null
    var sortButton: ImageView? = null
    var downloadButton: ImageView? = null
    var backgroundImage: ShapeableImageView? = null
    @JvmField var isPendingRefresh = false
    @JvmField var isLoadingMore = false
    /**
     * Subject the user asked to play before the player reports it. togglePlay sets it, and
     * updatePlayingState marks that row as playing and clears it when called with force.
     */
    var playingSubjectId: String? = null
    var playerListener: PlaybackListener? = null
    /**
     * True from onDestroyView until the next bindViews.
     */
    @JvmField var isDestroyed = false
    /**
     * Cache from download taskId to adapter position. onDownloadTaskUpdated checks an entry
     * against the item at that position before using it, so a stale position is never applied.
     */
    val taskIndexMap = LinkedHashMap<String?, Int>()
    val lazyDelegate = lazy { Any() }
    /**
     * Registered on BaseDownloadManager in bindViews and unregistered in both onDestroyView and
     * onDismiss.
     */
    val downloadListener = DownloadEventRouter(this)

    override fun getTheme() = R.style.TransParentDialogTheme

    override fun bindViews(view: View) {
        // Reset because the same dialog instance can bind a new view after an earlier one was
        // destroyed.
        isDestroyed = false
        PlayerReport.reportDialogShow()

        // Registered before the pageModel check, so it is registered even when the early return
        // below skips all view setup.
        BaseDownloadManager.registerListener(downloadListener)
        val swipePageModel = pageModel ?: return
        titleView = view.findViewById(R.id.tv_audio_List_title)
        countView = view.findViewById(R.id.tv_audio_list)
        sortButton = view.findViewById(R.id.btn_sort)
        downloadButton = view.findViewById(R.id.btn_download)
        backgroundImage = view.findViewById(R.id.audio_list_bg)
        emptyView = view.findViewById(R.id.emptyView)
        recyclerView = view.findViewById(R.id.audioRecyclerView)
        // Gives the sheet rounded top corners and square bottom corners. The outline comes from
        // the background and clipToOutline is set, so child views such as the blurred cover are
        // cut to the same corners.
        val container = view.findViewById<FrameLayout>(R.id.root_container)
        if (container != null) {
            val radius = container.resources.getDimension(com.transsion.base.widgets.R.dimen.dp_12)
            val shape = ShapeBuilder()
            shape.setTopLeftRadius(radius)
            shape.setTopRightRadius(radius)
            shape.setBottomLeftRadius(0f)
            shape.setBottomRightRadius(0f)
            val background = RoundedShapeDrawable(shape.build())
            background.setFillColorList(ColorStateList.valueOf(0))
            background.setTint(0)
            background.setOpacityLevel(1)
            container.background = background
            container.outlineProvider = ViewOutlineProvider.BACKGROUND
            container.clipToOutline = true
        }
        // Uses the thumbnail first, then the full url, then an empty string. Only null falls
        // through: an empty thumbnail string is kept and leads to the black fill below.
        val coverUrl = run { val currentSubject = swipePageModel.currentSubject()
            currentSubject?.cover?.thumbnail
        } ?: run { val currentSubject = swipePageModel.currentSubject()
            currentSubject?.cover?.url
        } ?: ""
        // With no cover, a flat black drawable fills the background; otherwise the cover is loaded
        // blurred.
        if (coverUrl.isEmpty()) {
            backgroundImage?.let { img ->
                context?.let { ctx ->
                    img.setImageDrawable(ColorDrawable(ContextCompat.getColor(ctx, ResR.color.black)))
                }
            }
        } else {
            backgroundImage?.let { img -> BlurImageLoader.loadImageDefaults(img, coverUrl, 12) }
        }
        val albumTitle = swipePageModel.currentSubject()?.belongToAlbum?.title
        // A null or empty album title leaves whatever text the layout already holds.
        if (!albumTitle.isNullOrEmpty()) {
            titleView?.setText(albumTitle)
        }
        // For example, soundNum 24 shows "24 Episodes", and a missing album or count shows "0
        // Episodes".
        countView?.let { view ->
            val nextButton = swipePageModel.currentSubject()
            val newCount = nextButton?.belongToAlbum?.soundNum ?: 0
            val value = "${newCount} Episodes"
            view.setText(value)
        }
        if (sortButton != null) {
            val listener: DialogClickListener = DialogClickListener(this, 1)
            sortButton!!.setOnClickListener(listener)
        }
        downloadButton?.setOnClickListener(ClickHandler(2, this, swipePageModel))
        val recyclerView = recyclerView
        if (recyclerView != null) {
            recyclerView.layoutManager = LinearLayoutManager(view.context)
        }
        val itemAnimator = recyclerView?.itemAnimator
        // Change animations are off and all durations are zero, so the frequent notifyItemChanged
        // and notifyDataSetChanged calls redraw rows in place without cross-fades or motion.
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator?.supportsChangeAnimations = false
            itemAnimator?.addDuration = 0L
            itemAnimator?.removeDuration = 0L
            itemAnimator?.changeDuration = 0L
            itemAnimator?.moveDuration = 0L
        }
        val adapter = AudioListAdapter(R.layout.item_audio_list, 0, null)
        adapter.setHasStableIds(true)
        this.adapter = adapter
        // The adapter gets its own list, but the PlayerSubject objects are the same as in
        // pageModel.subItems, so markSelected and later flag changes show through both.
        val copyOf = ArrayList(swipePageModel.subItems)
        this.markSelected(copyOf)
        adapter.setItems(copyOf)
        // The empty view is hidden only when there are items; an empty list leaves it as the
        // layout defines it.
        if (copyOf.isNotEmpty()) {
            emptyView?.let { nonNull -> AppUtils.setGone(nonNull) }
        }
        // Row taps and taps on audioPlayButton use the same listener class.
        adapter.setOnItemClickListener(AudioListClickListener(this))
        adapter.addChildClickViewIds(R.id.audioPlayButton)
        adapter.setOnItemChildClickListener(AudioListClickListener(this))
        // Items load automatically at the bottom. Fetching upward at the top is enabled only when
        // the page model reports earlier items, and both directions share PagingLoadListener.
        adapter.loadMoreModule.isEnableLoadMore = true
        adapter.loadMoreModule.isAutoLoadMore = true
        adapter.loadMoreModule.setOnLoadMoreListener(PagingLoadListener(this, swipePageModel))
        adapter.upFetchModule.isUpFetchEnable = swipePageModel.hasPrevMore
        adapter.upFetchModule.setOnUpFetchListener(PagingLoadListener(this, swipePageModel))
        recyclerView?.adapter = adapter
        // Finds the first selected row. For example, if only index 3 is selected, index becomes 3;
        // if no row is selected it stays -1 and no scroll happens.
        val iterator = adapter.getItems().withIndex().iterator()
        var index = -1
        while (true) {
            if (iterator.hasNext()) {
                val next = iterator.next()
                if (next.value.isSelected) {
                    index = next.index
                    break
                }
            } else {
                break
            }
        }
        if (index >= 0) {
            // Posted so the scroll runs after the RecyclerView has laid out with its new adapter.
            recyclerView?.post {
                // The selected row is pinned to the top edge.
                val list = recyclerView ?: return@post
                (list.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(index, 0) ?: list.scrollToPosition(index)
            }
        }
        // The reference is kept so that onDestroyView and onDismiss can remove this exact listener
        // from GlobalAudioPlayer.
        val playbackListenerLocal = PlaybackListener(this)
        this.playerListener = playbackListenerLocal
        GlobalAudioPlayer.setPlayerListener(playbackListenerLocal)
    }

    /**
     * Detaches the adapter and drops every view and model reference so the dialog does not hold
     * the old view tree. The download listener is removed after super returns.
     */
    override fun onDestroyView() {
        isDestroyed = true
        recyclerView?.adapter = null
        playerListener?.let { GlobalAudioPlayer.removePlayerListener(it) }
        playerListener = null
        pageModel = null
        onSubjectChanged = null
        onPlayingChanged = null
        adapter = null
        recyclerView = null
        emptyView = null
        titleView = null
        countView = null
        sortButton = null
        downloadButton = null
        backgroundImage = null
        playingSubjectId = null
        taskIndexMap.clear()
        super.onDestroyView()
        BaseDownloadManager.unregisterListener(downloadListener)
    }

    /**
     * Also removes both listeners here, so they are gone whichever of dismiss or view destruction
     * comes first. Removing the player listener twice is skipped because playerListener is nulled.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        BaseDownloadManager.unregisterListener(downloadListener)
        playerListener?.let { GlobalAudioPlayer.removePlayerListener(it) }
        playerListener = null
    }

    /**
     * Sizes the sheet from the screen height. For example, heightPixels 2400 gives a max height of
     * 2160 and a peek of 1440. A height of 0 leaves the behavior's sizes unchanged, but the
     * collapsed state is still set.
     */
    override fun onStart() {
        super.onStart()
        val basicDialog = dialog
        if (basicDialog is BottomSheetDialog) {
            val behavior = basicDialog.behavior
            val context = basicDialog.context
            // Display metrics are cached once and reused
            if (AppUtils.displayMetrics == null) {
                AppUtils.displayMetrics = context.resources.displayMetrics
            }
            val displayHeight = AppUtils.displayMetrics?.heightPixels ?: 0
            if (displayHeight > 0) {
                behavior.setMaxHeight((displayHeight * 0.9).toInt())
                behavior.setPeekHeight((displayHeight * 0.6).toInt())
            }
            behavior.setState(4) // BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    /**
     * Keeps the subjects whose id is not already in the adapter. Subjects with a null id are
     * always dropped, and repeats within newSubjects itself are not removed. For example, existing
     * {a, b} and new [b, null, c, c] give [c, c].
     */
    fun filterNewSubjects(newSubjects: List<PlayerSubject>): ArrayList<PlayerSubject> {
        val existingIds = adapter?.getItems()?.let { subjects ->
            val ids = ArrayList<String>()
            for (subject in subjects) {
                subject.subjectId?.let { id -> ids.add(id) }
            }
            ids.toHashSet()
        } ?: HashSet()
        val filtered = ArrayList<PlayerSubject>()
        val iterator = newSubjects.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            val string = next.subjectId
            if (string != null) {
                val duplicate = existingIds.contains(string)
                if (!duplicate) {
                    filtered.add(next)
                }
            }
        }
        return filtered
    }

    /**
     * Handles three cases. If the tapped subject is current and playing, every row loses isPlaying
     * and onPlayingChanged fires. If it is current but paused, only that row is marked playing and
     * onPlayingChanged fires. Any other subject is marked playing and handed to onSubjectChanged.
     * In every case the selection moves to the tapped row, and the whole list is redrawn.
     */
    fun togglePlay(adapter: AudioListAdapter, subject: PlayerSubject) {
        val currentPlayingId = GlobalAudioPlayer.currentItem?.subjectId
        val isPlaying = GlobalAudioPlayer.isPlaying()
        val isCurrentSubject = currentPlayingId == subject.subjectId
        if (isCurrentSubject && isPlaying) {
            this.playingSubjectId = null
            onPlayingChanged?.invoke()
            val iterator = adapter.getItems().iterator()
            while (iterator.hasNext()) {
                val next = iterator.next() as? PlayerSubject
                next?.isPlaying = false
            }
        } else if (isCurrentSubject) {
            this.playingSubjectId = subject.subjectId
            onPlayingChanged?.invoke()
            val iterator2 = adapter.getItems().iterator()
            while (iterator2.hasNext()) {
                val next2 = iterator2.next() as? PlayerSubject ?: continue
                next2.isPlaying = next2.subjectId == subject.subjectId
            }
        } else {
            this.playingSubjectId = subject.subjectId
            onSubjectChanged?.invoke(subject)
            val iterator3 = adapter.getItems().iterator()
            while (iterator3.hasNext()) {
                val next3 = iterator3.next() as? PlayerSubject ?: continue
                next3.isPlaying = next3.subjectId == subject.subjectId
            }
        }
        val selectionIterator = adapter.getItems().iterator()
        while (selectionIterator.hasNext()) {
            val next4 = selectionIterator.next() as? PlayerSubject ?: continue
            next4.isSelected = next4.subjectId == subject.subjectId
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * A true isFirst anchors on the first adapter item and asks with count 10 and offset 0;
     * otherwise it anchors on the last item with count 0 and offset 10. For example, a last item
     * "s9" gives (albumId, "s9", 0, 10). With no usable adapter id it falls back to the current
     * subject, and it returns without a request if the album id or anchor is null.
     * ListLoadCallback receives isFirst and the page model.
     */
    fun loadMoreSubjects(pageModel: SwipePageModel, isFirst: Boolean) {
        val albumId = pageModel.albumId() ?: return
        var referenceSubjectId: String? = null
        val items = adapter?.getItems()
        var subjectId: String? = null
        if (isFirst) {
            if (items != null) {
                val first = items.firstOrNull()
                subjectId = first?.subjectId
            }
        } else {
            if (items != null) {
                val last = items.lastOrNull()
                subjectId = last?.subjectId
            }
        }
        referenceSubjectId = subjectId
        if (referenceSubjectId == null) {
            referenceSubjectId = pageModel.currentSubject()?.subjectId
        }
        if (referenceSubjectId == null) return
        val count = if (isFirst) 10 else 0
        val offset = if (!isFirst) 10 else 0
        AudioDataProvider.getSoundListInAlbumWithRelativeSoundId(albumId, referenceSubjectId, count, offset, ListLoadCallback(this, isFirst, pageModel))
    }

    /**
     * The selection follows the page's current subject, while isPlaying follows the player's item
     * only while it is playing. For example, if the player is paused on the current subject, that
     * row is selected but not playing.
     */
    fun markSelected(subjects: ArrayList<PlayerSubject>) {
        val currentPlayingId = GlobalAudioPlayer.currentItem?.subjectId
        val isPlaying = GlobalAudioPlayer.isPlaying()
        val currentSubjectId = pageModel?.currentSubject()?.subjectId
        val iterator = subjects.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            next.isSelected = next.subjectId == currentSubjectId
            next.isPlaying = next.subjectId == currentPlayingId && isPlaying
        }
    }

    companion object {
        @JvmStatic
        fun updatePlayingState(dialog: AppAudioListDialog, force: Boolean) {
            val audioAdapter = dialog.adapter ?: return
            val currentPlayingId = GlobalAudioPlayer.currentItem?.subjectId
            val pendingPlayingId = dialog.playingSubjectId
            val changedPositions = LinkedHashSet<Int>()
            if (force) {
                dialog.playingSubjectId = null
            }
            for ((index, subject) in audioAdapter.getItems().withIndex()) {
                val isPlaying = subject.subjectId == currentPlayingId
                val isPending = pendingPlayingId != null && subject.subjectId == pendingPlayingId
                if (force) {
                    if (subject.isSelected != isPlaying || subject.isPlaying != isPlaying) {
                        subject.isSelected = isPlaying
                        subject.isPlaying = isPlaying
                        changedPositions.add(index)
                    }
                } else {
                    if (isPending) {
                        if (!subject.isSelected || !subject.isPlaying) {
                            subject.isSelected = true
                            subject.isPlaying = true
                            changedPositions.add(index)
                        }
                    } else if (subject.isPlaying) {
                        subject.isPlaying = false
                        changedPositions.add(index)
                    }
                }
            }
            for (position in changedPositions) {
                audioAdapter.notifyItemChanged(position)
            }
        }

        @JvmStatic
        fun onDownloadTaskUpdated(dialog: AppAudioListDialog, task: DownloadTaskBean) {
            val taskIndexMap = dialog.taskIndexMap
            var index = taskIndexMap[task.taskId] ?: -1
            if (dialog.adapter?.getItems()?.getOrNull(index)?.taskId != task.taskId) index = -1
            if (index < 0) {
                dialog.adapter?.getItems()?.withIndex()?.let { indexed ->
                    for ((position, subject) in indexed) {
                        if (subject.taskId == task.taskId) {
                            taskIndexMap[subject.taskId] = position
                            index = position
                        }
                    }
                }
            }
            if (index >= 0) {
                dialog.adapter?.getItems()?.let { items ->
                    val subject = items.getOrNull(index)
                    subject?.downloadStatus = task.status
                }
                dialog.adapter?.notifyItemChanged(index)
            }
        }

        @JvmStatic
        fun syncToPage(subjects: ArrayList<PlayerSubject>, pageModel: SwipePageModel) {
            val existingIds = HashSet<String?>()
            for (subject in pageModel.subItems) {
                existingIds.add(subject.subjectId)
            }
            val newOnly = ArrayList<PlayerSubject>()
            val iterator = subjects.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                val isAlreadyPresent = existingIds.contains(next.subjectId)
                if (!isAlreadyPresent) {
                    newOnly.add(next)
                }
            }
            pageModel.subItems.addAll(newOnly)
            val pageItems = pageModel.subItems
            if (pageItems.size > 1) {
                pageItems.sortBy { it: PlayerSubject ->
                    it.belongToAlbum?.ep ?: Int.MAX_VALUE
                }
            }
            val currentSubjectId = pageModel.currentSubject()?.subjectId
            if (currentSubjectId != null) {
                val indexOfFirst = pageModel.subItems.indexOfFirst { subject -> subject.subjectId == currentSubjectId }
                if (indexOfFirst >= 0) {
                    pageModel.curSubItemIndex = indexOfFirst
                }
            }
            val playbackItems = pageModel.subItems.map { pageSubject -> pageSubject.toPlaybackItem() }
            val globalViewModel = AppUtils2.getGlobalViewModel()
            globalViewModel.updateMediaList(playbackItems)
        }
    }
}
