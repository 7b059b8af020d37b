/*
 * Binds one kind of operation-module row in a multi-type home list, picked by the constructor's
 * viewType code. That one code drives three parallel switches: the item view type given to the
 * adapter, the layout to inflate, and the bind routine run from convert, so the three must stay in
 * step. Each bind routine casts the item to OperateItem and fills a title and a "more" button. It
 * then either binds a cover and a subtitle directly or sets up a horizontal nested RecyclerView
 * with its own adapter. The public report methods build analytics parameter maps tagged with tabId
 * and the home path; some bind routines call them, and the provider is also handed to click
 * listeners as this.
 */
package com.transsion.fm.home.operate.provider

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cloud.tornetra.sdk.SdkHelpers
import com.google.android.material.imageview.ShapeableImageView
import com.transsion.ad.bidding.banner.ClickHandler
import com.transsion.ad.ps.distribute.inflateView
import com.transsion.base.common.data.bean.Content
import com.transsion.base.common.data.enum_.ContentType
import com.transsion.base.deps.utils.ReportModuleType
import com.transsion.base.deps.utils.addContentParams
import com.transsion.base.deps.utils.formatDuration
import com.transsion.base.deps.utils.getPlayHomeIcon
import com.transsion.base.deps.utils.openLink
import com.transsion.fm.home.R
import com.transsion.fm.home.operate.adapter.AlbumBigCardAdapter
import com.transsion.fm.home.operate.adapter.MultiLinesAdapter
import com.transsion.fm.home.operate.adapter.OperateContentAdapter
import com.transsion.fm.home.operate.data.OperateItem
import com.transsion.fm.home.operate.enum_.OperateItemType
import ads.ui.ClickDispatcher
import operateparams.addOperateParams
import app.analytics4.AnalyticsReporter
import dispatch.AdapterClickDispatcher
import app.downloads.OffsetSnapHelper
import app.glide.GlideLoader as ImageLoader
import app.operate.ops.OperateOpsUtils
import views.AppUtils
import collection.toArrayList
import ui.click.SpacingItemDecoration
import report.HomePathUtils.buildHomePath

import java.net.URLEncoder
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * tabId flows into nested adapters, the radio view holder and every report map. viewType is fixed
 * for the provider's life, so each instance serves exactly one row kind, and every kind needs its
 * own instance.
 */
class OperateItemProvider(
    val tabId: Int,
    private val viewType: Int
) : BaseItemProvider<Any>() {
    /**
     * Maps codes to OperateItemType ordinals. For example, 2 gives ALBUM_BIG_CARD.ordinal, while 7
     * or -1 fall through to CONTENT_LIST_VERTICAL. Items must resolve to the same value for rows
     * to be routed here.
     */
    override val itemViewType: Int
        get() {
            return when (viewType) {
                0 -> OperateItemType.SUBJECT.ordinal
                1 -> OperateItemType.SUBJECT_RADIO.ordinal
                2 -> OperateItemType.ALBUM_BIG_CARD.ordinal
                3 -> OperateItemType.BANNER_LIST.ordinal
                4 -> OperateItemType.CONTENT_LIST.ordinal
                else -> OperateItemType.CONTENT_LIST_VERTICAL.ordinal
            }
        }

    /**
     * Codes 3 and 4 share operate_content_list. The fallback layout must also contain
     * main_operation_grid_rank_title, main_operation_grid_more_text and
     * sub_operation_ranking_recycler, because onConvertMultiLines reads those ids.
     */
    override val layoutId: Int
        get() {
            return when (viewType) {
                0 -> R.layout.operate_feeds
                1 -> R.layout.operate_radio_feeds
                2 -> R.layout.operate_movie_rank
                3 -> R.layout.operate_content_list
                4 -> R.layout.operate_content_list
                else -> R.layout.operate_custom_album
            }
        }

    /**
     * Tests this.viewType, the constructor code, not the adapter's viewType parameter. Only radio
     * rows get an OperateItemViewHolder carrying tabId; every other code uses the base holder
     * built from layoutId.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return if (this.viewType == 1) {
            OperateItemViewHolder(tabId, parent.inflateView(R.layout.operate_radio_feeds))
        } else {
            super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * Uses the same code as the two getters. Every branch casts item to OperateItem, so any other
     * item type throws ClassCastException.
     */
    override fun convert(helper: BaseViewHolder, item: Any) {
        when (viewType) {
            0 -> onConvertSubject(helper, item)
            1 -> onConvertRadio(helper, item)
            2 -> onConvertRank(helper, item)
            3 -> onConvertRankingChart(helper, item)
            4 -> onConvertContent(helper, item)
            else -> onConvertMultiLines(helper, item)
        }
    }

    /**
     * Convert the feeds subject
     */
    private fun onConvertSubject(helper: BaseViewHolder, item: Any) {
        item as OperateItem
        val lineBreakword = helper.getViewOrNull<AppCompatTextView>(R.id.tv_desc)
        val subject = item.feedsSubject
        // With a null feedsSubject nothing below runs. A recycled row keeps its previous cover,
        // text and click listener, and no browse report is sent.
        subject?.let { s ->
            val iconContent = helper.getViewOrNull<ShapeableImageView>(R.id.iv_cover)
            iconContent?.run {
                // The cover loads in a Main-dispatcher coroutine only when l returns exactly true.
                // False or null takes the direct path, where null url or thumbnail strings become
                // empty strings.
                if (androidx.databinding.ContentHelpers.l(s) == true) {
                    CoroutineScope(Dispatchers.Main).launch {
                        loadFeedsCover(s, this@run)
                    }
                } else {
                    // ImageLoader is the aliased GlideLoader; url and thumbnail must be set before
                    // into() starts the request.
                    val request = ImageLoader.with(this.context)
                    request.url = androidx.databinding.ContentHelpers.n(s) ?: ""
                    request.thumbnail = androidx.databinding.ContentHelpers.m(s) ?: ""
                    request.into(this)
                }
            }
            helper.getViewOrNull<AppCompatTextView>(R.id.tv_title)
                ?.text = androidx.databinding.ContentHelpers.q(s)

            // Builds the subtitle tokens, where the "special_#..." entries are markers passed
            // through to buildSubtitleText. For example, an album with soundNum "12", genres
            // [Drama] and tags [Hot] gives [special_#user_icon, 12, Drama, Hot].
            val list = arrayListOf<String>()
            if (s.album != null) {
                list.add("special_#user_icon")
                list.add(s.album?.soundNum.orEmpty())
                s.album?.genres?.forEach { genre -> list.add(genre) }
                s.album?.tags?.forEach { tag -> list.add(tag) }
            } else {
                // A sound with a null or zero duration gets no time marker or duration, leaving
                // only genres and tags. An empty list is still passed on here, unlike in the radio
                // binder.
                val isShowInfo = (s.sound?.duration ?: 0) > 0
                if (isShowInfo) {
                    list.add("special_#time_icon")
                    list.add(formatDuration(s.sound?.duration ?: 0))
                }
                s.sound?.genres?.forEach { genre -> list.add(genre) }
                s.sound?.tags?.forEach { tag -> list.add(tag) }
            }
            lineBreakword?.text = OperateOpsUtils.buildSubtitleText(context, list)

            // Play track button
            val ivAction = helper.getViewOrNull<AppCompatImageView>(R.id.iv_action)
            // Album number of tracks
            val tvTracks = helper.getViewOrNull<AppCompatTextView>(R.id.tv_episodes)
            // Album background shadow
            val albumView = helper.getViewOrNull<View>(R.id.provider_feeds_album_bg)
            // Matches contentType against ContentType values. A type other than ALBUM, EPISODE or
            // RADIO leaves the three views as the recycled row last had them. The EPISODE and
            // RADIO branches are identical.
            when {
                item.feedsSubject?.contentType == ContentType.ALBUM.value -> {
                    // Album type don't show play button
                    ivAction?.let { AppUtils.setGone(it) }
                    // Hide number of album tracks and show album background
                    tvTracks?.let { AppUtils.setGone(it) }
                    albumView?.let { AppUtils.setVisible(it) }
                    tvTracks?.text = item.feedsSubject?.album?.soundNum
                }

                item.feedsSubject?.contentType == ContentType.EPISODE.value -> {
                    // Non-album type, show play button
                    ivAction?.let { AppUtils.setVisible(it) }
                    // Hide number of album tracks
                    tvTracks?.let { AppUtils.setGone(it) }
                    albumView?.let { AppUtils.setGone(it) }
                    // Set play button icon by the sound's subject type
                    ivAction?.setImageResource(getPlayHomeIcon(item.feedsSubject?.sound?.subjectType))
                }
                item.feedsSubject?.contentType == ContentType.RADIO.value -> {
                    // Non-album type, show play button
                    ivAction?.let { AppUtils.setVisible(it) }
                    // Hide number of album tracks
                    tvTracks?.let { AppUtils.setGone(it) }
                    albumView?.let { AppUtils.setGone(it) }
                    // Set play button icon by the sound's subject type
                    ivAction?.setImageResource(getPlayHomeIcon(item.feedsSubject?.sound?.subjectType))
                }
            }
            // The whole row clicks through ClickHandler with code 10, the item and this provider.
            helper.itemView.setOnClickListener(ClickHandler(10, item, this))
            // Position in the adapter's data via equals, so a duplicate equal item reports the
            // first match. The value is -1 when there is no adapter or the item is absent.
            val index = getAdapter()?.data?.indexOf(item) ?: -1
            // Fires on every bind, so a row scrolled back into view is reported as browsed again.
            reportSubjectEvent(index, s, true, ReportModuleType.ITEM.value)
        }
    }

    /**
     * Convert the feeds radio
     */
    private fun onConvertRadio(helper: BaseViewHolder, item: Any) {
        item as OperateItem
        val viewHolder = when (helper) {
            is OperateItemViewHolder -> helper
            else -> null
        }
        val lineBreakword = helper.getViewOrNull<AppCompatTextView>(R.id.tv_desc)
        val subject = item.feedsSubject
        subject?.let { s ->
            // Convert load cover img
            val iconContent = helper.getViewOrNull<ShapeableImageView>(R.id.iv_cover)
            iconContent?.run {
                if (androidx.databinding.ContentHelpers.l(s) == true) {
                    CoroutineScope(Dispatchers.Main).launch {
                        loadFeedsCover(s, this@run)
                    }
                } else {
                    val request = ImageLoader.with(this.context)
                    request.url = androidx.databinding.ContentHelpers.n(s) ?: ""
                    request.thumbnail = androidx.databinding.ContentHelpers.m(s) ?: ""
                    request.into(this)
                }
            }
            // Convert title
            helper.getViewOrNull<AppCompatTextView>(R.id.tv_title)
                ?.text = androidx.databinding.ContentHelpers.q(s)
            // Unlike the subject binder, no duration entry is ever added here, so a sound-only
            // subject contributes just genres and tags.
            val list = ArrayList<String>()
            if (s.album != null) {
                list.add("special_#user_icon")
                list.add(s.album?.soundNum.orEmpty())
                s.album?.genres?.forEach { genre -> list.add(genre) }
                s.album?.tags?.forEach { tag -> list.add(tag) }
            } else {
                s.sound?.genres?.forEach { genre -> list.add(genre) }
                s.sound?.tags?.forEach { tag -> list.add(tag) }
            }
            // Visibility is set on both paths because a recycled holder may have hidden tv_desc
            // for an earlier item with an empty list.
            if (list.isNotEmpty()) {
                lineBreakword?.let { AppUtils.setVisible(it) }
                lineBreakword?.text = OperateOpsUtils.buildSubtitleText(context, list)
            } else {
                lineBreakword?.let { AppUtils.setGone(it) }
            }

            // Add click detail event
            helper.itemView.setOnClickListener(OperateItemFeedsClickListener(this, item, 0))

            // Add play click event
            helper.getView<View>(R.id.iv_play)
                .setOnClickListener(OperateItemFeedsClickListener(this, item, 1))
            val index = getAdapter()?.data?.indexOf(item) ?: -1
            // Passes the same arguments reportSubjectEvent gets in the subject binder; both
            // produce the same map.
            reportSubjectView(index, s, true, ReportModuleType.ITEM.value)
        }
    }

    /**
     * Album big card list
     */
    private fun onConvertRank(helper: BaseViewHolder, item: Any) {
        item as OperateItem

        // List title
        val titleText: TextView = helper.getView(R.id.main_operation_movie_rank_title)

        // Load more button
        val moreText: TextView = helper.getView(R.id.main_operation_movie_more_text)
        titleText.text = item.title

        // An empty deepLink makes moreText INVISIBLE, keeping its space, and clears both listeners
        // so a recycled row drops stale ones. Otherwise the title and the more button get
        // OperateItemClickListener codes 0 and 1.
        val layoutMoreText = {
            if (item.deepLink.isNullOrEmpty()) {
                AppUtils.setInvisible(moreText)
                titleText.setOnClickListener(null)
                moreText.setOnClickListener(null)
            } else {
                AppUtils.setVisible(moreText)
                titleText.setOnClickListener(OperateItemClickListener(this, item, 0))
                moreText.setOnClickListener(OperateItemClickListener(this, item, 1))
            }
        }

        // Load ranking recycler
        fun layoutRankings() {
            val rankRecy: RecyclerView = helper.getView(R.id.main_operation_movie_rank_recycler)
            // itemDecorationCount of 0 marks a RecyclerView not yet set up. Without this guard,
            // each rebind would stack another spacing decoration and attach another snap helper.
            if (rankRecy.itemDecorationCount == 0) {
                rankRecy.addItemDecoration(SpacingItemDecoration(10f, 2, 0f, 3))
                rankRecy.layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                // The value from CommonUtils.c(16f) is passed to OffsetSnapHelper as its offset.
                val pageOffsets = com.blankj.utilcode.util.CommonUtils.c(16f)
                val horizontalHelper = OffsetSnapHelper(pageOffsets)
                horizontalHelper.attachToRecyclerView(rankRecy)
            }
            // A new adapter is created on every bind, holding this item and tabId. The banners
            // list goes in as is, even when null.
            val rankingAdapter = AlbumBigCardAdapter(item, tabId)
            rankingAdapter.setList(item.albumBannerData?.banners)
            rankRecy.adapter = rankingAdapter
        }
        layoutMoreText()
        layoutRankings()
    }

    /**
     * Banner list
     */
    private fun onConvertRankingChart(helper: BaseViewHolder, item: Any) {
        item as OperateItem
        // List title
        val titleText: TextView = helper.getView(R.id.main_operation_grid_rank_title)
        val moreText: TextView = helper.getView(R.id.main_operation_grid_more_text)
        val title = item.title

        // Layout list of title and more button
        fun layoutTitleAndMoreText() {
            // A null or empty title hides the more button too, even when deepLink is set. The same
            // test sets the recycler's top margin below.
            if (title.isNullOrEmpty()) {
                AppUtils.setGone(titleText)
                AppUtils.setGone(moreText)
            } else {
                AppUtils.setVisible(titleText)
                // Load title
                titleText.text = item.title

                // Load more button

                if (item.deepLink.isNullOrEmpty()) {
                    AppUtils.setGone(moreText)
                } else {
                    AppUtils.setVisible(moreText)
                    // Opens via ClickDispatcher with code 21.
                    moreText.setOnClickListener(ClickDispatcher(item, 21))
                }

            }
        }

        val rankingRecy: RecyclerView = helper.getView(R.id.sub_operation_ranking_recycler)
        fun layoutRankingRecy() {
            // Layout ranking recycler item
            val recyclerViewLayoutParams = rankingRecy.layoutParams
            if (recyclerViewLayoutParams is ViewGroup.MarginLayoutParams) {
                // Top margin is 0 without a title and CommonUtils.c(12f) with one. layoutParams is
                // reassigned only on change, so an unchanged bind does not request a new layout.
                val expectMarginTop =
                    if (title.isNullOrEmpty()) {
                        0
                    } else {
                        com.blankj.utilcode.util.CommonUtils.c(12f)
                    }
                if (recyclerViewLayoutParams.topMargin != expectMarginTop) {
                    recyclerViewLayoutParams.topMargin = expectMarginTop
                    rankingRecy.layoutParams = recyclerViewLayoutParams
                }
            }
            // Init ranking recycler layout manager
            if (rankingRecy.layoutManager == null) {
                val appLayoutManager = LinearLayoutManager(
                    helper.itemView.context,
                    LinearLayoutManager.HORIZONTAL, false
                )
                rankingRecy.layoutManager = appLayoutManager
            }
            // Guarded so rebinds do not add duplicate spacing.
            if (rankingRecy.itemDecorationCount == 0) {
                rankingRecy.addItemDecoration(SpacingItemDecoration(10f, 2, 0f, 3))
            }
        }

        // Reuses an attached BannerListProvider and swaps only its list, so the reused adapter
        // keeps the OperateItem and tabId it was built with. A null contentItems becomes an empty
        // list.
        fun layoutRankingItnes() {
            val contentItems = item.contentItems ?: emptyList()
            var adapter: BannerListProvider?
            if (rankingRecy.adapter is BannerListProvider) {
                adapter = rankingRecy.adapter as BannerListProvider
                adapter.setList(contentItems)
            } else {
                adapter = BannerListProvider(item, tabId)
                adapter.setList(contentItems)
                rankingRecy.adapter = adapter
            }
        }
        // Title visibility, recycler setup and data binding each read the item independently; all
        // three run on every bind.
        layoutTitleAndMoreText()
        layoutRankingRecy()
        layoutRankingItnes()
    }

    /**
     * Content list
     */
    private fun onConvertContent(helper: BaseViewHolder, item: Any) {
        item as OperateItem
        helper.setText(R.id.main_operation_grid_rank_title, item.title)
        val recyclerView: RecyclerView = helper.getView(R.id.sub_operation_ranking_recycler)
        // RTL is read from the default locale only when the decoration is first added. A reused
        // view keeps that direction after a locale change.
        if (recyclerView.itemDecorationCount == 0) {
            val isRtl =
                TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) ==
                        ViewCompat.LAYOUT_DIRECTION_RTL
            recyclerView.addItemDecoration(GridSpacingItemDecoration(isRtl))
        }
        // View more button
        val moreText: TextView = helper.getView(R.id.main_operation_grid_more_text)
        if (item.deepLink.isNullOrEmpty()) {
            AppUtils.setGone(moreText)
        } else {
            AppUtils.setVisible(moreText)
        }
        // Attached even when moreText is GONE; a gone view receives no clicks. Code 9 is also used
        // for the item clicks below.
        moreText.setOnClickListener(ClickHandler(9, this, item))
        // Defaults to 2 when contentListData is null. As the span count of a horizontal grid it
        // sets the number of rows, so it must be at least 1.
        val rowCnt = item.contentListData?.rowCnt ?: 2
        recyclerView.layoutManager = GridLayoutManager(context, rowCnt, GridLayoutManager.HORIZONTAL, false)
        val itemList = item.contentItems?.toArrayList<Any>() ?: arrayListOf()
        // True only for exactly 2 rows and 6 items. rowCnt 2 with 5 items, rowCnt 3 with 6 items,
        // or null contentItems all give false.
        val isGrid = rowCnt == 2 && item.contentItems?.size == 6
        val adapter = OperateContentAdapter(itemList, item, tabId, isGrid)
        // Item clicks go through AdapterClickDispatcher with the adapter, code 9, the row item and
        // this provider.
        adapter.setOnItemClickListener(AdapterClickDispatcher(adapter, 9, item, this))
        recyclerView.adapter = adapter
    }

    /**
     * Custom content type item
     */
    private fun onConvertMultiLines(helper: BaseViewHolder, item: Any) {
        item as OperateItem
        helper.setText(R.id.main_operation_grid_rank_title, item.title)
        //view more button
        val moreText: TextView = helper.getView(R.id.main_operation_grid_more_text)
        // INVISIBLE keeps the header spacing. The listener is set only when deepLink is present.
        if (item.deepLink.isNullOrEmpty()) {
            AppUtils.setInvisible(moreText)
        } else {
            AppUtils.setVisible(moreText)
            moreText.setOnClickListener(ClickHandler(11, this, item))
        }
        // Banner content
        val recyclerView: RecyclerView = helper.getView(R.id.sub_operation_ranking_recycler)
        //Because the first item has a  offset, it is also necessary to set the edge offset
        val pageOffsets = com.blankj.utilcode.util.CommonUtils.c(16f)
        if (recyclerView.itemDecorationCount == 0) {
            val isRtl =
                TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) ==
                        ViewCompat.LAYOUT_DIRECTION_RTL
            recyclerView.addItemDecoration(EdgeSpacingDecoration(isRtl, pageOffsets))
        }
        // Always three rows, regardless of contentListData.
        val layoutManager = GridLayoutManager(context, 3, GridLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
        val mutableItems = item.contentItems?.toArrayList() ?: arrayListOf()
        val multiLinesAdapter = MultiLinesAdapter(mutableItems, item, tabId)
        // Removes any fling listener left from a previous bind before a fresh OffsetSnapHelper is
        // attached to the same RecyclerView.
        recyclerView.onFlingListener = null
        val horizontalHelper = OffsetSnapHelper(pageOffsets)
        horizontalHelper.attachToRecyclerView(recyclerView)
        multiLinesAdapter.setOnItemClickListener(ContentClickListener(item, this))
        // Child clicks fire only for registered ids, so only tv_belong_to_album reaches the child
        // listener. Both listeners are separate ContentClickListener instances for the same item.
        multiLinesAdapter.addChildClickViewIds(R.id.tv_belong_to_album)
        multiLinesAdapter.setOnItemChildClickListener(ContentClickListener(item, this))
        recyclerView.adapter = multiLinesAdapter
    }

    /**
     * Report
     */
    fun reportItemClick(content: Content?, index: Int, item: OperateItem, moduleName: String) {
        // params is written with indexing below, so the map from SdkHelpers.l must be mutable.
        // position and tabId are stored as strings.
        val params = SdkHelpers.l("module_name", moduleName)
        params["position"] = index.toString()
        params["tabId"] = tabId.toString()
        // A null content adds no content fields; the operate item's fields are always added.
        content?.addContentParams(params)
        item.addOperateParams(params)
        AnalyticsReporter.reportClick(buildHomePath(tabId), params)
    }

    fun reportMoreClick(item: OperateItem) {
        // The title is URL-encoded as UTF-8; for example, "Top Hits" becomes "Top+Hits". A null
        // deepLink skips navigation, but the click is still reported.
        val utf8Title = URLEncoder.encode(item.title.orEmpty(), "utf-8")
        item.deepLink?.let {
            openLink(it, "&opId=${item.opId}&title=$utf8Title")
        }
        // Nullable: with no adapter it is written as the string "null", and an absent item gives
        // "-1".
        val position = getAdapter()?.data?.indexOf(item)

        val params = SdkHelpers.l("event_type", "click_rank_more")
        params["position"] = position.toString()
        params["deepLink"] = item.deepLink ?: ""
        params["title"] = item.title ?: ""
        params["tabId"] = tabId.toString()
        item.addOperateParams(params)
        // opt_type is always the ALBUM_BIG_CARD value plus "_MORE", whichever row kind triggered
        // the click.
        params["opt_type"] = OperateItemType.ALBUM_BIG_CARD.value + "_MORE"
        AnalyticsReporter.reportClick(buildHomePath(tabId), params)
    }

    /**
     * isBrowsing picks reportBrowse or reportClick on the same home path. opt_type is fixed to the
     * SUBJECT value even when radio rows report.
     */
    fun reportSubjectEvent(
        index: Int,
        content: Content,
        isBrowsing: Boolean,
        moduleName: String
    ) {
        val params = SdkHelpers.l("module_name", moduleName)
        params["position"] = index.toString()
        params["tabId"] = tabId.toString()
        params["opt_type"] = OperateItemType.SUBJECT.value
        content.addContentParams(params)
        if (isBrowsing) {
            AnalyticsReporter.reportBrowse(buildHomePath(tabId), params)
        } else {
            AnalyticsReporter.reportClick(buildHomePath(tabId), params)
        }
    }

    /**
     * Builds exactly the same map and makes the same browse-or-click choice as reportSubjectEvent;
     * the radio binder calls this one.
     */
    fun reportSubjectView(index: Int, content: Content, isBrowsing: Boolean, moduleName: String) {
        val params = SdkHelpers.l("module_name", moduleName)
        params["position"] = index.toString()
        params["tabId"] = tabId.toString()
        params["opt_type"] = OperateItemType.SUBJECT.value
        content.addContentParams(params)
        if (isBrowsing) {
            AnalyticsReporter.reportBrowse(buildHomePath(tabId), params)
        } else {
            AnalyticsReporter.reportClick(buildHomePath(tabId), params)
        }
    }
}
