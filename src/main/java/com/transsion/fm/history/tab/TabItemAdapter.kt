/*
 * Binds two kinds of list in one RecyclerView adapter: history rows for a HistoryTabFragment and
 * favourite rows for a FavoriteTabFragment. The private kind field picks the branch, with 0 for
 * history and any other value for favourites. getItemViewType marks ad rows as type 2 and content
 * rows as type 1. createItemViewHolder inflates the layout for each kind and type pair, and
 * convert fills the holder for the same pair. Content rows work out a position that counts only
 * content entries, and pass it with the shared items list to the click listener and to the report
 * calls.
 */
package com.transsion.fm.history.tab

import ads.viewbinding.AdViewIds
import adaptermodule.ExposureListener
import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CommonUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.google.common.reflect.MultiPurposeHolder
import com.transsion.ad.bidding.banner.ClickHandler
import com.transsion.ad.view.native_ad.NativeWrapperAdView
import com.transsion.base.common.data.enum_.SubjectType
import com.transsion.base.deps.utils.getPlayHomeIcon
import com.transsion.fm.appplayer.dialog.ActionClickListener
import com.transsion.fm.history.R
import com.transsion.fm.history.data.HistoryTab
import com.transsion.fm.history.data.HistoryWrapData
import com.transsion.fm.history.data.HistoryWrapDataType
import com.transsion.fm.me.favorites.data.FavoriteTabData
import com.transsion.fm.me.favorites.data.FavoriteWrapDataType
import com.transsion.fm.me.favorites.tab.FavoriteCheckListener
import com.transsion.fm.me.favorites.tab.FavoriteTabFragment
import app.dispatch5.ActionDispatcher2
import app.favorites.FavoriteWrapper
import media.ImageHelper
import org.greenrobot.eventbus.CallbackTarget
import baseadapter.ItemAdapter
import app.ui.helper.VobSubDecoder as HistoryTabHelper
import extensions.setGone as hide
import extensions.setVisible as show
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.roundToInt

/**
 * Built only through the two secondary constructors, which fix kind, the helper, the event handler
 * and the default row layout. convert casts helper and eventHandler back to the classes that those
 * constructors stored. A new kind therefore needs its own constructor and matching branches in
 * getItemViewType, convert and createItemViewHolder.
 */
@Suppress("FunctionName")
class TabItemAdapter private constructor(
    private val kind: Int,
    val helper: Any,
    private val eventHandler: Any,
    layoutResId: Int
) : ItemAdapter(
    layoutResId, null
), ExposureListener {

    /**
     * History variant with kind 0. The helper is a HistoryTabHelper built from the tab info, which
     * may be null. The fragment goes into a CallbackTarget, and the ad branch reads it back
     * through that object's b field.
     */
    constructor(tabInfo: HistoryTab?, tabFragment: HistoryTabFragment) : this(
        0,
        HistoryTabHelper(tabInfo),
        CallbackTarget(tabFragment, 13),
        R.layout.item_history_tab
    )

    /**
     * Favourites variant with kind 1. The helper is a MultiPurposeHolder around the tab data. The
     * fragment goes into an ActionDispatcher2, and the ad branch reads it back through its target
     * field.
     */
    constructor(data: FavoriteTabData?, fragment: FavoriteTabFragment) : this(
        1, MultiPurposeHolder(data), ActionDispatcher2(fragment, 17), com.transsion.fm.me.R.layout.item_favorite_tab
    )

    /** Favourite rows already reported as seen, keyed by album id or else subject id. */
    private val reportedFavorites = HashSet<String>()

    /** A favourite row was bound: it is reported as seen on /me/favorites once per adapter. */
    private fun reportFavoriteBrowse(item: com.transsion.fm.me.favorites.data.FavoriteItem, position: Int) {
        // The album id takes precedence over the subject id. When the row has neither, no report
        // is sent.
        val albumId = item.album?.albumId
        val id = albumId ?: item.subject?.subjectId ?: return
        // HashSet.add returns false for an id that is already present, so rebinding the same row
        // while scrolling sends nothing more. The set is never cleared in this class, so the rule
        // holds for the adapter's whole life.
        if (!reportedFavorites.add(id)) return
        val params = LinkedHashMap<String, String?>()
        // Only one id key is sent: album_id when the item has an album, otherwise subject_id
        // holding the subject's id.
        if (albumId != null) params["album_id"] = albumId else params["subject_id"] = id
        params["content_type"] = item.contentType
        // The position is the realTotal from convert, which counts only favourite entries. In
        // items [Favorite, AD, Favorite], the third row reports position 1.
        params["position"] = position.toString()
        params["module_name"] = "item"
        app.analytics4.AnalyticsReporter.reportBrowse("/me/favorites", params)
    }

    /**
     * Ad wrappers map to 2 and every other wrapper type maps to 1. createItemViewHolder and
     * convert switch on these same two numbers, so the three must change together.
     */
    override fun getItemViewType(position: Int): Int {
        return when (kind) {
            0 -> {
                // getOrNull yields null for a position past the end of items, and the type can
                // also be null. In either case the base adapter's own type is used, and
                // createItemViewHolder passes that type on to super.
                when ((items.getOrNull(position) as HistoryWrapData?)?.type) {
                    HistoryWrapDataType.AD -> 2
                    null -> super.getItemViewType(position)
                    else -> 1
                }
            }

            else -> {
                // Same rule as the history branch, read from FavoriteWrapper.dataType instead.
                when ((items.getOrNull(position) as FavoriteWrapper?)?.dataType) {
                    FavoriteWrapDataType.AD -> 2
                    null -> super.getItemViewType(position)
                    else -> 1
                }
            }
        }
    }


    /**
     * Fills one row. First it branches on kind, then on the holder's view type. Content rows take
     * data, listeners and reports, while ad rows are handed to the owning fragment's ad helper.
     */
    @SuppressLint("SetTextI18n")
    @Suppress("MagicNumber")
    override fun convert(holder: BaseViewHolder, item: Any) {
        when (kind) {
            0 -> {
                item as HistoryWrapData
                when (holder.itemViewType) {
                    1 -> {
                        // bindingAdapterPosition is NO_POSITION when the holder is no longer tied
                        // to an adapter position. In that case the row is left as it is, because
                        // realTotal and the date lookup both need a valid index.
                        val pos = holder.bindingAdapterPosition
                        // For example, in items [HISTORY, AD, HISTORY] the row at index 2 gets
                        // realTotal 1. Ad rows are skipped, so the click and report positions
                        // count history entries only.
                        if (pos != RecyclerView.NO_POSITION) {
                            // number of history entries before this position
                            val realTotal = items.asSequence().take(pos)
                                .count { (it as HistoryWrapData).type == HistoryWrapDataType.HISTORY }
                            val data = item.historyData
                            val datas = items
                            val context = context
                            // Smart-casts helper for the date format, the click listeners and
                            // reportHistoryEvent. This cast only holds for adapters built by the
                            // history constructor.
                            helper as HistoryTabHelper
                            // When historyData is null, nothing in the row is set and no listener
                            // or report is attached.
                            if (data != null) {
                                // title
                                holder.setText(R.id.history_item_title, data.title)
                                // cover
                                val subjectType = SubjectType.SHORT_TV
                                // SHORT_TV subjects get the taller value from CommonUtils.c(110f),
                                // and all other subjects get CommonUtils.c(90f). The height is
                                // written every time a row binds, so a recycled holder takes the
                                // height of its new subject.
                                val coverHeight =
                                    if (data.subjectType != subjectType.value) CommonUtils.c(90f)
                                    else CommonUtils.c(110f)
                                holder.getViewOrNull<ShapeableImageView>(R.id.history_item_cover)?.let {
                                    it.layoutParams.height = coverHeight
                                }
                                val normalCover = data.coverUrl
                                val bottomLeftCover = data.thumbnail
                                // The default cover drawable is used only when both URLs are null.
                                // Otherwise the thumbnail is preferred, and coverUrl is the
                                // fallback.
                                if (bottomLeftCover == null && normalCover == null) {
                                    holder.setImageResource(
                                        R.id.history_item_cover,
                                        com.transsion.baseui.resource.R.drawable.ic_fm_cover_default
                                    )
                                } else {
                                    ImageHelper.createBlurHashHelper(context).apply {
                                        setUrl(bottomLeftCover ?: normalCover)
                                        width = CommonUtils.c(90f)
                                    }.load2(holder.getView<ImageView>(R.id.history_item_cover))
                                }
                                // date
                                val timestamp = data.timeStamp
                                // Rows are grouped under date headers. A header shows only when
                                // this row's formatted date differs from the previous row's.
                                if (timestamp > 0L) {
                                    // The date format is whatever helper.mTitle holds, cast to
                                    // SimpleDateFormat. Its pattern decides how coarse the
                                    // grouping is.
                                    val format: DateFormat = helper.mTitle as SimpleDateFormat
                                    val currentItemTitle = format.format(Date(timestamp))
                                    // At index 0, getOrNull(-1) gives null. A previous row without
                                    // history data, or without a positive timestamp, gives no
                                    // previous title either, so the header shows in all of these
                                    // cases.
                                    val prevHistoryData =
                                        (datas.getOrNull(pos - 1) as HistoryWrapData?)?.historyData
                                    val prevTimestamp = prevHistoryData?.timeStamp ?: 0L
                                    val prevItemTitle =
                                        if (prevTimestamp > 0L) format.format(Date(prevTimestamp))
                                        else ""
                                    // For example, with a day-level pattern, two entries from the
                                    // same day show the header only on the first one. The second
                                    // entry is hidden because its formatted string matches.
                                    if (currentItemTitle != prevItemTitle) {
                                        holder.setVisible(R.id.history_item_date_title, true)
                                        holder.setText(R.id.history_item_date_title, currentItemTitle)
                                    } else {
                                        holder.setGone(R.id.history_item_date_title, true)
                                    }
                                } else {
                                    // An entry without a positive timestamp never shows a header.
                                    holder.setGone(R.id.history_item_date_title, true)
                                }
                                // time or count
                                if (data.albumId != null) {
                                    // Album entries replace the title set earlier with the album
                                    // title. They also show the album count instead of the play
                                    // icon.
                                    holder.setText(R.id.history_item_title, data.albumTitle)
                                    holder.setVisible(
                                        R.id.history_item_album_count, true
                                    )
                                    holder.setText(
                                        R.id.history_item_album_count,
                                        data.albumCount.toString()
                                    )
                                    holder.setGone(R.id.history_item_play, true)
                                    holder.setVisible(R.id.history_item_progress, true)
                                    // The ratio is progressRatio divided by albumCount, with a
                                    // floor of 1, times 100, rounded. For example, 3 of 12 gives
                                    // 25, and an albumCount of 0 divides by 1. This value is not
                                    // capped.
                                    val progressText =
                                        ((((data.progressRatio * 1.0f) / (if (data.albumCount < 1) 1 else data.albumCount)) * 100).roundToInt())
                                    holder.setText(
                                        R.id.history_item_progress, context.getString(
                                            if (data.subjectType == subjectType.value) com.transsion.baseui.resource.R.string.common_history_watched
                                            else com.transsion.baseui.resource.R.string.common_history_listened,
                                            progressText
                                        )
                                    )
                                } else {
                                    // Online radio rows show the play icon for their subject type
                                    // and hide both the count and the progress text.
                                    if (data.subjectType == SubjectType.ONLINE_RADIO.value) {
                                        holder.setVisible(R.id.history_item_play, true)
                                        holder.setImageResource(
                                            R.id.history_item_play,
                                            getPlayHomeIcon(data.subjectType)
                                        )
                                        holder.setGone(R.id.history_item_album_count, true)
                                        holder.setGone(R.id.history_item_progress, true)
                                    } else {
                                        holder.setVisible(R.id.history_item_play, true)
                                        holder.setImageResource(
                                            R.id.history_item_play,
                                            getPlayHomeIcon(data.subjectType)
                                        )
                                        holder.setGone(R.id.history_item_album_count, true)
                                        holder.setVisible(R.id.history_item_progress, true)
                                        // Progress is divided by totalDuration, with null or
                                        // values below 1 raised to 1, times 100, rounded. For
                                        // example, 45000 of 180000 gives 25, so "25" is formatted
                                        // into the listened string.
                                        val progressText = ((
                                                ((data.progress * 1.0f) /
                                                        (data.totalDuration ?: 1L).coerceAtLeast(1L)) * 100
                                                ).roundToInt())
                                        // Results above 100 hide the progress text instead of
                                        // showing them. This happens, for example, when
                                        // totalDuration is null and progress exceeds 1.
                                        if (progressText > 100) holder.setGone(
                                            R.id.history_item_progress,
                                            true
                                        )
                                        else holder.setText(
                                            R.id.history_item_progress, context.getString(
                                                com.transsion.baseui.resource.R.string.common_history_listened,
                                                progressText
                                            )
                                        )
                                    }
                                }
                                // edit mode
                                val checkBox = holder.getView<CheckBox>(R.id.history_item_checkbox)
                                val clickArea =
                                    holder.getView<View>(R.id.history_item_edit_click_area)
                                // In edit mode, the checkbox and a wider click area become
                                // visible. The click area gets a ClickHandler built from the
                                // checkbox and the helper.
                                if (data.editMode) {
                                    clickArea.visibility = View.VISIBLE
                                    checkBox.visibility = View.VISIBLE
                                    // The old listener is detached before isChecked is set.
                                    // Otherwise, a recycled holder's listener for an earlier entry
                                    // would fire and change that entry's selected flag.
                                    checkBox.setOnCheckedChangeListener(null)
                                    checkBox.isChecked = data.selected
                                    checkBox.setOnCheckedChangeListener(
                                        HistoryTabCheckListener(data)
                                    )
                                    clickArea.setOnClickListener(ClickHandler(6, checkBox, helper))
                                } else {
                                    checkBox.visibility = View.GONE
                                    clickArea.visibility = View.GONE
                                }
                                // click
                                holder.itemView.setOnClickListener(
                                    ActionClickListener(helper, data, realTotal, datas, 1)
                                )
                                // This report is sent on every bind of the row, with realTotal as
                                // the position. Unlike the favourites branch, this class does not
                                // dedupe it.
                                helper.reportHistoryEvent(data, realTotal, false)
                            }
                        }
                    }

                    2 -> {
                        // This cast only holds for adapters built by the history constructor.
                        eventHandler as CallbackTarget
                        val fragment = eventHandler.b as HistoryTabFragment
                        val adView = holder.getView<NativeWrapperAdView>(R.id.ad_native_view)
                        // An ad is bound only while the fragment has a context and isAllTab() is
                        // true. The context check comes first because requireContext throws when
                        // the fragment is detached. On other tabs, the ad view stays as inflated.
                        if (fragment.context != null && fragment.isAllTab()) {
                            fragment.adHelper?.bindNativeAd(
                                AdViewIds(fragment.requireContext(), 0),
                                adView,
                                null
                            )
                        }
                    }
                }
            }

            else -> {
                // Favourite rows follow the same position, edit-mode and click pattern as history
                // rows, with different fields and layout ids.
                item as FavoriteWrapper
                when (holder.itemViewType) {
                    1 -> {
                        val pos = holder.bindingAdapterPosition
                        // realTotal counts Favorite wrappers before this index, and it feeds both
                        // the click listener and reportFavoriteBrowse.
                        if (pos != RecyclerView.NO_POSITION) {
                            // number of favorite entries before this position
                            val realTotal = items.asSequence().take(pos)
                                .count { (it as FavoriteWrapper).dataType == FavoriteWrapDataType.Favorite }
                            val data = item.item
                            val context = context
                            val datas = items
                            helper as MultiPurposeHolder
                            // When item.item is null, nothing in the row is set and nothing is
                            // reported.
                            if (data != null) {
                                // Album data wins over subject data for both title and cover. A
                                // subject cover is used only when no album is present.
                                if (data.album != null) {
                                    holder.setText(com.transsion.fm.me.R.id.favorite_item_title, data.album.title)
                                    ImageHelper.createBlurHashHelper(context).apply {
                                        setUrl(data.album.cover?.url)
                                        width = CommonUtils.c(90f)
                                    }.load2(holder.getView<ImageView>(com.transsion.fm.me.R.id.favorite_item_cover))
                                } else if (data.subject?.cover != null) {
                                    holder.setText(com.transsion.fm.me.R.id.favorite_item_title, data.subject.title)
                                    ImageHelper.createBlurHashHelper(context).apply {
                                        setUrl(data.subject.cover?.url)
                                        // The subject cover's thumbnail is passed as the loader's
                                        // placeholder.
                                        placeholder = data.subject.cover?.thumbnail ?: ""
                                        width = CommonUtils.c(90f)
                                    }.load2(holder.getView<ImageView>(com.transsion.fm.me.R.id.favorite_item_cover))
                                } else {
                                    // A sound without a cover still shows its title.
                                    holder.setText(com.transsion.fm.me.R.id.favorite_item_title, data.subject?.title)
                                    // This branch covers every subject whose cover is null, and
                                    // also an item with neither album nor subject. In that last
                                    // case, the title becomes null.
                                    holder.setImageResource(
                                        com.transsion.fm.me.R.id.favorite_item_cover,
                                        com.transsion.baseui.resource.R.drawable.ic_fm_cover_default
                                    )
                                }

                                // The description comes from the album, or else from the subject.
                                // It is set in every branch so that a recycled holder never keeps
                                // the previous row's text.
                                val descView = holder.getView<TextView>(com.transsion.fm.me.R.id.favorite_item_description)
                                if (data.album != null) {
                                    holder.setVisible(
                                        com.transsion.fm.me.R.id.favorite_item_album_count,
                                        true
                                    )
                                    holder.setText(
                                        com.transsion.fm.me.R.id.favorite_item_album_count,
                                        data.album.soundNum
                                    )
                                    holder.setGone(com.transsion.fm.me.R.id.favorite_item_play, true)
                                    descView.text = data.album.description
                                } else if (data.subject?.subjectType == SubjectType.ONLINE_RADIO.value) {
                                    holder.setVisible(com.transsion.fm.me.R.id.favorite_item_play, true)
                                    holder.setImageResource(
                                        com.transsion.fm.me.R.id.favorite_item_play,
                                        getPlayHomeIcon(data.subject.subjectType)
                                    )
                                    holder.setGone(com.transsion.fm.me.R.id.favorite_item_album_count, true)
                                    descView.text = data.subject.description
                                } else {
                                    holder.setVisible(com.transsion.fm.me.R.id.favorite_item_play, true)
                                    holder.setImageResource(
                                        com.transsion.fm.me.R.id.favorite_item_play,
                                        getPlayHomeIcon(data.subject?.subjectType)
                                    )
                                    holder.setGone(com.transsion.fm.me.R.id.favorite_item_album_count, true)
                                    descView.text = data.subject?.description
                                }
                                // An empty or null description removes the view from the layout
                                // instead of leaving a blank line.
                                if (descView.text.isNullOrEmpty()) descView.visibility = View.GONE
                                else descView.visibility = View.VISIBLE

                                val progressView = holder.getView<TextView>(com.transsion.fm.me.R.id.favorite_item_progress)
                                if (data.album != null) {
                                    // An album with no played sounds shows no progress.
                                    if (data.albumPlayedCount == 0) progressView.hide()
                                    else {
                                        progressView.show()
                                        // soundNum is a string. When it is not a number, the
                                        // divisor falls back to 1. For example, 2 played of "8"
                                        // gives 25, and the shown value is capped at 100.
                                        val progressText = (
                                                (((data.albumPlayedCount * 1.0f) / (data.album.soundNum?.toIntOrNull()
                                                    ?: 1)) * 100).roundToInt())
                                        progressView.text = context.getString(
                                            com.transsion.baseui.resource.R.string.common_history_listened,
                                            if (progressText > 100) 100 else progressText
                                        )
                                    }
                                } else if (data.subject?.subjectType == SubjectType.ONLINE_RADIO.value) {
                                    // Radio subjects never show progress.
                                    progressView.hide()
                                } else {
                                    // Progress shows only when both the position and the total
                                    // duration are non-zero. For example, 45000 of 180000 gives
                                    // 25, and values above 100 show as 100.
                                    if (data.progress != 0L && data.totalDuration != 0L) {
                                        progressView.show()
                                        val progressText = ((
                                                (data.progress * 1.0f) /
                                                        data.totalDuration) * 100
                                                ).roundToInt()
                                        progressView.text = context.getString(
                                            com.transsion.baseui.resource.R.string.common_history_listened,
                                            if (progressText > 100) 100 else progressText
                                        )
                                    } else {
                                        progressView.hide()
                                    }
                                }

                                val checkBox = holder.getView<CheckBox>(com.transsion.fm.me.R.id.favorite_item_checkbox)
                                val clickArea =
                                    holder.getView<View>(com.transsion.fm.me.R.id.favorite_item_edit_click_area)
                                if (data.isEditMode) {
                                    clickArea.visibility = View.VISIBLE
                                    checkBox.visibility = View.VISIBLE
                                    // Same reason as in the history branch: detaching the listener
                                    // first keeps a recycled holder from changing another item's
                                    // isSelected flag.
                                    checkBox.setOnCheckedChangeListener(null)
                                    checkBox.isChecked = data.isSelected
                                    checkBox.setOnCheckedChangeListener(
                                        FavoriteCheckListener(data)
                                    )
                                    // The click area gets a ClickHandler built from the checkbox
                                    // and the MultiPurposeHolder.
                                    clickArea.setOnClickListener(ClickHandler(20, checkBox, helper))
                                } else {
                                    checkBox.visibility = View.GONE
                                    clickArea.visibility = View.GONE
                                }

                                holder.itemView.setOnClickListener(
                                    ActionClickListener(helper, data, realTotal, datas, 3)
                                )
                                // Unlike the history report, this report goes out once per id for
                                // the adapter's lifetime.
                                reportFavoriteBrowse(data, realTotal)
                            }
                        }
                    }

                    2 -> {
                        eventHandler as ActionDispatcher2
                        // This cast only holds for adapters built by the favourites constructor.
                        val fragment = eventHandler.target as FavoriteTabFragment
                        val adView = holder.getView<NativeWrapperAdView>(com.transsion.fm.me.R.id.ad_native_view)
                        // Ads are bound only while the fragment has a context and isAlbumTab() is
                        // true. The context check guards the requireContext call that follows.
                        if (fragment.context != null && fragment.isAlbumTab()) {
                            fragment.adHelper?.bindNativeAd(
                                AdViewIds(fragment.requireContext(), 0),
                                adView,
                                null
                            )
                        }
                    }
                }

            }
        }
    }

    /**
     * Every row holder is built by createItemViewHolder (the adapter keeps its own empty and
     * load-more holders), so each view type gets the layout that
     * matches the numbers from getItemViewType.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    /**
     * The pair of kind and view type chooses the layout. Types other than 1 and 2, which come from
     * the base class's getItemViewType, go to the base implementation.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (kind) {
            0 -> {
                when (viewType) {
                    // Content rows use the history row layout, which holds the ids that convert
                    // looks up for type 1.
                    1 -> createHolder(parent, R.layout.item_history_tab)
                    2 -> createHolder(parent, R.layout.item_history_ad_tab)
                    else -> super.createItemViewHolder(parent, viewType)
                }
            }

            else -> {
                when (viewType) {
                    1 -> createHolder(parent, com.transsion.fm.me.R.layout.item_favorite_tab)
                    // Ad rows use a layout that must contain ad_native_view, because convert's
                    // type 2 branch fetches that view.
                    2 -> createHolder(parent, com.transsion.fm.me.R.layout.item_favorite_ad_tab)
                    else -> super.createItemViewHolder(parent, viewType)
                }
            }
        }
    }
}
