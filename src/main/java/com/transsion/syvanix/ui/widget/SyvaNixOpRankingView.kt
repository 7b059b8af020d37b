/*
 * Builds a ranking strip for one OperateItem: a title, an optional "more" link, and a list of
 * subjects handed to OpRankingAdapter. The constructor inflates and binds the layout, sets up the
 * recycler, submits the trimmed list and reports a browse analytics event. updateData applies a
 * new item's title, link, list and click listener without inflating again. Clicks on the title, on
 * the more text, or on an adapter entry of type VIEW_TYPE_MORE all go through reportMoreClick.
 */
package com.transsion.syvanix.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics4.AnalyticsReporter
import app.binding2.SyvaNixOpRankingBinding
import com.transsion.syvanix.R
import com.transsion.syvanix.bean.OperateItem
import com.transsion.syvanix.ui.adapter.OpRankingAdapter
import ui.click.SpacingItemDecoration
import extensions.setInvisible
import extensions.setVisible
import app.utils.AppUtils2

class SyvaNixOpRankingView @JvmOverloads constructor(
    private val pageName: String,
    private val item: OperateItem,
    private val tabId: Int,
    hasSystemTimeTag: Boolean,
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attr, defStyleAttr) {
    companion object {
        /**
         * Longer lists are cut to MAX_COUNT + 1 entries; for example, 45 subjects become 31.
         */
        const val MAX_COUNT = 30
        /**
         * The adapter listener compares an entry's view type with this value to treat it as the
         * more entry.
         */
        const val VIEW_TYPE_MORE = 100
    }

    /**
     * Each view lazily creates its own pool, and it is set on the recycler only when it is not
     * already the recycler's pool.
     */
    private val customRecycledViewPool by lazy {
        RankingRecycledViewPool()
    }

    private val binding: SyvaNixOpRankingBinding

    private val rankingAdapter: OpRankingAdapter?

    init {
        View.inflate(context, R.layout.short_tv_op_ranking, this)
        binding = SyvaNixOpRankingBinding.bind(this)
        // Only an explicit true counts; a null rankingData gives the non-horizontal mode.
        val isHorizontal = item.rankingData?.rankingHorizontal == true
        binding.rankTitle.text = item.title
        val moreTextView = binding.moreText
        // With a null or empty deep link, the more text is hidden and no click listeners are
        // attached.
        if (!item.deepLink.isNullOrEmpty()) {
            moreTextView.setVisible()
            binding.rankTitle.setOnClickListener {
                reportMoreClick(item, isHorizontal)
            }
            moreTextView.setOnClickListener {
                reportMoreClick(item, isHorizontal)
            }
        } else {
            moreTextView.setInvisible()
        }
        val opAdapter = OpRankingAdapter(
            pageName,
            tabId,
            isHorizontal,
            hasSystemTimeTag
        )
        rankingAdapter = opAdapter
        binding.rankRecycler.apply {
            adapter = opAdapter
            // The recycler always scrolls horizontally; isHorizontal only picks the adapter mode
            // and the analytics event names.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            if (recycledViewPool != customRecycledViewPool) {
                setRecycledViewPool(customRecycledViewPool)
            }

            // This guard keeps a second spacing decoration from being added.
            if (itemDecorationCount == 0) addItemDecoration(SpacingItemDecoration())
        }
        // A null subjects list is submitted as empty.
        val data = item.subjects ?: mutableListOf()

        // 超过 MAX_COUNT 时多保留一条
        opAdapter.submitList(
            if (data.size > MAX_COUNT) data.subList(0, MAX_COUNT + 1) else data
        )
        // This listener captures the constructor's item; updateData later replaces it so clicks
        // report the newer item.
        opAdapter.listener = { position ->
            if (opAdapter.getItemViewType(position) == VIEW_TYPE_MORE) {
                reportMoreClick(item, isHorizontal)
            }
        }
        // The browse event is reported once, when the view is built, and uses the same keys as
        // reportMoreClick.
        val params = HashMap<String, String>()
        params["event_type"] = if (isHorizontal) "browse_rank_horiz_more" else "browse_rank_more"
        params["deepLink"] = item.deepLink.orEmpty()
        params["title"] = item.title.orEmpty()
        params["tabId"] = tabId.toString()
        AppUtils2.appendReportParams(item, params)
        // opt_type is written after appendReportParams, so it replaces any opt_type that call
        // put in the map.
        params["opt_type"] = "${item.type}_RANK_MORE"
        AnalyticsReporter.reportClick(pageName, params)
        opAdapter.item = item
    }

    /**
     * Builds the click event map with click_ event types in place of the browse ones, and writes
     * opt_type after appendReportParams so that value wins.
     */
    private fun reportMoreClick(item: OperateItem, isHorizontal: Boolean) {
        val params = HashMap<String, String>()
        params["event_type"] = if (isHorizontal) "click_rank_horiz_more" else "click_rank_more"
        params["deepLink"] = item.deepLink.orEmpty()
        params["title"] = item.title.orEmpty()
        params["tabId"] = tabId.toString()
        AppUtils2.appendReportParams(item, params)
        params["opt_type"] = "${item.type}_RANK_MORE"
        AnalyticsReporter.reportClick(pageName, params)
    }

    fun updateData(item: OperateItem) {
        rankingAdapter?.item = item
        val isHorizontal = item.rankingData?.rankingHorizontal == true
        binding.rankTitle.text = item.title
        val moreTextView = binding.moreText
        if (!item.deepLink.isNullOrEmpty()) {
            moreTextView.setVisible()
            binding.rankTitle.setOnClickListener {
                reportMoreClick(item, isHorizontal)
            }
            moreTextView.setOnClickListener {
                reportMoreClick(item, isHorizontal)
            }
        } else {
            moreTextView.setInvisible()
            // Clearing the listeners here stops a reused view from reporting clicks for an earlier
            // item that had a deep link.
            binding.rankTitle.setOnClickListener(null)
            moreTextView.setOnClickListener(null)
        }

        val data = item.subjects ?: mutableListOf()
        rankingAdapter?.submitList(
            if (data.size > MAX_COUNT) data.subList(0, MAX_COUNT + 1) else data
        )
        rankingAdapter?.let { adapter ->
            adapter.listener = { position ->
                if (adapter.getItemViewType(position) == VIEW_TYPE_MORE) {
                    reportMoreClick(item, isHorizontal)
                }
            }
        }
    }
}
