/*
 * Renders highlight rows (cover, title, duration, play count, play indicator and favorite icon)
 * and reports row exposure to ContentReporter, sending each non-blank item id at most once until
 * it is pruned. Exposure reaches reportExposure from onViewAttachedToWindow for single rows, and
 * reportVisibleExposure sweeps the whole visible range. Both skip positions under a short cooldown
 * and ids already in reportedIds. updateSelection and updateFavorite change the shared selection
 * and favorite state, rebind the affected rows and start a cooldown on them. recyclerView is held
 * only between attach and detach, and the visible-range checks and in-place icon updates need it.
 */
package com.transsion.fm.radio.detail.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import click.ViewClickHandler
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.base.common.data.bean.FavInfo
import com.transsion.base.deps.player.data.PlayerSubjectStore
import com.transsion.baseui.resource.R
import com.transsion.fm.radio.detail.model.ContentItem
import imageext.ImageRequests
import loadmore.LoadMoreSupport
import quickadapter.QuickListAdapter
import report.ContentReporter

import java.util.LinkedHashMap
import java.util.LinkedHashSet

class HighlightsAdapter : QuickListAdapter<ContentItem>(
    com.transsion.fm.radio.detail.R.layout.item_radio_detail_highlights_list, null
), LoadMoreSupport {

    var contentTitle: String? = null
    /**
     * Id of the row drawn as selected; convert compares it only against non-blank item ids, so a
     * blank id never matches.
     */
    var selectedId: String? = null
    /**
     * When true, the selected row shows the animated playing GIF instead of the static play icon.
     */
    var playing = false
    /**
     * Master switch for exposure: while false, neither reportExposure nor reportVisibleExposure
     * sends anything.
     */
    var exposureTracking = false
    var recyclerView: RecyclerView? = null

    /**
     * Non-blank ids already reported; pruneReportedIds trims it to ids still present in a given
     * list.
     */
    val reportedIds = LinkedHashSet<String>()
    /**
     * Favorite state set through updateFavorite, keyed by item id; during binding it takes
     * precedence over item.isFavorite.
     */
    val favoriteOverrides = LinkedHashMap<String, Boolean>()

    // Position -> time (ms) until which exposure reports for it are suppressed
    val exposureCooldowns = LinkedHashMap<Int, Long>()
    /**
     * Added to the RecyclerView in onAttachedToRecyclerView and removed in
     * onDetachedFromRecyclerView.
     */
    val scrollListener = androidx.recyclerview.widget.ListScrollListener(this, 6)

    init {
        clickListener = com.google.android.exoplayer2.MultiCallback(this, 23)
    }

    /**
     * Checks run in order: the tracking switch and a valid in-range position, then the visible
     * range when the layout manager is a LinearLayoutManager (other layout managers skip this
     * check), then the cooldown, then the id. For example, with first=2 and last=5, a holder
     * attached at position 7 returns without reporting.
     */
    override fun reportExposure(holder: BaseViewHolder) {
        super.reportExposure(holder)
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION || position !in data.indices || !exposureTracking) return
        val recycler = recyclerView
        if (recycler != null) {
            val layoutManager = recycler.layoutManager as? LinearLayoutManager
            if (layoutManager != null) {
                val first = layoutManager.findFirstVisibleItemPosition()
                val last = layoutManager.findLastVisibleItemPosition()
                if (first != RecyclerView.NO_POSITION && last != RecyclerView.NO_POSITION && position !in first..last) {
                    return
                }
            }
        }
        if (isExposureSuppressed(position)) return
        val item = data[position]
        // add returns false for an id already in the set, so a repeat stops here; blank ids skip
        // the set and are reported on every attach.
        if (item.id.isNotBlank() && !reportedIds.add(item.id)) return
        ContentReporter.reportShow(
            item,
            "highlights",
            "HIGHLIGHTS",
            position,
            "1"
        )
    }

    /**
     * Reports every visible row in one pass, for moments when no attach events fire; it requires
     * tracking on, an attached RecyclerView that is shown, and a LinearLayoutManager.
     */
    fun reportVisibleExposure() {
        if (!exposureTracking) return
        val recycler = recyclerView ?: return
        if (!recycler.isShown) return
        val layoutManager = recycler.layoutManager as? LinearLayoutManager ?: return
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        // Either bound being NO_POSITION, or an inverted range, means nothing is laid out to
        // report.
        if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION || first > last) return
        for (position in first..last) {
            if (position !in data.indices || isExposureSuppressed(position)) continue
            val item = data[position]
            // Same rule as reportExposure in positive form: a blank id always reports, and a
            // non-blank id reports only when it is newly added.
            if (item.id.isBlank() || reportedIds.add(item.id)) {
                ContentReporter.reportShow(
                    item,
                    "highlights",
                    "HIGHLIGHTS",
                    position,
                    "1"
                )
            }
        }
    }

    /**
     * Returns true while the stored deadline is still in the future; an expired entry is removed
     * during this lookup, so later checks for that position find nothing.
     */
    fun isExposureSuppressed(position: Int): Boolean {
        val until = exposureCooldowns[position]
        if (until != null) {
            if (until > System.currentTimeMillis()) {
                return true
            }
            exposureCooldowns.remove(position)
        }
        return false
    }

    /** Suppresses exposure reports for the given positions for 300 ms. */
    fun markExposureCooldown(vararg positions: Int) {
        // For example, a call at 1000 ms suppresses the given positions until 1300 ms; calling it
        // again on a position moves its deadline forward.
        val until = System.currentTimeMillis() + 300
        for (position in positions) {
            // Negative values, such as the -1 that updateSelection passes for a missing row, are
            // ignored.
            if (position >= 0) {
                exposureCooldowns[position] = until
            }
        }
    }

    /**
     * Ids absent from items are dropped, so such an item can be reported again if it returns; ids
     * still present stay blocked.
     */
    fun pruneReportedIds(items: List<ContentItem>) {
        if (reportedIds.isEmpty()) return
        reportedIds.retainAll(items.mapNotNull { item -> item.id.takeIf { it.isNotBlank() } }.toSet())
    }

    /**
     * Records the override and updates the stored PlayerSubjectStore subject even when targetId is
     * not in this list. Each matching row then gets its subject's favInfo set, gets its item
     * replaced by a copy when isFavorite differs, and has its icon refreshed.
     */
    fun updateFavorite(targetId: String, favorite: Boolean) {
        val indices = data.mapIndexedNotNull { index, item ->
            index.takeIf { item.id == targetId }
        }
        val item = indices.firstOrNull()?.let { data.getOrNull(it) }
        favoriteOverrides[targetId] = favorite
        // A subject without favInfo gets a new FavInfo with null fields before hasFavorite is set.
        PlayerSubjectStore.find(targetId)?.let { subject ->
            val info = subject.favInfo ?: FavInfo(null, null, null)
            info.hasFavorite = favorite
            subject.favInfo = info
            PlayerSubjectStore.save(subject)
        }
        // With no matching rows, nothing is redrawn and no cooldown is set.
        if (indices.isEmpty()) return
        val favoriteIcon = if (favorite) R.drawable.ic_favorite_select else R.drawable.ic_favorite_unselect
        indices.forEach { index ->
            val currentItem = data.getOrNull(index)
            if (currentItem != null) {
                val subject = currentItem.subject
                if (subject != null) {
                    val info = subject.favInfo ?: FavInfo(null, null, null)
                    info.hasFavorite = favorite
                    subject.favInfo = info
                }
                if (currentItem.isFavorite != favorite) {
                    // Replaces the list element without a notify; the icon is refreshed just
                    // below.
                    data[index] = currentItem.copy(isFavorite = favorite)
                }
            }
            // A holder currently bound at index is changed in place; otherwise notifyItemChanged
            // with PAYLOAD_FAVORITE lets convertPayloads swap only the icon.
            val holder = recyclerView?.findViewHolderForAdapterPosition(index) as? BaseViewHolder
            if (holder != null) {
                holder.setImageResource(
                    com.transsion.fm.radio.detail.R.id.iv_favorite,
                    favoriteIcon
                )
            } else {
                notifyItemChanged(index, PAYLOAD_FAVORITE)
            }
        }
        markExposureCooldown(*indices.toIntArray())
    }

    /**
     * The previous row is found from the stored selectedId, not from a parameter. For example, if
     * selection moves from the row at 3 to the row at 5, both rows get a 300 ms cooldown and
     * notifyItemChanged.
     */
    fun updateSelection(newId: String?, oldId: String?, newPlaying: Boolean) {
        val prevId = selectedId
        val prevPlaying = playing
        selectedId = newId
        playing = newPlaying
        // -1 when there was no previous id or it is no longer in data.
        val oldIndex = prevId?.let { id ->
            data.indexOfFirst { item -> item.id == id }.takeIf { index -> index in data.indices }
        } ?: -1
        val newIndex = newId?.let { id ->
            data.indexOfFirst { item -> item.id == id }
        } ?: -1
        markExposureCooldown(oldIndex, newIndex)
        if (oldIndex != -1) notifyItemChanged(oldIndex)
        // The new row is rebound only if it differs from the old row or the playing flag changed;
        // if it is the old row with playing unchanged, the previous line already rebound it.
        if (newIndex != -1 && (newIndex != oldIndex || prevPlaying != newPlaying)) notifyItemChanged(newIndex)
    }

    override fun convert(holder: BaseViewHolder, item: ContentItem) {
        holder.setText(com.transsion.fm.radio.detail.R.id.tv_title, item.title)
        val coverView = holder.getView<ImageView>(com.transsion.fm.radio.detail.R.id.iv_cover)
        // The placeholder is set first so a recycled view never keeps the previous row's cover; it
        // stays when coverUrl is blank.
        coverView.setImageResource(R.drawable.ic_cover_placeholder)
        val coverUrl = item.coverUrl
        if (coverUrl.isNotBlank()) {
            val request = ImageRequests.with(holder.itemView.context)
            request.url = coverUrl
            request.placeholder = R.drawable.ic_cover_placeholder
            request.into(coverView)
        }
        val durationText = item.duration
        val playCountText = item.playCount
        val noDuration = durationText.isBlank()
        val noPlayCount = playCountText.isBlank()
        val durationView = holder.getView<TextView>(com.transsion.fm.radio.detail.R.id.tv_duration_value)
        val playCountView = holder.getView<TextView>(com.transsion.fm.radio.detail.R.id.tv_play_count_value)
        // A blank value hides its own block; layout_meta below is hidden only when both are blank.
        // For example, duration "12:30" with a blank play count shows just the duration block.
        if (noDuration) {
            holder.getView<View>(com.transsion.fm.radio.detail.R.id.layout_duration).visibility = View.GONE
        } else {
            durationView.text = durationText
            holder.getView<View>(com.transsion.fm.radio.detail.R.id.layout_duration).visibility = View.VISIBLE
        }
        if (noPlayCount) {
            holder.getView<View>(com.transsion.fm.radio.detail.R.id.layout_play_count).visibility = View.GONE
        } else {
            playCountView.text = playCountText
            holder.getView<View>(com.transsion.fm.radio.detail.R.id.layout_play_count).visibility = View.VISIBLE
        }
        holder.getView<View>(com.transsion.fm.radio.detail.R.id.layout_meta).visibility =
            if (noDuration && noPlayCount) View.GONE else View.VISIBLE
        // The selected row's title uses the brand color, and all other rows use white_100.
        val isSelected = item.id.isNotBlank() && item.id == selectedId
        holder.setTextColor(
            com.transsion.fm.radio.detail.R.id.tv_title,
            holder.itemView.context.getColor(
                if (isSelected) R.color.brand
                else R.color.white_100
            )
        )
        val playIconView = holder.getView<ImageView>(com.transsion.fm.radio.detail.R.id.iv_play)
        val playBgView = holder.getView<ImageView>(com.transsion.fm.radio.detail.R.id.iv_play_bg)
        val playingView = holder.getView<ImageView>(com.transsion.fm.radio.detail.R.id.iv_play_gif)
        // Selected and playing shows the GIF over its background. Otherwise both Glide targets are
        // cleared, so a recycled view stops any animation and no pending load lands on it.
        if (playing && item.id.isNotBlank() && item.id == selectedId) {
            playBgView.visibility = View.VISIBLE
            playIconView.visibility = View.GONE
            playingView.visibility = View.VISIBLE
            Glide.with(playingView).asGif().load(R.drawable.ic_media_playing).into(playingView)
        } else {
            playBgView.visibility = View.GONE
            playingView.visibility = View.GONE
            Glide.with(playingView).clear(playingView)
            playIconView.visibility = View.VISIBLE
            Glide.with(playIconView).clear(playIconView)
            playIconView.setImageResource(com.transsion.fm.radio.detail.R.drawable.ic_radio_play)
        }
        holder.setImageResource(
            com.transsion.fm.radio.detail.R.id.iv_favorite,
            if (favoriteOverrides[item.id] ?: item.isFavorite) {
                R.drawable.ic_favorite_select
            } else {
                R.drawable.ic_favorite_unselect
            }
        )
        // The listener is rebuilt on every bind so it carries the item currently shown by this
        // holder.
        holder.getView<ImageView>(com.transsion.fm.radio.detail.R.id.iv_favorite)
            .setOnClickListener(ViewClickHandler(holder, 7, this, item))
    }

    /**
     * A favorite payload updates only the icon, using the same override rule as convert; any other
     * payload goes to the default handling.
     */
    override fun convertPayloads(holder: BaseViewHolder, item: ContentItem, payloads: MutableList<Any>) {
        if (payloads.contains(PAYLOAD_FAVORITE)) {
            val isFavorite = favoriteOverrides[item.id] ?: item.isFavorite
            holder.setImageResource(
                com.transsion.fm.radio.detail.R.id.iv_favorite,
                if (isFavorite) R.drawable.ic_favorite_select else R.drawable.ic_favorite_unselect
            )
        } else {
            super.convertPayloads(holder, item, payloads)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        boundRecyclerView = null
        // Only the RecyclerView recorded at attach loses the listener and the reference; detaching
        // from a different one leaves them in place.
        if (this.recyclerView === recyclerView) {
            recyclerView.removeOnScrollListener(scrollListener)
            this.recyclerView = null
        }
    }

    /**
     * Each time a row attaches to the window, it is offered for exposure reporting.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        reportExposure(holder as BaseViewHolder)
    }

    /**
     * Dropping the cooldown on detach lets a row that scrolls back in be checked immediately,
     * although reportedIds still blocks ids already reported.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        holder as BaseViewHolder
        super.onViewDetachedFromWindow(holder)
        val position = holder.bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) {
            exposureCooldowns.remove(position)
        }
    }

    companion object {
        /**
         * Payload marker that limits a rebind to the favorite icon.
         */
        private const val PAYLOAD_FAVORITE = "payload_favorite"
    }
}
