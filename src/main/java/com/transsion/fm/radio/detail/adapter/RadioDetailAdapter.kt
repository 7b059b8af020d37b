/*
 * Multi-type detail list that uses registered item providers and chooses each row's provider by
 * the ordinal of its RadioDetailItem type. insertOrUpdateItem keeps at most one item per type,
 * ordered by the type's order value, and updates an existing section in place instead of adding
 * another. The three section providers are kept as fields, so radio parameters, exposure sweeps
 * and related-list paging state can reach their nested adapters. When the related nested adapter
 * does not exist yet, its paging state is stored as pendingState.
 */
package com.transsion.fm.radio.detail.adapter

import app.radio.detail.TabSelectAction as SectionCallback
import com.chad.library.adapter.base.MultiProviderAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.fm.download.tab.DownloadedAndOnAirProvider as HeaderItemProvider
import com.transsion.fm.player.api.SceneParams
import com.transsion.fm.radio.detail.activity.RadioDetailCallback as DetailActionListener
import com.transsion.fm.radio.detail.activity.RadioDetailActions as RankingClickListener
import com.transsion.fm.radio.detail.model.IScheduleItem as ScheduleItem
import com.transsion.fm.radio.detail.model.RadioDetailItem
import app.tab.RadioSectionProvider as ListSectionProvider
import app.tab.LoadState as LoadMoreState
import app.tab.RadioRelatedProvider as RelatedSectionProvider
import app.radio.related.HighlightsAdapter as HighlightsSectionAdapter
import app.radio.related.ColumnsAdapter as OnAirSectionAdapter

class RadioDetailAdapter(
    from: String,
    sceneParams: SceneParams,
    listener: DetailActionListener,
    topicOnlyRelatedRetryListener: SectionCallback,
    rankingListener: RankingClickListener,
    onLoadDataCallback: SectionCallback,
    onLoadMoreDataCallback: SectionCallback
) : MultiProviderAdapter<Any>(null) {
    /**
     * refreshSections does nothing until this is true.
     */
    var dataReady = false

    val highlightsSection = ListSectionProvider(1, topicOnlyRelatedRetryListener)

    val relatedSection = RelatedSectionProvider(onLoadMoreDataCallback, rankingListener)

    val onAirSection = ListSectionProvider(0, onLoadDataCallback)

    override fun getItemType(list: List<Any>, position: Int): Int {
        // An item with a null type is given ON_AIR's ordinal as its view type.
        return (list[position] as RadioDetailItem).type?.ordinal ?: RadioDetailItemType.ON_AIR.ordinal
    }
    init {
        val headerProvider = HeaderItemProvider(from, sceneParams, listener)

        addItemProvider(headerProvider)
        addItemProvider(onAirSection)
        addItemProvider(highlightsSection)
        addItemProvider(relatedSection)
    }

    fun insertOrUpdateItem(item: RadioDetailItem) {
        // Items without a type are ignored.
        val targetType = item.type ?: return
        val existingIndex = data.indexOfFirst { (it as RadioDetailItem).type == targetType }
        if (existingIndex != -1) {
            when (item.type) {
                // Only the tail beyond what the nested adapter already holds is appended. For
                // example, 10 old and 15 new items adds items 10 to 14; an equal or shorter new
                // list changes nothing.
                RadioDetailItemType.RELATED -> {
                    val newList = item.relatedList.orEmpty()
                    val oldList = relatedSection.relatedAdapter?.data.orEmpty()
                    if (newList.size > oldList.size) {
                        relatedSection.relatedAdapter?.addData((newList.subList(oldList.size, newList.size)))
                    }
                }
                RadioDetailItemType.ON_AIR -> {
                    // The on-air section is replaced wholesale and rebound.
                    data[existingIndex] = item
                    notifyItemChanged(existingIndex)
                }
                else -> Unit
            }
            // An existing item of any other type is left unchanged.
            return
        }
        // Inserts before the first item whose type order is greater, or at the end. For example,
        // with existing orders 0, 2 and 3, a new item of order 1 goes to index 1.
        val insertIndex = data.indexOfFirst {
            val itemType = (it as RadioDetailItem).type
            itemType != null && itemType.order > targetType.order
        }.let { index ->
            index.takeIf { it != -1 } ?: data.size
        }
        data.add(insertIndex, item)
        notifyItemInserted(insertIndex)
    }

    /**
     * Runs an exposure sweep in each nested adapter that currently exists.
     */
    fun refreshSections() {
        if (!dataReady) return
        (highlightsSection.sectionAdapter as HighlightsSectionAdapter?)?.reportVisibleItems()
        (onAirSection.sectionAdapter as OnAirSectionAdapter?)?.reportVisibleItems()
        relatedSection.relatedAdapter?.reportVisibleItems()
    }

    fun setScheduleList(scheduleList: List<ScheduleItem>) {
        // An empty schedule leaves any existing on-air section as it was.
        if (scheduleList.isEmpty()) return
        insertOrUpdateItem(
            RadioDetailItem(RadioDetailItemType.ON_AIR).apply {
                this.scheduleList = scheduleList.toMutableList()
            }
        )
        refreshSections()
    }

    /**
     * The same three values are stored on every provider, so adapters created later can read them,
     * and are forwarded to any nested adapter that already exists.
     */
    fun updateRadioParams(radioId: String?, eventOriginRequest: String?, updateRadioId: Boolean) {
        highlightsSection.apply {
            tabKey = radioId
            sourceKey = eventOriginRequest
            showHeader = updateRadioId
            (sectionAdapter as HighlightsSectionAdapter?)?.setPlayingState(radioId, eventOriginRequest, updateRadioId)
        }

        relatedSection.apply {
            tabKey = radioId
            sourceKey = eventOriginRequest
            showHeader = updateRadioId
            relatedAdapter?.updateSelection(radioId, eventOriginRequest, updateRadioId)
        }

        onAirSection.apply {
            tabKey = radioId
            sourceKey = eventOriginRequest
            showHeader = updateRadioId
            (sectionAdapter as OnAirSectionAdapter?)?.setPlayingState(radioId, eventOriginRequest, updateRadioId)
        }
    }

    /**
     * finishLoadMore runs first. Without more data: noMoreData if canLoadNext is false, otherwise
     * complete. With more data and showLoadMore: complete if canLoadNext, otherwise noMoreData.
     * With more data and no load-more: the observer is unregistered.
     */
    fun updateRelatedState(hasMore: Boolean, showLoadMore: Boolean, canLoadNext: Boolean) {
        relatedSection.relatedAdapter?.let { adapter ->
            val loadMoreHelper = adapter.loadMoreHelper()
            loadMoreHelper.finishLoadMore(canLoadNext)
            if (!hasMore) {
                if (!canLoadNext) loadMoreHelper.noMoreData(false)
                else loadMoreHelper.setLoadMoreComplete()
            } else if (showLoadMore) {
                if (canLoadNext) loadMoreHelper.setLoadMoreComplete()
                else loadMoreHelper.noMoreData(false)
            } else {
                loadMoreHelper.unregisterAdapterDataObserver()
            }
        } ?: run {
            // The values are kept on the provider until the related nested adapter exists.
            relatedSection.pendingState = LoadMoreState(
                hasMore,
                showLoadMore,
                canLoadNext
            )
        }
    }
}
