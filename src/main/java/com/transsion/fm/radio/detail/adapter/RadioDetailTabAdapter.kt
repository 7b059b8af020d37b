/*
 * Backs a RecyclerView of detail-page tabs, one page per tab type. It starts with the overview
 * page alone and adds columns, highlights and related pages as submitTabItems reports them.
 * Content reaches the pages through fields the host sets: section lists are compared by id when a
 * page binds, setItems pushes changed sections into the bound overview adapter, and the pending
 * fields hold one-shot overview work until an overview page binds. Page adapters are registered
 * from outside through the set*Holder and setRelatedAdapter calls. They then receive
 * submitTabItems appends, the update*State load-state calls and setContentInfo changes.
 */
package com.transsion.fm.radio.detail.adapter

import app.radio.detail.TabSelectAction
import com.transsion.fm.radio.detail.adapter.PageHostHolder as ColumnsHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.RecyclerView
import com.transsion.fm.player.api.SceneParams
import com.transsion.fm.radio.detail.activity.RadioDetailActions
import com.transsion.fm.radio.detail.activity.RadioDetailCallback
import com.transsion.fm.radio.detail.model.ContentItem
import com.transsion.fm.radio.detail.model.IScheduleItem
import com.transsion.fm.radio.detail.model.RadioDetailItem
import databinding.RadioDetailTabColumnsBinding
import databinding.RadioDetailTabHighlightsBinding
import databinding.RadioDetailTabOverviewBinding
import databinding.RadioDetailTabRelatedBinding

/**
 * Each page holder gets only the callbacks for its own tab. The overview page also gets the scene
 * id, the scene params and the activity, play and more actions.
 */
class RadioDetailTabAdapter(
    private val sceneId: String,
    private val sceneParams: SceneParams,
    private val activityCallback: RadioDetailCallback,
    private val onOverviewClick: TabSelectAction,
    private val overviewCallback: RadioDetailActions,
    private val highlightsCallback: RadioDetailActions,
    private val columnsCallback: RadioDetailActions,
    private val relatedCallback: RadioDetailActions,
    private val playAction: TabSelectAction,
    private val moreAction: TabSelectAction,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Full detail item list last passed to setItems. The overview page replaces its adapter's
     * items with it on every bind, and setItems compares against it.
     */
    private var items: List<RadioDetailItem> = emptyList()
    /**
     * Tabs shown, kept sorted by order. It starts with OVERVIEW alone at index 0, and
     * submitTabItems inserts other tabs behind any tab of lower or equal order, which is why
     * setItems can address the overview as position 0.
     */
    private val tabs: ArrayList<RadioDetailTabType> = arrayListOf(RadioDetailTabType.OVERVIEW)

    /**
     * Read by onBindViewHolder for the columns, highlights and related pages. Assigning them sends
     * no notification, so a new list takes effect on that page's next bind.
     */
    var columnsItems: List<ContentItem> = emptyList()
    var highlightsItems: List<ContentItem> = emptyList()
    var relatedItems: List<ContentItem> = emptyList()

    /**
     * Now-playing info. The overview page receives it on bind, and setContentInfo forwards changes
     * to every attached adapter.
     */
    var contentTitle: String? = null
    var contentSubtitle: String? = null
    var isLive = false

    /**
     * Adapter of the overview page now bound, captured in onBindViewHolder and cleared in
     * onViewRecycled. setItems and setContentInfo push to it only while it is set.
     */
    var overviewSink: RadioDetailAdapter? = null
    /**
     * The explicit JVM setter names here and below keep the generated property setters from
     * clashing with the same-named set functions further down, which have identical JVM
     * signatures. Each pending value is applied on the next overview bind and then cleared.
     */
    @set:JvmName("assignPendingOverviewItems")
    var pendingOverviewItems: List<IScheduleItem>? = null
    @set:JvmName("assignPendingPlayback")
    var pendingPlayback: RelatedLoadState? = null
    @set:JvmName("assignPendingRefresh")
    var pendingRefresh: Boolean = false

    /**
     * Page adapters registered from outside. submitTabItems, the update*State methods and
     * setContentInfo silently skip any that is null.
     */
    @set:JvmName("assignColumnsHolder")
    var columnsHolder: ColumnsAdapter? = null
    @set:JvmName("assignHighlightsHolder")
    var highlightsHolder: HighlightsAdapter? = null
    @set:JvmName("assignRelatedAdapter")
    var relatedAdapter: RelatedContentAdapter? = null

    override fun getItemCount(): Int = tabs.size

    /**
     * Positions out of range fall back to the overview's order, 0, so onCreateViewHolder builds an
     * overview page for them.
     */
    override fun getItemViewType(position: Int): Int {
        val type = tabs.getOrNull(position)
        return (type ?: RadioDetailTabType.OVERVIEW).order
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // View types are tab orders. Each non-overview page gets its binding, its own callbacks
        // and an AdapterAttachCallback built with 0, 1 or 2. Order 0 and any unknown type land in
        // the overview branch.
        return when (viewType) {
            RadioDetailTabType.COLUMNS.order -> {
                val binding = RadioDetailTabColumnsBinding.inflate(inflater, parent, false)
                val attachCallback = AdapterAttachCallback(this@RadioDetailTabAdapter, 0)
                ColumnsHolder(this@RadioDetailTabAdapter, binding, columnsCallback, attachCallback)
            }

            RadioDetailTabType.HIGHTLIGHTS.order -> {
                val binding = RadioDetailTabHighlightsBinding.inflate(inflater, parent, false)
                val attachCallback = AdapterAttachCallback(this@RadioDetailTabAdapter, 1)
                HighlightsHolder(
                    this@RadioDetailTabAdapter,
                    binding,
                    highlightsCallback,
                    attachCallback
                )
            }

            RadioDetailTabType.RELATED.order -> {
                val binding = RadioDetailTabRelatedBinding.inflate(inflater, parent, false)
                val attachCallback = AdapterAttachCallback(this@RadioDetailTabAdapter, 2)
                RelatedHolder(this@RadioDetailTabAdapter, binding, relatedCallback, attachCallback)
            }

            else -> {
                val binding = RadioDetailTabOverviewBinding.inflate(inflater, parent, false)
                RadioDetailViewHolder(
                    binding,
                    sceneId,
                    sceneParams,
                    activityCallback,
                    onOverviewClick,
                    overviewCallback,
                    playAction,
                    moreAction
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is RadioDetailViewHolder -> {
                // Re-captured on every overview bind, so overviewSink refers to the adapter of the
                // latest bound overview page.
                overviewSink = holder.adapter
                holder.adapter.updateRadioParams(contentTitle, contentSubtitle, isLive)
                holder.adapter.replaceItems(items)
                val listRv = holder.binding.list
                // OneShotPreDrawListener runs the listener once, just before the list's next draw,
                // and then removes itself.
                OneShotPreDrawListener.add(listRv, OverviewPreDrawListener(listRv, holder))
                // The pending schedule list is applied once and dropped, so a later rebind does
                // not apply it again.
                pendingOverviewItems?.let {
                    holder.adapter.setScheduleList(it)
                    pendingOverviewItems = null
                }

                pendingPlayback?.let {
                    holder.adapter.updateRelatedState(it.isLoadMore, it.isSuccess, it.hasMore)
                    pendingPlayback = null
                }

                // When the related section has no adapter yet, the refresh is left as a
                // needsRefresh flag on the section. Either way the request is consumed here.
                if (pendingRefresh) {
                    val relatedSectionHolder = holder.adapter.relatedSection
                    if (relatedSectionHolder.relatedAdapter == null) {
                        relatedSectionHolder.needsRefresh = true
                    } else {
                        relatedSectionHolder.relatedAdapter?.loadState()?.refresh()
                    }
                    pendingRefresh = false
                }
            }

            else -> when (holder) {
                is ColumnsHolder -> {
                    val target = columnsItems
                    val adapter = holder.adapter
                    // Identical id sequences mean nothing to do, and this return leaves
                    // onBindViewHolder entirely.
                    if (holder.tabAdapter.sameContentIds(adapter.items, target)) return

                    val currentSize = adapter.items.size
                    val targetSize = target.size
                    // An empty page is simply filled. Otherwise ids are compared up to the shorter
                    // length. With current [a,b], target [a,b,c] shares the prefix, so only [c] is
                    // appended. Target [a] shares it but is shorter, so the list is replaced and
                    // exposure ids are cut to it. Target [a,x] differs at index 1, so it is
                    // replaced.
                    if (currentSize == 0) {
                        if (targetSize > 0) adapter.replaceItems(target)
                    } else {
                        val minSize = minOf(currentSize, targetSize)
                        var i = 0
                        var identical = true
                        while (i < minSize) {
                            if (adapter.items[i].id != target[i].id) {
                                identical = false
                                break
                            }
                            i++
                        }
                        // An identical prefix with equal sizes cannot reach here, because
                        // sameContentIds already returned. An empty target counts as an identical,
                        // shorter prefix, so it clears the page.
                        if (identical) {
                            if (targetSize > currentSize) {
                                adapter.appendItems(target.subList(currentSize, targetSize))
                            } else if (targetSize < currentSize) {
                                adapter.replaceItems(target)
                                adapter.retainExposedIds(target)
                            }
                        } else {
                            adapter.replaceItems(target)
                            adapter.retainExposedIds(target)
                        }
                    }
                }

                is HighlightsHolder -> {
                    // Same comparison as the columns page, except that removals trim ids through
                    // pruneReportedIds.
                    val target = highlightsItems
                    val adapter = holder.adapter
                    if (holder.tabAdapter.sameContentIds(adapter.items, target)) return

                    val currentSize = adapter.items.size
                    val targetSize = target.size
                    if (currentSize == 0) {
                        if (targetSize > 0) adapter.replaceItems(target)
                    } else {
                        val minSize = minOf(currentSize, targetSize)
                        var i = 0
                        var identical = true
                        while (i < minSize) {
                            if (adapter.items[i].id != target[i].id) {
                                identical = false
                                break
                            }
                            i++
                        }
                        if (identical) {
                            if (targetSize > currentSize) {
                                adapter.appendItems(target.subList(currentSize, targetSize))
                            } else if (targetSize < currentSize) {
                                adapter.replaceItems(target)
                                adapter.pruneReportedIds(target)
                            }
                        } else {
                            adapter.replaceItems(target)
                            adapter.pruneReportedIds(target)
                        }
                    }
                }

                is RelatedHolder -> {
                    // Same comparison again, with removals going through pruneExposedIds.
                    val target = relatedItems
                    val adapter = holder.adapter
                    if (holder.tabAdapter.sameContentIds(adapter.items, target)) return

                    val currentSize = adapter.items.size
                    val targetSize = target.size
                    if (currentSize == 0) {
                        if (targetSize > 0) {
                            adapter.replaceItems(target)
                            // Only when an empty related page is first filled and exposure is on,
                            // a RefreshRunnable is posted to the page's list, if it has one.
                            // Posting makes it run after this bind returns rather than inside it.
                            if (holder.adapter.exposureEnabled) {
                                adapter.recyclerView?.post(RefreshRunnable(adapter, 1))
                            }
                        }
                    } else {
                        val minSize = minOf(currentSize, targetSize)
                        var i = 0
                        var identical = true
                        while (i < minSize) {
                            if (adapter.items[i].id != target[i].id) {
                                identical = false
                                break
                            }
                            i++
                        }

                        if (identical) {
                            if (targetSize > currentSize) {
                                adapter.appendItems(target.subList(currentSize, targetSize))
                            } else if (targetSize < currentSize) {
                                adapter.replaceItems(target)
                                adapter.pruneExposedIds(target)
                            }
                        } else {
                            adapter.replaceItems(target)
                            adapter.pruneExposedIds(target)
                        }
                    }
                }
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Identity check: the sink is cleared only if it still points at this holder's adapter, so
        // a newer overview bind is not undone.
        if (holder is RadioDetailViewHolder && overviewSink === holder.adapter) {
            overviewSink = null
        }
    }

    /**
     * For a tab already present, data only extends the registered page adapter with the items past
     * its current size. Shorter or equal data is ignored, and nothing happens while that adapter
     * is unregistered.
     */
    fun submitTabItems(type: RadioDetailTabType, data: List<ContentItem>) {
        val existIndex = tabs.indexOf(type)
        if (existIndex != -1) {
            when (type) {
                RadioDetailTabType.COLUMNS -> {
                    val adapter = columnsHolder ?: return
                    if (data.size > adapter.items.size) {
                        adapter.appendItems(
                            data.subList(
                                adapter.items.size,
                                data.size
                            )
                        )
                    }
                }

                RadioDetailTabType.HIGHTLIGHTS -> {
                    val adapter = highlightsHolder ?: return
                    if (data.size > adapter.items.size) {
                        adapter.appendItems(
                            data.subList(
                                adapter.items.size,
                                data.size
                            )
                        )
                    }
                }

                RadioDetailTabType.RELATED -> {
                    val adapter = relatedAdapter ?: return
                    if (data.size > adapter.items.size) {
                        adapter.appendItems(
                            data.subList(
                                adapter.items.size,
                                data.size
                            )
                        )
                    }
                }

                else -> {}
            }
            return
        }

        // For a new tab, data is not used, because the page reads its list field when bound. The
        // tab goes before the first tab of higher order. For example, tabs [OVERVIEW, RELATED]
        // plus COLUMNS (order 1) gives index 1 and [OVERVIEW, COLUMNS, RELATED]. With no higher
        // tab it is appended.
        var insertPosition = tabs.indexOfFirst { it.order > type.order }
        if (insertPosition == -1) {
            insertPosition = tabs.size
        }
        tabs.add(insertPosition, type)
        notifyItemInserted(insertPosition)
    }

    /**
     * The load state is enabled exactly when hasMore is true. Off screen, it shows loading if more
     * may come and calls setLoading(false) otherwise. On screen, a load-more result does the same,
     * while a first-page result hides loading.
     */
    fun updateRelatedState(isVisible: Boolean, isLoadMore: Boolean, hasMore: Boolean) {
        val adapter = relatedAdapter ?: return
        adapter.loadState().setEnabled(hasMore)
        if (!isVisible) {
            if (!hasMore) {
                adapter.loadState().setLoading(false)
            } else {
                adapter.loadState().showLoading()
            }
            return
        }
        if (isLoadMore) {
            if (hasMore) {
                adapter.loadState().showLoading()
            } else {
                adapter.loadState().setLoading(false)
            }
        } else {
            adapter.loadState().hideLoading()
        }
    }

    /**
     * Same state rules as updateRelatedState, applied to the columns adapter.
     */
    fun updateColumnsState(isVisible: Boolean, isLoadMore: Boolean, hasMore: Boolean) {
        val adapter = columnsHolder ?: return
        adapter.loadState().setEnabled(hasMore)
        if (!isVisible) {
            if (!hasMore) {
                adapter.loadState().setLoading(false)
            } else {
                adapter.loadState().showLoading()
            }
            return
        }
        if (isLoadMore) {
            if (hasMore) {
                adapter.loadState().showLoading()
            } else {
                adapter.loadState().setLoading(false)
            }
        } else {
            adapter.loadState().hideLoading()
        }
    }

    /**
     * Same rules again for the highlights adapter, written as nested if/else instead of an early
     * return.
     */
    fun updateHighlightsState(isVisible: Boolean, isLoadMore: Boolean, hasMore: Boolean) {
        val adapter = highlightsHolder ?: return
        adapter.loadState().setEnabled(hasMore)
        if (!isVisible) {
            if (!hasMore) {
                adapter.loadState().setLoading(false)
            } else {
                adapter.loadState().showLoading()
            }
        } else {
            if (isLoadMore) {
                if (hasMore) {
                    adapter.loadState().showLoading()
                } else {
                    adapter.loadState().setLoading(false)
                }
            } else {
                adapter.loadState().hideLoading()
            }
        }
    }

    fun setRelatedAdapter(adapter: RelatedContentAdapter?) {
        relatedAdapter = adapter
    }

    fun setHighlightsHolder(holder: HighlightsAdapter?) {
        highlightsHolder = holder
    }

    fun setColumnsHolder(holder: ColumnsAdapter?) {
        columnsHolder = holder
    }

    /**
     * The first call, while items is still empty, only rebinds page 0, and that bind replaces the
     * overview items wholesale. Later calls compare each section's id list old against new and
     * push only changed sections into the bound overview adapter, each followed by
     * refreshSections. A section that changed to empty is not pushed, and nothing is pushed while
     * no overview is bound.
     */
    fun setItems(newItems: ArrayList<RadioDetailItem>) {
        val oldItems = items
        if (oldItems.isEmpty()) {
            tabs[0] = RadioDetailTabType.OVERVIEW
            notifyItemChanged(0)
        } else {
            val oldHighlights = highlightsOf(oldItems)
            val newHighlights = highlightsOf(newItems)
            val highlightsChanged = !sameContentIds(oldHighlights, newHighlights)

            val oldRelated = relatedOf(oldItems)
            val newRelated = relatedOf(newItems)
            val relatedChanged = !sameContentIds(oldRelated, newRelated)

            val oldColumns = columnsOf(oldItems)
            val newColumns = columnsOf(newItems)
            val columnsChanged = !sameContentIds(oldColumns, newColumns)

            // Example: old columns [a,b] and new [a,c] differ at index 1, so a new COLUMNS item
            // holding a mutable copy of [a,c] is handed to insertOrUpdateItem.
            if (columnsChanged) {
                overviewSink?.let { sink ->
                    val columns = columnsOf(newItems)
                    if (columns.isNotEmpty()) {
                        val columnsItem = RadioDetailItem(RadioDetailItemType.COLUMNS).apply {
                            this.columnsList = columns.toMutableList()
                        }
                        sink.insertOrUpdateItem(columnsItem)
                        sink.refreshSections()
                    }
                }
            }
            if (highlightsChanged) {
                overviewSink?.let { sink ->
                    val highlights = highlightsOf(newItems)
                    if (highlights.isNotEmpty()) {
                        val highlightsItem =
                            RadioDetailItem(RadioDetailItemType.HIGHLIGHTS).apply {
                                this.highlightsList = highlights.toMutableList()
                            }
                        sink.insertOrUpdateItem(highlightsItem)
                        sink.refreshSections()
                    }
                }
            }

            if (relatedChanged) {
                overviewSink?.let { sink ->
                    val related = relatedOf(newItems)
                    if (related.isNotEmpty()) {
                        val relatedItem = RadioDetailItem(RadioDetailItemType.RELATED).apply {
                            this.relatedList = related.toMutableList()
                        }
                        sink.insertOrUpdateItem(relatedItem)
                        sink.refreshSections()
                    }
                }
            }
        }
        // Stored only after the comparisons, which need the previous list.
        items = newItems
    }

    fun setPendingOverviewItems(pendingOverviewItems: List<IScheduleItem>) {
        this.pendingOverviewItems = pendingOverviewItems
    }

    fun setPendingPlayback(pendingPlayback: RelatedLoadState?) {
        this.pendingPlayback = pendingPlayback
    }

    fun setPendingRefresh(pendingRefresh: Boolean) {
        this.pendingRefresh = pendingRefresh
    }

    /**
     * Stored for later binds and forwarded at once to each registered adapter and the bound
     * overview.
     */
    fun setContentInfo(title: String?, subtitle: String?, live: Boolean) {
        contentTitle = title
        contentSubtitle = subtitle
        isLive = live
        columnsHolder?.updateSelection(contentTitle, contentSubtitle, isLive)
        highlightsHolder?.updateSelection(contentTitle, contentSubtitle, isLive)
        overviewSink?.updateRadioParams(contentTitle, contentSubtitle, isLive)
        relatedAdapter?.updatePlaying(contentTitle, contentSubtitle, isLive)
    }

    /**
     * True only for lists of equal length whose ids match position by position. Order matters, so
     * [a,b] and [b,a] differ, and two empty lists match.
     */
    private fun sameContentIds(a: List<ContentItem>, b: List<ContentItem>): Boolean {
        if (a.size != b.size) return false
        for (i in a.indices) {
            if (a[i].id != b[i].id) return false
        }
        return true
    }

    /**
     * Each of these returns the list of the first item of its section type. It returns an empty
     * list when the section is absent or its list is null.
     */
    private fun columnsOf(items: List<RadioDetailItem>): List<ContentItem> {
        return items.firstOrNull { it.type == RadioDetailItemType.COLUMNS }?.columnsList
            ?: emptyList()
    }

    private fun highlightsOf(items: List<RadioDetailItem>): List<ContentItem> {
        return items.firstOrNull { it.type == RadioDetailItemType.HIGHLIGHTS }?.highlightsList
            ?: emptyList()
    }

    private fun relatedOf(items: List<RadioDetailItem>): List<ContentItem> {
        return items.firstOrNull { it.type == RadioDetailItemType.RELATED }?.relatedList
            ?: emptyList()
    }

    /**
     * The detail page's tabs. Each carries its order, its declaration position; the order is the
     * page's view type.
     */
    enum class RadioDetailTabType(val title: String, val order: Int) {
        OVERVIEW("Overview", 0),
        COLUMNS("Cloumns", 1),
        HIGHTLIGHTS("Hightlights", 2),
        RELATED("Related", 3),
    }
}
