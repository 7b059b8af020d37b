/*
 * Binds the horizontal sections of the radio detail list, either columns or highlights, each into
 * a nested RecyclerView that is set up on first bind and then reused. Both paths follow the same
 * order: make sure the layout manager and decoration exist, reuse or create the adapter, and
 * replace the list and clear reported ids only when the ids differ. They then match exposure to
 * collapsed, push the playing state, and post a report of the visible items. sectionAdapter keeps
 * the adapter bound most recently.
 */
package app.tab

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import quickadapter.QuickListAdapter as ItemAdapter
import app.downloads.OffsetSnapHelper
import app.radio.related.ColumnsAdapter
import app.radio.related.HighlightsAdapter
import com.blankj.utilcode.util.CommonUtils
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.fm.radio.detail.R
import com.transsion.fm.radio.detail.adapter.RadioDetailItemType
import com.transsion.fm.radio.detail.model.ContentItem
import com.transsion.fm.radio.detail.model.RadioDetailItem
import ui.click.SpacingItemDecoration

/**
 * viewType 0 binds the columns section and any other value binds highlights. listener runs from
 * both the "all" text and the title arrow (OverviewClickListener, HighlightsClickListener), after
 * their click report.
 */
class RadioSectionProvider(
    val viewType: Int,
    val listener: () -> Any?,
) : BaseItemProvider<Any>() {
    /**
     * This is either a ColumnsAdapter or a HighlightsAdapter, whichever convert bound last.
     */
    var sectionAdapter: ItemAdapter<ContentItem>? = null
    /**
     * When true, the nested adapter reports exposure of its items.
     */
    var collapsed = false
    var tabKey: String? = null
    var sourceKey: String? = null
    var showHeader = false

    override val itemViewType: Int
        get() = when (viewType) {
            VIEW_COLUMNS -> RadioDetailItemType.COLUMNS.ordinal
            else -> RadioDetailItemType.HIGHLIGHTS.ordinal
        }

    override val layoutId: Int
        get() = when (viewType) {
            VIEW_COLUMNS -> R.layout.item_radio_detail_columns
            else -> R.layout.item_radio_detail_highlights
        }

    override fun convert(helper: BaseViewHolder, item: Any) {
        when (viewType) {
            VIEW_COLUMNS -> bindColumns(helper, item as RadioDetailItem)
            else -> bindHighlights(helper, item as RadioDetailItem)
        }
    }

    private fun bindColumns(helper: BaseViewHolder, item: RadioDetailItem) {
        // Both section layouts expose their list under the id rv_highlights.
        val recyclerView = helper.getView<RecyclerView>(R.id.rv_highlights)
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(
                SpacingItemDecoration(
                    12f,
                    2,
                    16f,
                    1
                )
            )
            // This runs only together with the first decoration, so the layout manager reset and
            // the snap helper attach happen once per RecyclerView.
            recyclerView.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            OffsetSnapHelper(CommonUtils.c(16f)).attachToRecyclerView(recyclerView)
        }
        var adapter = recyclerView.adapter as? ColumnsAdapter
        if (adapter == null) {
            adapter = ColumnsAdapter()
            recyclerView.adapter = adapter
        }
        sectionAdapter = adapter
        // At most five columns are shown; for example, eight entries in columnsList bind only the
        // first five.
        val columns = (item.columnsList ?: emptyList()).take(5)
        // Replace the list only when the item ids changed
        if (adapter.data.map { it.id } != columns.map { it.id }) {
            // Reported ids are cleared together with the new list, so each new item can be
            // reported once.
            adapter.reportedIds.clear()
            adapter.setList(columns)
        }
        if (adapter.exposureEnabled != collapsed) {
            adapter.exposureEnabled = collapsed
            if (collapsed) {
                adapter.reportVisibleItems()
            }
        }
        adapter.setPlayingState(tabKey, sourceKey, showHeader)
        // The report is posted so it runs after layout, when the visible items are known.
        recyclerView.post {
            adapter.reportVisibleItems()
        }

        // Here both the text and the arrow pass code 0, while highlights passes 1 for the arrow.
        helper.getView<TextView>(R.id.tv_highlights_all).setOnClickListener(OverviewClickListener(this, 0))
        helper.getView<View>(R.id.player_iv_title_arrow).setOnClickListener(OverviewClickListener(this, 0))
    }

    private fun bindHighlights(helper: BaseViewHolder, item: RadioDetailItem) {
        val recyclerView = helper.getView<RecyclerView>(R.id.rv_highlights)
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        // Unlike the columns path, no snap helper is attached and the layout manager is not reset
        // here.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(
                SpacingItemDecoration(
                    16f,
                    6,
                    0f,
                    1
                )
            )
        }
        var adapter = recyclerView.adapter as? HighlightsAdapter
        if (adapter == null) {
            adapter = HighlightsAdapter()
            recyclerView.adapter = adapter
        }
        sectionAdapter = adapter
        // The full highlights list is bound, with no cap on its length.
        val items = item.highlightsList ?: emptyList()
        // Replace the list only when the item ids changed
        if (adapter.data.map { it.id } != items.map { it.id }) {
            adapter.reportedIds.clear()
            adapter.setList(items)
        }
        if (adapter.exposureEnabled != collapsed) {
            adapter.exposureEnabled = collapsed
            if (collapsed) {
                adapter.reportVisibleItems()
            }
        }
        adapter.setPlayingState(tabKey, sourceKey, showHeader)
        recyclerView.post {
            adapter.reportVisibleItems()
        }

        helper.getView<TextView>(R.id.tv_highlights_all).setOnClickListener(HighlightsClickListener(this, 0))
        helper.getView<View>(R.id.player_iv_title_arrow).setOnClickListener(HighlightsClickListener(this, 1))
    }

    private companion object {
        private const val VIEW_COLUMNS = 0
    }
}
