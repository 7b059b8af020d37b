/*
 * Binds related-content rows (cover, background, play marker, first tag, play count) and reports
 * each row's exposure when it is visible on screen. Exposure starts either in
 * onViewAttachedToWindow or in reportVisibleItems, which walks the attached list's children. Both
 * paths go through reportItemExposure, which checks exposureEnabled, a per-position hold map and
 * the set of ids already reported. updateSelection stores which id is selected and playing, holds
 * the exposure of the old and new rows for 300 ms, and rebinds them so that convert redraws the
 * play marker. RelatedLoadMore is the load-more module that the adapter creates for itself.
 */
package app.radio.related

import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.exposure.ExposureListener
import app.listener.ItemClickListener
import media.ImageHelper
import app.provider.LazyServiceProvider
import app.radio.report.RadioDetailReport
import app.utils.AppUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import com.transsion.base.common.data.enum_.ContentType
import com.transsion.base.image.blurhash.BlurHashDecoder
import com.transsion.fm.radio.detail.R
import com.transsion.fm.radio.detail.adapter.DrawableCallback
import com.transsion.fm.radio.detail.model.ContentItem

class RelatedContentAdapter :
    BaseQuickAdapter<ContentItem, BaseViewHolder>(R.layout.item_related_content),
    ExposureListener, LoadMoreModule {

    /**
     * Id of the selected row; convert compares it with item.id to decide which row shows the
     * playing animation.
     */
    private var selectedId: String? = null
    private var playing = false
    /**
     * Set in onAttachedToRecyclerView and needed by reportVisibleItems, which does nothing while
     * it is null.
     */
    private var listView: RecyclerView? = null
    /**
     * While false, no exposure is reported or recorded; after setting it to true, call
     * reportExposure to report the rows already on screen.
     */
    var exposureEnabled = false

    /** The rows shown, under the name the list's spacing decoration reads them by. */
    val items: List<ContentItem>
        get() = data

    /**
     * Maps an adapter position to the epoch millisecond until which its exposure is held back.
     * Entries are keyed by position, not id, and are removed when found expired or when the row
     * detaches.
     */
    private val exposureDelayUntil = mutableMapOf<Int, Long>()
    /**
     * Ids already reported; this class only adds to it, so an id that is not blank is reported at
     * most once while it stays in the set.
     */
    val exposedIds = mutableSetOf<String>()
    /**
     * Scratch rect reused by isViewVisible so that no Rect is allocated per check.
     */
    private val visibleRect = Rect()

    init {
        setOnItemClickListener(ItemClickListener(this, 9))
    }

    companion object {
        // 电台封面为圆形，其余封面为圆角
        fun setCoverShape(imageView: ShapeableImageView, radio: Boolean) {
            // Only ConstraintLayout params are changed; under any other parent the view's size and
            // shape stay as they were.
            val params = imageView.layoutParams
            if (params !is ConstraintLayout.LayoutParams) return
            params.matchConstraintDefaultWidth = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_PERCENT
            // Radio covers take 80% of the constrained width and other covers all of it, so a 100
            // px slot gives an 80 px radio cover.
            params.matchConstraintPercentWidth = if (radio) 0.8f else 1f
            imageView.layoutParams = params
            imageView.shapeAppearanceModel = if (radio) {
                ShapeAppearanceModel.builder().setAllCornerSizes(RelativeCornerSize(0.5f)).build()
            } else {
                ShapeAppearanceModel.builder().setAllCornerSizes(imageView.resources.getDimension(com.transsion.base.widgets.R.dimen.dp_8)).build()
            }
        }
    }

    // 条目进入窗口且可见时上报曝光
    override fun onViewAttachedToWindow(viewHolder: BaseViewHolder) {
        super.onViewAttachedToWindow(viewHolder)
        // The position is NO_POSITION while adapter updates are still pending, so such a row is
        // skipped.
        val position = viewHolder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        if (position >= 0 && position < data.size) {
            val targetView = viewHolder.itemView
            // A row that is attached but not actually visible is not reported here; it is reported
            // only if reportVisibleItems later finds it visible.
            if (!isViewVisible(targetView)) return
            // Because let is inline, the return inside it leaves onViewAttachedToWindow itself
            // while the hold is still running.
            exposureDelayUntil[position]?.let { delayUntil ->
                if (delayUntil > System.currentTimeMillis()) return
                exposureDelayUntil.remove(position)
            }
            // 上报详情页曝光
            reportItemExposure(position)
        }
    }

    /**
     * Tries the global visible rect first and falls back to the local one; either counts only if
     * both sides are non-zero. isShown fails when the view or any ancestor is not visible.
     */
    private fun isViewVisible(view: View): Boolean {
        if (!view.isShown) return false
        return if (view.getGlobalVisibleRect(visibleRect) && visibleRect.height() > 0 && visibleRect.width() > 0) {
            true
        } else {
            view.getLocalVisibleRect(visibleRect) && visibleRect.height() > 0 && visibleRect.width() > 0
        }
    }

    private fun reportItemExposure(position: Int) {
        // While disabled nothing is reported or queued; reportVisibleItems rescans the rows on
        // screen once exposureEnabled is set.
        if (!exposureEnabled) return
        // Also drops the NO_POSITION that getChildAdapterPosition gives for children that are
        // being removed.
        if (position != RecyclerView.NO_POSITION && position < data.size) {
            // 曝光防抖：选中状态刚改变的项在短时间内不上报
            exposureDelayUntil[position]?.let { delayUntil ->
                if (delayUntil > System.currentTimeMillis()) return
                exposureDelayUntil.remove(position)
            }

            val item = data[position]
            // 同一 id 只上报一次
            val resId = item.id
            // A blank id skips the duplicate check, so such a row is reported every time it is
            // seen; for other ids add returns false on a repeat, which stops the report.
            if (!resId.isNullOrBlank()) {
                if (!exposedIds.add(resId)) return
            }
            // 上报曝光
            RadioDetailReport.reportBrowse(item, "overview", "RELATED", position)
        }
    }

    /** The rows shown now (a new list replaces them only when its ids differ). */
    val currentItems: List<ContentItem>
        get() = data

    /** Shows [items] in place of the current rows. */
    fun setItems(items: List<ContentItem>) {
        // selectedId and playing are kept, so the playing marker follows the id into the new list,
        // while holds in exposureDelayUntil stay keyed by position.
        setList(items)
    }

    /** The load-more footer of the list (made by [addLoadMoreModule]). */
    fun loadMoreController(): RelatedLoadMore = loadMoreModule as RelatedLoadMore

    /**
     * loadMoreController casts loadMoreModule to RelatedLoadMore, so that cast depends on this
     * override building that type.
     */
    override fun addLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseLoadMoreModule =
        RelatedLoadMore(baseQuickAdapter)

    /** The selection as the related section hands it over (the same as [updateSelection]). */
    fun updatePlayingState(selectedId: String?, selectedType: String?, playing: Boolean) =
        updateSelection(selectedId, selectedType, playing)

    /** Reports the rows on screen at once (exposure has just been switched on). */
    fun reportExposure() = reportVisibleItems()

    /** Reports the rows on screen after the list has laid out its new rows. */
    fun reportVisibleExposure() = reportVisibleItems()

    /** 主动上报当前 RecyclerView 视野内的元素 */
    fun reportVisibleItems() {
        // Returns early when exposure is off, no list is attached, the list is hidden, or it has
        // no children.
        if (!exposureEnabled) return
        val rv = listView ?: return
        if (!rv.isShown) return
        val childCount = rv.childCount
        if (childCount == 0) return
        for (i in 0 until childCount) {
            val child = rv.getChildAt(i) ?: continue
            if (isViewVisible(child)) {
                // Each child's own position is looked up; any NO_POSITION value is filtered out
                // inside reportItemExposure.
                val position = rv.getChildAdapterPosition(child)
                reportItemExposure(position)
            }
        }
    }

    /**
     * The new state is stored before any notify, so the rebinds it triggers read the new
     * selection. Example: when the selection moves from row 2 to row 5, both rows are held until
     * now plus 300 ms and both are rebound; when row 2 is chosen again with the same playing flag,
     * it is held and rebound only by the oldIdx notify.
     */
    fun updateSelection(_selectedId: String?, selectedType: String?, _playing: Boolean) {
        val oldId = selectedId
        val oldPlaying = playing
        selectedId = _selectedId
        playing = _playing
        
        // Gives -1 when there was no selection or the id no longer matches any row, so that side
        // is neither held nor rebound.
        val oldIdx = if (oldId == null) -1 else data.indexOfFirst { it.id == oldId }
        val newIdx = if (_selectedId == null) -1 else data.indexOfFirst { it.id == _selectedId }
        
        // 标记新旧选中项 300 毫秒内不上报曝光
        val contactedIndices = intArrayOf(oldIdx, newIdx)
        val delayUntil = System.currentTimeMillis() + 300L
        contactedIndices.forEach { idx ->
            if (idx >= 0) {
                exposureDelayUntil[idx] = delayUntil
            }
        }

        if (oldIdx >= 0) notifyItemChanged(oldIdx)
        
        // 新旧选中项相同且播放/暂停状态未变时，跳过重复的 notifyItemChanged
        if (newIdx >= 0 && (newIdx != oldIdx || oldPlaying != _playing)) {
            notifyItemChanged(newIdx)
        }
    }

    override fun convert(holder: BaseViewHolder, item: ContentItem) {
        holder.setText(R.id.tv_title, item.title)
        val ivCover = holder.getView<ShapeableImageView>(R.id.iv_cover)
        // The placeholder is set first so a recycled view never shows the previous row's cover;
        // with a blank URL it stays.
        ivCover.setImageResource(com.transsion.baseui.resource.R.drawable.ic_cover_placeholder)
        
        val coverUrl = item.coverUrl
        if (!coverUrl.isNullOrBlank()) {
            ImageHelper.createBlurHashHelper(holder.itemView.context).apply {
                url = coverUrl
                placeholderRes = com.transsion.baseui.resource.R.drawable.ic_cover_placeholder
            }.into(ivCover)
        }

        val ivAlbumCoverBg = holder.getView<ImageView>(R.id.iv_album_bg)
        val ivRadioBlurBg = holder.getView<ImageView>(R.id.iv_radio_blur)
        // Each branch sets both backgrounds' visibility and the cover shape, because the view may
        // have been bound before to a row of another type.
        when (item.content?.contentType) {
            ContentType.ALBUM.value -> {
                ivAlbumCoverBg.isVisible = true
                ivRadioBlurBg.isVisible = false
                // Clearing the drawable and tag makes the next radio bind decode its blur again.
                ivRadioBlurBg.setImageDrawable(null)
                ivRadioBlurBg.tag = null
                setCoverShape(ivCover, false)
            }
            ContentType.RADIO.value -> {
                ivAlbumCoverBg.isVisible = false
                ivRadioBlurBg.isVisible = true
                // The sound thumbnail is the blur hash; without one no blur is drawn.
                val radioCoverUrl = item.content?.sound?.cover?.thumbnail?.takeIf { it.isNotBlank() }.orEmpty()
                if (radioCoverUrl.isBlank()) {
                    ivRadioBlurBg.setImageDrawable(null)
                    ivRadioBlurBg.tag = null
                } else {
                    // The key stored in the tag lets a rebind of the same row skip decoding unless
                    // the drawable has since been cleared. The hash is decoded at 20 by 20 pixels.
                    val coverKey = "radio_blur#$radioCoverUrl"
                    if (ivRadioBlurBg.tag != coverKey || ivRadioBlurBg.drawable == null) {
                        ivRadioBlurBg.tag = coverKey
                        val w = 20
                        val h = 20
                        BlurHashDecoder.decode(radioCoverUrl, w, h, DrawableCallback(ivRadioBlurBg, coverKey, 1))
                    }
                }
                setCoverShape(ivCover, true)
            }
            else -> {
                ivAlbumCoverBg.isVisible = false
                ivRadioBlurBg.isVisible = false
                ivRadioBlurBg.setImageDrawable(null)
                ivRadioBlurBg.tag = null
                setCoverShape(ivCover, false)
            }
        }

        val ivPlay = holder.getView<ImageView>(R.id.iv_play)
        val ivPlayBg = holder.getView<ImageView>(R.id.iv_play_bg)
        val ivPlayAni = holder.getView<ImageView>(R.id.iv_play_gif)
        // Only a playing row with a non-blank id equal to selectedId shows the animation, so blank
        // ids never do.
        if (playing && item.id.isNotBlank() && item.id == selectedId) {
            ivPlayBg.isVisible = true
            ivPlay.isVisible = false
            ivPlayAni.isVisible = true
            Glide.with(ivPlayAni).asGif().load(com.transsion.baseui.resource.R.drawable.ic_media_playing).into(ivPlayAni)
        } else {
            ivPlayBg.isVisible = false
            ivPlayAni.isVisible = false
            // Clearing the Glide requests stops the GIF on a recycled view and cancels any pending
            // load before the static play icon is set.
            Glide.with(ivPlayAni).clear(ivPlayAni)
            ivPlay.isVisible = true
            Glide.with(ivPlay).clear(ivPlay)
            ivPlay.setImageResource(R.drawable.ic_radio_play)
        }

        val llLabel = holder.getView<LinearLayout>(R.id.ll_label)
        val tvLabel = holder.getView<TextView>(R.id.tv_label)
        // Only the first tag is shown; a null list, an empty list or an empty first tag hides both
        // label views.
        val label = item.tags?.firstOrNull()
        if (label != null && label.isNotEmpty()) {
            llLabel.isVisible = true
            tvLabel.isVisible = true
            tvLabel.text = label
        } else {
            llLabel.isVisible = false
            tvLabel.isVisible = false
        }

        val clPlay = holder.getView<ConstraintLayout>(R.id.cl_play)
        val tvPlayCountValue = holder.getView<TextView>(R.id.tv_play_count_value)
        // Any failure while formatting hides the play-count group instead of leaving stale text.
        runCatching {
            val countStr = AppUtils.formatCountText(item.playCount, "").let { result ->
                "${result.value}${result.sign.takeIf { result.isAbb } ?: ""}"
            }
            if (countStr.isNullOrEmpty()) {
                clPlay.isVisible = false
            } else {
                clPlay.isVisible = true
                tvPlayCountValue.text = countStr
            }
        }.onFailure {
            clPlay.isVisible = false
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        listView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // The identity check keeps the current list when the adapter is detached from a different
        // one.
        if (listView === recyclerView) listView = null
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val pos = holder.bindingAdapterPosition
        if (pos != RecyclerView.NO_POSITION) {
            // Dropping the hold lets the row be reported right away when it is attached again,
            // subject to exposedIds.
            exposureDelayUntil.remove(pos)
        }
    }

    val lazyHelper by lazy(LazyServiceProvider(3))
}

/** The related list's load-more footer, driven by the page's load results. */
class RelatedLoadMore(adapter: BaseQuickAdapter<*, *>) : BaseLoadMoreModule(adapter) {
    /** Whether another page can be loaded (the footer is off once the list has no more). */
    fun setHasMore(hasMore: Boolean) {
        isEnableLoadMore = hasMore
    }

    /** Whether reaching the end of the list loads the next page by itself. */
    var autoLoad: Boolean
        get() = isAutoLoadMore
        set(value) {
            // Reads and writes go straight to the module's own flag, so changes made through
            // isAutoLoadMore show here too.
            isAutoLoadMore = value
        }
}
