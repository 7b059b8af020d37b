/*
 * Binds related-content rows (cover, type-specific background, play indicator, first tag and play
 * count) and reports each row's browse exposure through RadioDetailReport. Exposure is checked
 * when a row's view is attached and again over all attached children when scrolling becomes idle,
 * but only while exposureEnabled is true. exposedIds keeps an id from being reported twice, and
 * delayedExposures holds back positions just redrawn by updatePlaying. updatePlaying stores the
 * playing id and state that convert reads to choose between the playing GIF and the play icon.
 */
package com.transsion.fm.radio.detail.adapter

import loadmore.LoadMoreSupport
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import quickadapter.QuickItemAdapter as ItemAdapter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import com.transsion.base.common.data.enum_.ContentType
import com.transsion.base.image.blurhash.BlurHashDecoder
import com.transsion.fm.radio.detail.R
import com.transsion.fm.radio.detail.model.ContentItem
import media.ImageHelper
import listener.ExposureListener
import app.radio.report.RadioDetailReport
import app.utils.AppUtils

class RelatedContentAdapter : ItemAdapter<ContentItem, BaseViewHolder>(R.layout.item_related_content, null), ExposureListener, LoadMoreSupport {

    /**
     * Maps an adapter position to a wall-clock deadline in milliseconds; trackExposure skips that
     * position until the deadline passes, and detaching the row's view drops the entry.
     */
    private val delayedExposures = LinkedHashMap<Int, Long>()
    /**
     * Ids already reported; a blank id is never stored, so rows with blank ids are reported on
     * every check.
     */
    private val exposedIds = LinkedHashSet<String>()
    private var playingId: String? = null
    private var isPlaying = false
    /**
     * Set on attach to a list and read by trackVisibleExposures; cleared on detach only when it is
     * the same list.
     */
    var recyclerView: RecyclerView? = null
    /**
     * Starts false, so nothing is reported until a caller turns it on.
     */
    var exposureEnabled = false
    /**
     * Re-scans attached rows once scrolling settles, which catches rows whose attach happened
     * while reporting was held back or disabled.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                trackVisibleExposures()
            }
        }
    }

    init {
        onItemClickListener = com.google.android.exoplayer2.MultiCallback(this, 27)
    }

    override fun onItemAttached(holder: BaseViewHolder) {
        super.onItemAttached(holder)
        // The position can be NO_POSITION while updates are pending, and the bounds check keeps
        // data[index] in range.
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        if (position < 0 || position >= data.size) return

        if (exposureEnabled) {
            trackExposure(position)
        }
    }

    /**
     * Example: updatePlaying at t=1000 sets a deadline of 1300 for a row; a call at 1200 returns
     * and keeps the entry, while a call at 1350 removes it and goes on to the id check.
     */
    fun trackExposure(index: Int) {
        if (!exposureEnabled) return
        if (index == RecyclerView.NO_POSITION || index >= data.size) return
        val delayedUntil = delayedExposures[index]
        if (delayedUntil != null) {
            if (delayedUntil > System.currentTimeMillis()) return
            delayedExposures.remove(index)
        }
        val item = data[index]
        val itemId = item.id
        // add returns false when the id is already present, so a repeat is skipped; a blank id
        // skips the set entirely.
        if (!itemId.isBlank() && !exposedIds.add(itemId)) return
        RadioDetailReport.reportBrowse(
            item = item,
            pageTabName = "related",
            sceneType = "RELATED",
            position = index,
            subjectId = item.entranceSubjectId
        )
    }

    /**
     * Walks every attached child, including rows only partly on screen; NO_POSITION children are
     * dropped inside trackExposure.
     */
    fun trackVisibleExposures() {
        if (!exposureEnabled) return
        val list = recyclerView ?: return
        if (!list.isShown) return
        val last = list.childCount
        if (last == 0) return
        for (i in 0 until last) {
            val child = list.getChildAt(i) ?: continue
            val position = list.getChildAdapterPosition(child)
            trackExposure(position)
        }
    }

    /**
     * Forgets reported ids that are absent from the given list, so such an item is reported again
     * if it comes back later.
     */
    fun pruneExposedIds(list: List<ContentItem>) {
        if (exposedIds.isEmpty()) return
        val keep = list.mapNotNull { it.id.takeIf { id -> id.isNotBlank() } }.toSet()
        exposedIds.retainAll(keep)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        attachedRecyclerView = null
        if (this.recyclerView == recyclerView) {
            recyclerView.removeOnScrollListener(scrollListener)
            this.recyclerView = null
        }
    }

    /**
     * Routes window attachment to the exposure check on each attached row.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        onItemAttached(holder)
    }

    /**
     * Dropping the deadline here lets a row scrolled away and back be checked normally.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val position = holder.bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) {
            delayedExposures.remove(position)
        }
    }

    fun updatePlaying(id: String?, subjectId: String?, playing: Boolean) {
        val previousId = playingId
        val previousPlaying = isPlaying
        playingId = id
        isPlaying = playing
        // indexOfFirst gives the first match or -1, and a null id also gives -1, which the later
        // checks skip.
        val previousIndex = previousId?.let { current -> data.indexOfFirst { it.id == current } } ?: -1
        val currentIndex = id?.let { current -> data.indexOfFirst { it.id == current } } ?: -1
        // Rows redrawn for the play state are not counted as exposures for a short while
        val delayUntil = System.currentTimeMillis() + 300
        // Example: "a" at index 2 was playing and "b" at index 5 now plays; both indices get
        // now+300 and both rows are redrawn.
        listOf(previousIndex, currentIndex).forEach { index ->
            if (index >= 0) {
                delayedExposures[index] = delayUntil
            }
        }
        if (previousIndex >= 0) {
            notifyItemChanged(previousIndex)
        }
        // When the id is unchanged and the playing state is unchanged, only the previousIndex
        // redraw above runs; when the id is unchanged but the state changes, that index is
        // notified twice.
        if (currentIndex >= 0 && (currentIndex != previousIndex || previousPlaying != playing)) {
            notifyItemChanged(currentIndex)
        }
    }

    /**
     * Holders are reused, so every branch below sets or resets each view it touches.
     */
    override fun convert(holder: BaseViewHolder, item: ContentItem) {
        val itemIndex = holder.bindingAdapterPosition

        holder.setText(R.id.tv_title, item.title)
        val iv = holder.getView<ShapeableImageView>(R.id.iv_cover)
        // The placeholder goes in first so a reused holder does not keep an old cover while
        // loading or when the URL is null or blank.
        iv.setImageResource(com.transsion.baseui.resource.R.drawable.ic_cover_placeholder)
        item.coverUrl?.let {
            if (it.isNotBlank()) {
                ImageHelper.createBlurHashHelper(holder.itemView.context)
                    .setUrl(it)
                    .placeholder(com.transsion.baseui.resource.R.drawable.ic_cover_placeholder)
                    .load(iv)
            }
        }

        val ivAlbumBg = holder.getView<ImageView>(R.id.iv_album_bg)
        val ivRadioBlur = holder.getView<ImageView>(R.id.iv_radio_blur)
        when (item.content?.contentType) {
            ContentType.ALBUM.value -> {
                ivAlbumBg.visibility = View.VISIBLE
                ivRadioBlur.visibility = View.GONE
                ivRadioBlur.setImageDrawable(null)
                ivRadioBlur.tag = null
                applyCoverShape(iv, isRadio = false)
            }

            ContentType.RADIO.value -> {
                ivAlbumBg.visibility = View.GONE
                ivRadioBlur.visibility = View.VISIBLE
                val thumbnail = item.content?.sound?.cover?.thumbnail
                val blurHashSource = thumbnail?.takeIf { it.isNotBlank() }.orEmpty()
                if (blurHashSource.isBlank()) {
                    ivRadioBlur.setImageDrawable(null)
                    ivRadioBlur.tag = null
                } else {
                    // The tag ties the image view to this blur hash: decoding is skipped if the
                    // same hash already has a drawable, and the callback only sets the bitmap if
                    // the tag still matches, so a holder rebound before decoding finishes gets no
                    // stale image.
                    val tag = "radio_blur#$blurHashSource"
                    if (ivRadioBlur.tag != tag || ivRadioBlur.drawable == null) {
                        ivRadioBlur.tag = tag
                        // The hash is decoded to a 20 by 20 bitmap that the view stretches.
                        BlurHashDecoder.decode(blurHashSource, 20, 20) { bitmap ->
                            bitmap?.let {
                                if (ivRadioBlur.tag == tag) {
                                    ivRadioBlur.setImageBitmap(it.bitmap)
                                }
                            }
                        }
                    }
                }
                applyCoverShape(iv, isRadio = true)
            }

            else -> {
                ivAlbumBg.visibility = View.GONE
                ivRadioBlur.visibility = View.GONE
                ivRadioBlur.setImageDrawable(null)
                ivRadioBlur.tag = null
                applyCoverShape(iv, isRadio = false)
            }

        }

        val ivPlay = holder.getView<ImageView>(R.id.iv_play)
        val ivPlayBg = holder.getView<ImageView>(R.id.iv_play_bg)
        val ivPlayGif = holder.getView<ImageView>(R.id.iv_play_gif)
        // The GIF needs playback on, a non-blank id and a match with playingId.
        val showGif = isPlaying && item.id.isNotBlank() && item.id == playingId
        if (showGif) {
            ivPlayBg.visibility = View.VISIBLE
            ivPlay.visibility = View.GONE
            ivPlayGif.visibility = View.VISIBLE
            Glide.with(ivPlayGif).asGif().load(R.drawable.radio_detail_ic_list_playing).into(ivPlayGif)
        } else {
            ivPlayBg.visibility = View.GONE
            ivPlayGif.visibility = View.GONE
            // Clearing both views stops a pending GIF load from landing after the holder shows the
            // play icon.
            Glide.with(ivPlayGif).clear(ivPlayGif)
            ivPlay.visibility = View.VISIBLE
            Glide.with(ivPlay).clear(ivPlay)
            ivPlay.setImageResource(R.drawable.ic_radio_play)
        }

        val llLabel = holder.getView<LinearLayout>(R.id.ll_label)
        val tvLabel = holder.getView<TextView>(R.id.tv_label)
        // Only the first tag is shown; a null list, a missing first entry or an empty string hides
        // the label.
        val labelText = item.tags?.getOrNull(0)
        if (labelText?.length ?: 0 > 0) {
            llLabel.visibility = View.VISIBLE
            tvLabel.visibility = View.VISIBLE
            tvLabel.text = labelText
        } else {
            llLabel.visibility = View.GONE
            tvLabel.visibility = View.GONE
        }

        val clPlay = holder.getView<ConstraintLayout>(R.id.cl_play)
        val tvPlayCount = holder.getView<TextView>(R.id.tv_play_count_value)
        // Any exception while formatting the count hides the whole play-count group.
        runCatching {
            val result = AppUtils.formatCountText(item.playCount, "")
            val playText = if (result.hasUnit) {
                "${result.number}${result.unit}"
            } else {
                "${result.number}"
            }
            if (playText.isNullOrEmpty()) {
                clPlay.visibility = View.GONE
            } else {
                clPlay.visibility = View.VISIBLE
                tvPlayCount.text = playText
            }
        }.onFailure {
            clPlay.visibility = View.GONE
        }
    }

    /**
     * Radio covers take 80 percent of the constrained width with corners at half the side length,
     * so a square cover becomes a circle; other covers take full width with dp_8 corners. Views
     * without ConstraintLayout params are left as they are, and reassigning layoutParams requests
     * a new layout.
     */
    private fun applyCoverShape(view: ShapeableImageView, isRadio: Boolean) {
        val layoutParams = view.layoutParams as? ConstraintLayout.LayoutParams ?: return
        layoutParams.matchConstraintDefaultWidth = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_PERCENT
        if (isRadio) {
            layoutParams.matchConstraintPercentWidth = 0.8f
        } else {
            layoutParams.matchConstraintPercentWidth = 1.0f
        }
        view.layoutParams = layoutParams
        if (isRadio) {
            view.shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setAllCornerSizes(RelativeCornerSize(0.5f))
                .build()
        } else {
            val radius = view.resources.getDimension(com.transsion.base.widgets.R.dimen.dp_8)
            view.shapeAppearanceModel = ShapeAppearanceModel()
                .toBuilder()
                .setAllCornerSizes(radius)
                .build()
        }
    }
}
