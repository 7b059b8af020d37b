/*
 * Shows a list of ContentItem columns as rows with a cover, title, episode and play counts, up to
 * two program titles, a playing indicator and a favorite toggle, and it reports cover clicks and
 * browse exposures. Exposure reports come from two paths. One is each row attaching to the window,
 * through trackItemExposure. The other is the list settling after a scroll, through
 * trackVisibleExposures. Both are gated by trackingEnabled, deduplicated by item id in exposedIds,
 * and skipped for positions under a short suppression window. updateSelection and updateFavorite
 * change the shared selection and favorite state and refresh only the affected rows, suppressing
 * exposure on them for 300 ms. The visible-range checks and direct holder updates need the adapter
 * to be attached to a RecyclerView.
 */
package com.transsion.fm.radio.detail.adapter

import loadmore.LoadMoreSupport
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.transsion.fm.radio.detail.adapter.ContentItemAdapter as ItemAdapter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.base.common.data.bean.FavInfo
import com.transsion.base.deps.player.data.AudioDataPool
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.deps.player.data.SceneCacheData
import com.transsion.fm.radio.detail.R
import com.transsion.fm.radio.detail.model.ContentItem
import exposure.ExposureListener
import media.ImageHelper
import app.radio.report.RadioDetailReport
import app.utils.AppUtils
import app.utils.AppUtils2

/**
 * Passes the row layout and no initial data to ItemAdapter; items are supplied later through the
 * base adapter.
 */
class ColumnsAdapter() : ItemAdapter(R.layout.item_radio_detail_columns_list_v, null),
    ExposureListener, LoadMoreSupport {
    /**
     * Together with selectedItemId, decides the highlighted row: a row matches when any of its
     * sounds has this soundId, or when its id equals selectedItemId.
     */
    private var selectedSubjectId: String? = null
    private var selectedItemId: String? = null
    private var playing: Boolean = false
    /**
     * The JVM name is renamed because the generated setter would otherwise have the same signature
     * as the explicit setTrackingEnabled function below.
     */
    @set:JvmName("assignTrackingEnabled")
    var trackingEnabled = false
    /**
     * Set in onAttachedToRecyclerView and cleared only when the same RecyclerView detaches.
     */
    private var attachedRecyclerView: RecyclerView? = null
    /** The list this adapter is attached to, for posting work after layout; null while detached. */
    val contentView: View? get() = attachedRecyclerView
    /**
     * Ids that already produced a browse report; blank ids are never stored, so rows without an id
     * are reported every time.
     */
    private val exposedIds = mutableSetOf<String>()
    /**
     * Favorite state keyed by item id; it takes precedence over item.isFavorite when binding, when
     * handling the favorite payload and when toggling. Entries are only ever added within this
     * class.
     */
    val favoriteOverrides = mutableMapOf<String, Boolean>()
    /**
     * Maps an adapter position to the epoch-millisecond time until which exposure reports for that
     * position are skipped.
     */
    private val exposureSuppressUntil = mutableMapOf<Int, Long>()

    // Reports the items left on screen once scrolling settles
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                trackVisibleExposures()
            }
        }
    }

    init {
        // Reports a click only when the clicked view is the cover; convert routes cover taps to
        // this listener together with the position captured at bind time.
        setOnItemClickListener { _, v, pos ->
            val item = getItemOrNull(pos) ?: return@setOnItemClickListener
            if (v.id != R.id.iv_cover) return@setOnItemClickListener
            RadioDetailReport.reportClick(
                moduleName = "item",
                item = item,
                pageTabName = "columns",
                sceneType = "COLUMNS",
                position = pos,
                recommendBy = "1"
            )
        }
    }

    /**
     * Runs when a row attaches to the window. The row must have a valid position inside items,
     * tracking must be on, and the row must lie within the layout manager's visible range. For
     * example, with first=3 and last=7, a row at position 9 attached ahead of time is skipped.
     * Without a LinearLayoutManager, the range check is skipped altogether.
     */
    override fun trackItemExposure(holder: BaseViewHolder) {
        super.trackItemExposure(holder)
        val adapterPosition = holder.bindingAdapterPosition
        if (adapterPosition == RecyclerView.NO_POSITION) return
        if (adapterPosition !in items.indices) return
        if (!trackingEnabled) return
        val view = attachedRecyclerView
        val layoutManager = view?.layoutManager as? LinearLayoutManager
        if (layoutManager != null) {
            val first = layoutManager.findFirstVisibleItemPosition()
            val last = layoutManager.findLastVisibleItemPosition()
            if (first != RecyclerView.NO_POSITION && last != RecyclerView.NO_POSITION && (adapterPosition < first || adapterPosition > last)) {
                return
            }
        }
        if (isExposureSuppressed(adapterPosition)) return
        val item = items.getOrNull(adapterPosition) ?: return
        val id = item.id
        // Set.add returns false for an id seen before, so a duplicate stops here; a blank id skips
        // the dedupe and is always reported.
        if (!id.isNullOrBlank() && !exposedIds.add(id)) return
        RadioDetailReport.reportBrowse(
            item = item,
            pageTabName = "columns",
            sceneType = "COLUMNS",
            position = adapterPosition,
            recommendBy = "1",
            subjectId = item.entranceSubjectId
        )
    }

    /**
     * Builds one album SceneCacheData per item, with one PlayerSubject per sound. An item with
     * null sounds gets an empty subject list. The result replaces the shared
     * AudioDataPool-independent global list in AppUtils2.
     */
    fun buildPlayerList() {
        val sceneList = items.mapTo(ArrayList()) { item ->
            SceneCacheData(
                id = item.id,
                playerSubjects = ArrayList(),
                isAlbum = true,
                "",
            ).apply {
                item.sounds?.forEach { entry ->
                    playerSubjects.add(
                        PlayerSubject().apply {
                            subjectId = entry.soundId
                            title = entry.title
                            subjectType = entry.soundType
                        }
                    )
                }
            }
        }
        AppUtils2.radioDetailColumnsList = ArrayList<Any?>(sceneList)
    }

    /**
     * Walks the whole visible range once, for example after the scroll listener sees the list go
     * idle. It returns early when tracking is off, when the list is detached or not shown, or when
     * the layout manager is not linear.
     */
    fun trackVisibleExposures() {
        if (!trackingEnabled) return
        val rv = attachedRecyclerView ?: return
        if (!rv.isShown) return
        val layoutManager = rv.layoutManager as? LinearLayoutManager ?: return
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        // Guards against an empty range or an inverted one, which would otherwise make first..last
        // iterate nothing or stray outside the list.
        if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION || first > last) return
        for (position in first..last) {
            if (position !in items.indices) continue
            if (isExposureSuppressed(position)) continue
            val item = items.getOrNull(position) ?: continue
            val id = item.id
            // Same rule as trackItemExposure, written the other way round: report when the id is
            // blank, or when this is its first report.
            if (id.isNullOrBlank() || exposedIds.add(id)) {
                RadioDetailReport.reportBrowse(
                    item = item,
                    pageTabName = "columns",
                    sceneType = "COLUMNS",
                    position = position,
                    recommendBy = "1",
                )
            }
        }
    }

    fun setTrackingEnabled(enabled: Boolean) {
        trackingEnabled = enabled
    }

    /**
     * Expired entries are removed lazily, on the first check after their deadline passes.
     */
    private fun isExposureSuppressed(position: Int): Boolean {
        val until = exposureSuppressUntil[position] ?: return false
        if (until > System.currentTimeMillis()) return true
        exposureSuppressUntil.remove(position)
        return false
    }

    /**
     * All given positions share one deadline 300 ms from now; negative positions, such as the -1
     * passed by updateSelection when no row matched, are ignored.
     */
    private fun suppressExposure(vararg positions: Int) {
        val until = System.currentTimeMillis() + 300L
        positions.forEach { position ->
            if (position >= 0) {
                exposureSuppressUntil[position] = until
            }
        }
    }

    /**
     * Drops remembered ids that are absent from the given list, so those items are reported again
     * if they come back later. When nothing has been reported yet, building the id set is skipped.
     */
    fun retainExposedIds(list: List<ContentItem>) {
        if (exposedIds.isEmpty()) {
            return
        }
        val ids = list.mapNotNull { it.id.takeIf { id -> id.isNotBlank() } }.toSet()
        exposedIds.retainAll(ids)
    }

    /**
     * Records the override and updates the matching AudioDataPool subject even when no row has
     * targetId. Every row with that id is then updated, not only the first.
     */
    fun updateFavorite(targetId: String, favorite: Boolean) {
        val matchedIndices = items
            .mapIndexedNotNull { index, item ->
                if (item.id == targetId) {
                    index
                } else {
                    null
                }
            }
        val existingItem = matchedIndices.firstOrNull()?.let { items.getOrNull(it) }
        val resolvedFavorite = favorite
        favoriteOverrides[targetId] = resolvedFavorite

        AudioDataPool.findSubject(targetId)?.let { subject ->
            subject.favInfo = (subject.favInfo ?: FavInfo(null, null, null)).apply {
                hasFavorite = resolvedFavorite
            }
            AudioDataPool.updateSound(subject)
        }

        if (matchedIndices.isEmpty()) {
            return
        }

        val favoriteRes = if (resolvedFavorite) {
            com.transsion.baseui.resource.R.drawable.ic_favorite_select
        } else {
            com.transsion.baseui.resource.R.drawable.ic_favorite_unselect
        }
        matchedIndices.forEach { itemIndex ->
            val item = items.getOrNull(itemIndex)
            if (item != null) {
                // Mutates the subject's FavInfo in place, creating one with null fields when it is
                // missing.
                item.subject?.favInfo = (item.subject?.favInfo ?: FavInfo(null, null, null)).apply {
                    hasFavorite = resolvedFavorite
                }
                if (item.isFavorite != resolvedFavorite) {
                    // Replaces the row with a copy only when the flag actually differs, which
                    // keeps the item identity for rows that already agree.
                    items[itemIndex] = item.copy(isFavorite = resolvedFavorite)
                }
            }
            // A bound holder gets its icon swapped directly. Otherwise a payload notify lets
            // convertPayloads redraw just the icon when the row is next bound.
            val holder =
                attachedRecyclerView?.findViewHolderForAdapterPosition(itemIndex) as? BaseViewHolder
            if (holder != null) {
                holder.setImageResource(R.id.iv_favorite, favoriteRes)
            } else {
                notifyItemChanged(itemIndex, "payload_favorite")
            }
        }
        suppressExposure(*matchedIndices.toIntArray())
    }


    /**
     * Does nothing when all three values are unchanged. The old row is found with the previous
     * selection before the fields are overwritten. Only the last matching index is refreshed on
     * each side. For example, moving playback from row 2 to row 5 notifies both rows and
     * suppresses exposure on 2 and 5.
     */
    fun updateSelection(subjectId: String?, itemId: String?, isPlaying: Boolean) {
        if (subjectId == selectedSubjectId && itemId == selectedItemId && isPlaying == playing) {
            return
        }

        val oldIndexes = items.mapIndexedNotNull { index, item ->
            val inSelectedSounds = item.sounds?.any { sound -> sound.soundId == selectedSubjectId } == true
            if (inSelectedSounds || item.id == selectedItemId) {
                index
            } else {
                null
            }
        }

        val oldIndex = oldIndexes.lastOrNull()

        if (oldIndex != null && oldIndex >= 0) {
            notifyItemChanged(oldIndex)
        }

        selectedSubjectId = subjectId
        selectedItemId = itemId
        playing = isPlaying

        val newIndexes = items.mapIndexedNotNull { index, item ->
            val inSelectedSounds = item.sounds?.any { sound -> sound.soundId == selectedSubjectId } == true
            if (inSelectedSounds || item.id == selectedItemId) {
                index
            } else {
                null
            }
        }

        val newIndex = newIndexes.lastOrNull()
        suppressExposure(oldIndex ?: -1, newIndex ?: -1)
        // When a play/pause toggle keeps the same row, the earlier notify is enough, because the
        // rebind it schedules reads the updated fields.
        if (newIndex != null && newIndex >= 0 && newIndex != oldIndex) {  // 避免重复刷新
            notifyItemChanged(newIndex)
        }
    }

    /**
     * The position is read once at bind time and captured by the cover click handler below.
     */
    override fun convert(holder: BaseViewHolder, item: Any) {
        val column = item as ContentItem
        val position = holder.bindingAdapterPosition
        holder.setText(R.id.tv_title, column.title)
        //封面
        val imageView = holder.getView<ImageView>(R.id.iv_cover)
        // The placeholder is set first, so a recycled view never keeps the previous cover,
        // including when coverUrl is blank.
        imageView.setImageResource(com.transsion.baseui.resource.R.drawable.ic_cover_placeholder)
        val coverUrl = column.coverUrl
        if (coverUrl.isNotBlank()) {
            ImageHelper.createBlurHashHelper(holder.itemView.context).apply {
                url = coverUrl
                placeholderRes = com.transsion.baseui.resource.R.drawable.ic_cover_placeholder
            }.load2(imageView)
        }
        imageView.setOnClickListener {
            getOnItemClickListener()?.onItemClick(this, it, position)
        }

        //集数，播放量
        val episodeCountText = column.soundNum?.toString().orEmpty()
        val play = AppUtils.formatCountText(column.playCount, "")
        // Joins the formatted count with its unit only when hasUnit is true, so a count without a
        // unit is shown bare.
        val playCount = "${play.count}${if (play.hasUnit) play.unit else ""}"
        // A null soundNum gives an empty string, which hides the episode block.
        val episodeVisible = episodeCountText.isNotBlank()
        val playVisible = playCount.isNotBlank()
        val durationText = holder.getView<TextView>(R.id.tv_duration_value)
        val playCountText = holder.getView<TextView>(R.id.tv_play_count_value)
        if (playVisible) {
            playCountText.text = playCount
            holder.getView<View>(R.id.layout_play_count).visibility = View.VISIBLE
        } else {
            holder.getView<View>(R.id.layout_play_count).visibility = View.GONE
        }
        if (episodeVisible) {
            durationText.text = episodeCountText
            holder.getView<View>(R.id.layout_duration).visibility = View.VISIBLE
        } else {
            holder.getView<View>(R.id.layout_duration).visibility = View.GONE
        }

        //选择
        val isPlayingItem = column.sounds?.any { sound -> sound.soundId == selectedSubjectId } == true || column.id == selectedItemId
        val titleColorRes = if (isPlayingItem) {
            com.transsion.baseui.resource.R.color.brand
        } else {
            com.transsion.baseui.resource.R.color.white_100
        }
        holder.setTextColor(R.id.tv_title, holder.itemView.context.getColor(titleColorRes))
        val playIcon = holder.getView<ImageView>(R.id.iv_play)
        val playBgIcon = holder.getView<ImageView>(R.id.iv_play_bg)
        val playGifIcon = holder.getView<ImageView>(R.id.iv_play_gif)
        // The animated indicator shows only for the highlighted row while playing. Otherwise both
        // image views have their Glide requests cleared, so a recycled view does not keep
        // animating or show a stale image.
        if (isPlayingItem && playing) {
            playBgIcon.visibility = View.VISIBLE
            playIcon.visibility = View.GONE
            playGifIcon.visibility = View.VISIBLE
            Glide.with(playGifIcon).asGif().load(R.drawable.radio_detail_ic_list_playing)
                .into(playGifIcon)
        } else {
            playBgIcon.visibility = View.GONE
            playGifIcon.visibility = View.GONE
            Glide.with(playGifIcon).clear(playGifIcon)
            playIcon.visibility = View.VISIBLE
            Glide.with(playIcon).clear(playIcon)
            playIcon.setImageResource(R.drawable.ic_radio_play)
        }

        //收藏
        val isFavorite = favoriteOverrides[column.id] ?: column.isFavorite
        val favoriteRes = if (isFavorite) {
            com.transsion.baseui.resource.R.drawable.ic_favorite_select
        } else {
            com.transsion.baseui.resource.R.drawable.ic_favorite_unselect
        }
        holder.setImageResource(R.id.iv_favorite, favoriteRes)
        holder.getView<ImageView>(R.id.iv_favorite).setOnClickListener {
            // Ignores taps on a row that no longer has an adapter position, for example one being
            // removed.
            if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            // Reads the current override at click time rather than the value bound earlier, so
            // repeated taps keep toggling.
            val targetFavorite = !(favoriteOverrides[column.id] ?: column.isFavorite)
            updateFavorite(column.id, targetFavorite)
        }

        //时间节目单
        val programs = holder.getView<LinearLayout>(R.id.ll_sounds)
        val program01 = holder.getView<TextView>(R.id.tv_program_01)
        val program02 = holder.getView<TextView>(R.id.tv_program_02)
        val sounds = column.sounds
        // Null or empty sounds hide the program block; otherwise at most the first two titles are
        // shown, and a missing second one hides its text view.
        if (sounds != null) {
            if (sounds.isEmpty()) {
                programs.visibility = View.GONE
            } else {
                programs.visibility = View.VISIBLE
                val first = sounds.getOrNull(0)
                if (first != null) {
                    program01.visibility = View.VISIBLE
                    program01.text = first.title
                } else {
                    program01.visibility = View.GONE
                }
                val second = sounds.getOrNull(1)
                if (second != null) {
                    program02.visibility = View.VISIBLE
                    program02.text = second.title
                } else {
                    program02.visibility = View.GONE
                }
            }
        } else {
            programs.visibility = View.GONE
        }

    }

    /**
     * Handles only the favorite payload, redrawing just the icon with the same override-first rule
     * as convert; any other payload goes to the base adapter.
     */
    override fun convertPayloads(holder: BaseViewHolder, item: Any, payloads: MutableList<Any?>) {
        val column = item as ContentItem
        if (payloads.contains("payload_favorite")) {
            val isFavorite = favoriteOverrides[column.id] ?: column.isFavorite
            val favoriteRes = if (isFavorite) {
                com.transsion.baseui.resource.R.drawable.ic_favorite_select
            } else {
                com.transsion.baseui.resource.R.drawable.ic_favorite_unselect
            }
            holder.setImageResource(R.id.iv_favorite, favoriteRes)
            return
        }
        super.convertPayloads(holder, column, payloads)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.attachedRecyclerView = recyclerView
        // The scroll listener is added on attach and removed on detach, so at most one
        // registration exists per attached list.
        recyclerView.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Detaching from a different RecyclerView leaves the current reference and listener
        // untouched.
        if (this.attachedRecyclerView === recyclerView) {
            recyclerView.removeOnScrollListener(scrollListener)
            this.attachedRecyclerView = null
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        trackItemExposure(holder)
    }

    /**
     * Clears suppression for the row's position, so a row that later attaches there is not skipped
     * because of an earlier window.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val position = holder.bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) {
            exposureSuppressUntil.remove(position)
        }
    }
}
