/*
 * Binds highlight rows made of a cover and a play indicator. It reports browse exposure with the
 * same steps as the column list: a visible attach or reportVisibleItems, then reportExposure with
 * its enabled flag, quiet time, per-position cooldowns and once-per-id set. setPlayingState tracks
 * only the playing item id and the play flag. It puts the old and new rows on a 300 ms cooldown
 * through setSuppressedPositions and redraws them, and convert reads the same two fields to show
 * either the GIF or the play icon.
 */
package app.radio.related

import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ListScrollListener
import quickadapter.QuickListAdapter as ItemAdapter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.fm.radio.detail.R
import com.transsion.fm.radio.detail.model.ContentItem
import media.ImageHelper
import app.dispatch4.ActionHandler
import app.radio.report.RadioDetailReport

class HighlightsAdapter :
    ItemAdapter<ContentItem>(
        R.layout.item_highlights_content,
        null
    ) {

    var playingItemId: String? = null
    var playingSoundId: String? = null
    var playing = false
    var exposureEnabled = false
    var recyclerView: RecyclerView? = null
    /**
     * Wall-clock time in milliseconds before which reportExposure reports nothing; nothing in this
     * class sets it, so it stays 0 unless assigned from outside.
     */
    var suppressExposureUntil: Long = 0L
    /**
     * Maps a position to the end time of its cooldown; filled by setSuppressedPositions and
     * cleared on expiry or window detach.
     */
    val exposureTimes = mutableMapOf<Int, Long>()
    val reportedIds = LinkedHashSet<String>()
    val visibleRect = Rect()
    val scrollListener = ListScrollListener(this, 16)

    init {
        clickListener = ActionHandler(this, 8)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        if (!isViewVisible(holder.itemView)) {
            return
        }
        reportExposure(position)
    }

    fun isViewVisible(view: View): Boolean {
        if (!view.isShown) {
            return false
        }
        // A zero-size global rect counts as hidden, and the local rect is tried as a fallback.
        if (view.getGlobalVisibleRect(visibleRect) && visibleRect.height() > 0 && visibleRect.width() > 0) {
            return true
        }
        if (view.getLocalVisibleRect(visibleRect) && visibleRect.height() > 0 && visibleRect.width() > 0) {
            return true
        }
        return false
    }

    fun reportExposure(position: Int) {
        if (!exposureEnabled) {
            return
        }
        if (position == RecyclerView.NO_POSITION || position >= data.size) {
            return
        }
        if (System.currentTimeMillis() < suppressExposureUntil) {
            return
        }
        // Example: setSuppressedPositions at t=1000 stores 1300. An exposure at t=1200 is skipped;
        // at t=1400 the entry is removed and the row is reported if its id is new.
        val until = exposureTimes[position]
        if (until != null) {
            if (until > System.currentTimeMillis()) {
                return
            }
            exposureTimes.remove(position)
        }
        val item = data[position]
        val id = item.id
        // Each non-blank id is reported only once
        if (!id.isNullOrBlank() && !reportedIds.add(id)) {
            return
        }
        RadioDetailReport.reportBrowse(
            item = item,
            pageTabName = "overview",
            sceneType = "HIGHLIGHTS",
            position = position,
            recommendBy = "1"
        )
    }

    fun reportVisibleItems() {
        if (!exposureEnabled) {
            return
        }
        val rv = recyclerView ?: return
        if (!rv.isShown) {
            return
        }
        val childCount = rv.childCount
        if (childCount == 0) {
            return
        }
        for (i in 0 until childCount) {
            val child = rv.getChildAt(i) ?: continue
            if (!isViewVisible(child)) {
                continue
            }
            // NO_POSITION from a child being removed is dropped by reportExposure.
            val position = rv.getChildAdapterPosition(child)
            reportExposure(position)
        }
    }

    // Rows redrawn for a state change are not reported for a short while
    fun setSuppressedPositions(vararg positions: Int) {
        // Negative positions, such as -1 from an indexOfFirst miss, are skipped.
        val until = System.currentTimeMillis() + 300
        positions.forEach { position ->
            if (position >= 0) {
                exposureTimes[position] = until
            }
        }
    }

    fun setPlayingState(itemId: String?, soundId: String?, isPlaying: Boolean) {
        val oldItemId = playingItemId
        val oldPlaying = playing
        playingItemId = itemId
        playing = isPlaying

        // indexOfFirst picks the first row with the id; a null id or no match gives -1.
        val oldIndex = oldItemId?.let { id -> data.indexOfFirst { it.id == id } } ?: -1
        val newIndex = itemId?.let { id -> data.indexOfFirst { it.id == id } } ?: -1
        setSuppressedPositions(oldIndex, newIndex)

        if (oldIndex >= 0) {
            notifyItemChanged(oldIndex)
        }
        // Example: old row 2 and new row 5 redraws both. The same row with the flag changed is
        // redrawn twice. The same row with the same flag is redrawn once, through oldIndex.
        if (newIndex >= 0 && (newIndex != oldIndex || oldPlaying != isPlaying)) {
            notifyItemChanged(newIndex)
        }
    }

    override fun convert(holder: BaseViewHolder, item: ContentItem) {
        holder.setText(R.id.tv_title, item.title)

        val coverView = holder.getView<ImageView>(R.id.iv_cover)
        // Set first so a recycled view never shows the previous cover; a blank url leaves the
        // placeholder in place.
        coverView.setImageResource(com.transsion.baseui.resource.R.drawable.ic_cover_placeholder)
        if (!item.coverUrl.isNullOrBlank()) {
            ImageHelper.createBlurHashHelper(holder.itemView.context).apply {
                url = item.coverUrl
                placeholderRes = com.transsion.baseui.resource.R.drawable.ic_cover_placeholder
            }.load2(coverView)
        }

        val playIcon = holder.getView<ImageView>(R.id.iv_play)
        val playBg = holder.getView<ImageView>(R.id.iv_play_bg)
        val playGif = holder.getView<ImageView>(R.id.iv_play_gif)
        // The blank check stops a row without an id from matching a null playingItemId.
        val isPlayingItem = playing && !item.id.isNullOrBlank() && item.id == playingItemId
        if (isPlayingItem) {
            playBg.visibility = View.VISIBLE
            playIcon.visibility = View.GONE
            playGif.visibility = View.VISIBLE
            Glide.with(playGif)
                .asGif()
                .load(com.transsion.baseui.resource.R.drawable.ic_media_playing)
                .into(playGif)
        } else {
            playBg.visibility = View.GONE
            playGif.visibility = View.GONE
            // Clearing cancels any pending GIF load on the recycled views before the static icon
            // is set.
            Glide.with(playGif).clear(playGif)
            playIcon.visibility = View.VISIBLE
            Glide.with(playIcon).clear(playIcon)
            playIcon.setImageResource(R.drawable.ic_radio_play)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Prevents adding the scroll listener twice to the same RecyclerView.
        if (this.recyclerView === recyclerView) {
            return
        }
        this.recyclerView?.removeOnScrollListener(scrollListener)
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        attachedRecyclerView = null
        // A detach from a RecyclerView not held here leaves the field and the listener alone.
        if (this.recyclerView === recyclerView) {
            recyclerView.removeOnScrollListener(scrollListener)
            this.recyclerView = null
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val position = holder.bindingAdapterPosition
        // Lets the row be reported again when it returns, still limited by reportedIds.
        if (position != RecyclerView.NO_POSITION) {
            exposureTimes.remove(position)
        }
    }


}
