/*
 * Binds the related-content row of the radio detail list, a two-column grid whose nested
 * RelatedContentAdapter, layout manager and spacing decoration are created once and then reused on
 * rebinds. Callers drive the row through its public fields: collapsed switches exposure reporting,
 * and tabKey, sourceKey and showHeader feed the playing state. pendingState and needsRefresh carry
 * a load-more outcome that convert applies once and then clears. Load-more requests go to
 * detailListener, while the "all" text and the title arrow go to RelatedClickListener.
 */
package app.tab

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.radio.detail.TabSelectAction
import app.radio.related.RelatedContentAdapter
import app.radio.report.RadioDetailReport
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.fm.content.category.fragment.CategorySpanSizeLookup
import com.transsion.fm.radio.detail.R
import com.transsion.fm.radio.detail.activity.RadioDetailActions
import com.transsion.fm.radio.detail.adapter.ItemSpacingDecoration
import com.transsion.fm.radio.detail.adapter.RadioDetailItemType
import com.transsion.fm.radio.detail.model.RadioDetailItem

class RadioRelatedProvider(
    val listener: TabSelectAction,
    val detailListener: RadioDetailActions,
) : BaseItemProvider<Any>() {
    var relatedAdapter: RelatedContentAdapter? = null
    var collapsed = false
    var tabKey: String? = null
    var sourceKey: String? = null
    var showHeader = false
    var pendingState: LoadState? = null
    var needsRefresh = false
    var lastSource: String? = null

    override val itemViewType: Int
        get() = RadioDetailItemType.RELATED.ordinal

    override val layoutId: Int
        get() = R.layout.item_radio_detail_related

    override fun convert(helper: BaseViewHolder, item: Any) {
        // The cast throws if the bound item is not a RadioDetailItem.
        item as RadioDetailItem
        val recyclerView = helper.getView<RecyclerView>(R.id.rv_related)
        var adapter = recyclerView.adapter as? RelatedContentAdapter
        if (adapter == null) {
            adapter = RelatedContentAdapter()
            recyclerView.adapter = adapter
            // A new adapter starts with no further pages and with automatic loading off; later,
            // pendingState sets hasMore.
            adapter.loadMoreController().setHasMore(false)
            adapter.loadMoreController().autoLoad = false
            adapter.loadMoreController().setOnLoadMoreListener { detailListener.invoke() }
        }
        relatedAdapter = adapter
        // A new entrance subject starts a fresh exposure record
        val source = RadioDetailReport.entranceSubjectId
        // When the entrance subject changes, the exposed ids are cleared so that items are
        // reported again for the new source.
        if (lastSource != source) {
            lastSource = source
            adapter.exposedIds.clear()
        }
        val spanCount = 2
        val layoutManager = (recyclerView.layoutManager as? GridLayoutManager)
            ?: GridLayoutManager(context, spanCount)
        layoutManager.spanCount = spanCount
        // The lookup is rebuilt on every bind around the current adapter, even when the layout
        // manager is reused.
        layoutManager.spanSizeLookup =
            CategorySpanSizeLookup(adapter, spanCount)
        if (recyclerView.layoutManager != layoutManager) {
            recyclerView.layoutManager = layoutManager
        }
        // Checking the count stops rebinds from stacking spacing decorations.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(ItemSpacingDecoration(adapter, 5))
        }
        val items = item.relatedList ?: emptyList()
        // Replace the list only when the item ids changed
        if (adapter.currentItems.map { it.id } != items.map { it.id }) {
            adapter.setItems(items)
        }
        // Exposure reporting follows collapsed. Turning it on reports at once; for example,
        // collapsed going from false to true sets exposureEnabled and calls reportExposure.
        if (adapter.exposureEnabled != collapsed) {
            adapter.exposureEnabled = collapsed
            if (collapsed) {
                adapter.reportExposure()
            }
        }
        adapter.updatePlayingState(tabKey, sourceKey, showHeader)

        // Apply the pending load-more result once
        pendingState?.let { state ->
            adapter.loadMoreController().setHasMore(state.hasMore)
            // When isLoadMore is false, the result is ended or completed according to hasMore; a
            // successful load-more is handled the same way, and a failed load-more is marked as
            // failed whatever hasMore says.
            if (!state.isLoadMore) {
                if (!state.hasMore) {
                    adapter.loadMoreController().loadMoreEnd(false)
                } else {
                    adapter.loadMoreController().loadMoreComplete()
                }
            } else if (state.isSuccess) {
                if (state.hasMore) {
                    adapter.loadMoreController().loadMoreComplete()
                } else {
                    adapter.loadMoreController().loadMoreEnd(false)
                }
            } else {
                adapter.loadMoreController().loadMoreFail()
            }
            pendingState = null
        }

        // needsRefresh puts the footer into the loading state once and is then reset.
        if (needsRefresh) {
            adapter.loadMoreController().loadMoreToLoading()
            needsRefresh = false
        }
        // The report is posted so that visible items are measured after the RecyclerView lays out
        // the new list.
        recyclerView.post {
            adapter.reportVisibleExposure()
        }

        // New listeners are attached on each bind, with code 0 for the "all" text and 1 for the
        // arrow.
        helper.getView<TextView>(R.id.tv_related_all).setOnClickListener(RelatedClickListener(this, 0))
        helper.getView<View>(R.id.player_iv_title_arrow).setOnClickListener(RelatedClickListener(this, 1))
    }

}
