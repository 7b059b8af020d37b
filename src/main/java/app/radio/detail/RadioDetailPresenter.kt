/*
 * Keeps the state that a radio station detail screen shares across every page binding in holders.
 * That state is the header with its favorite flag, the per-list load-more flags, and the tab
 * adapters reached through each binding's tab pager. A favorite click reports an event and
 * notifies the host, then calls FavoriteManager with a ListenNowCallback built from the binding,
 * the presenter, the header and the target state. favoriteInFlight blocks repeat clicks until it
 * is reset to false, which FavoriteToggleRunnable does. The apply methods store a flag and forward
 * their arguments to each binding's tab adapter, and selectTab switches exposure tracking to the
 * chosen tab's list. buildItems assembles the ordered detail sections.
 */
package app.radio.detail

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import com.transsion.base.deps.favorite.FavoriteManager
import com.transsion.base.deps.favorite.FavoriteResourceType
import com.transsion.fm.home.listennow.core.DispatchRunnable
import com.transsion.fm.home.listennow.core.ListenNowCallback
import com.transsion.fm.player.api.SceneParams
import com.transsion.fm.radio.detail.R
import com.transsion.fm.radio.detail.adapter.RadioDetailItemType
import com.transsion.fm.radio.detail.adapter.RadioDetailTabAdapter
import com.transsion.fm.radio.detail.activity.RadioDetailActions
import com.transsion.fm.radio.detail.activity.RadioDetailCallback
import com.transsion.fm.radio.detail.adapter.RefreshRunnable
import com.transsion.fm.radio.detail.adapter.RelatedLoadState
import com.transsion.fm.radio.detail.model.ContentItem
import com.transsion.fm.radio.detail.model.IScheduleItem
import com.transsion.fm.radio.detail.model.RadioDetailHeader
import com.transsion.fm.radio.detail.model.RadioDetailItem
import app.radio.report.RadioDetailReport
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import databinding.RadioDetailPageBinding
import java.util.LinkedHashMap

class RadioDetailPresenter(
    val context: Context,
    val radioId: String,
    val sceneParams: SceneParams,
    val headerBinder: RadioDetailHelper,
    private val stationSource: () -> String?,
    private val itemProvider: () -> ContentItem?,
    private val lifecycleOwner: LifecycleCoroutineScope,
    private val favoriteCallback: (Boolean) -> Unit,
    val favoriteFailedCallback: () -> Unit,
    val favoriteResultCallback: (Boolean) -> Unit,
    @JvmField val onClickCallback: () -> Unit,
    val onToggleCallback: RadioDetailCallback,
    val onLoadCallback: RadioDetailActions,
    val onRefreshCallback: RadioDetailActions,
    val onErrorCallback: RadioDetailActions,
    val onEmptyCallback: RadioDetailActions,
) {


    var isLoading = false
    /**
     * Set when a favorite request starts; while it is true, onFavoriteClick ignores clicks.
     */
    var favoriteInFlight = false
    /**
     * Together with a non-null header, decides whether bindFavorite shows the favorite button.
     */
    var isVisible = false
    var navigator: CommonNavigator? = null
    internal var detailAdapter: RadioDetailTabAdapter? = null
    var items: List<Any>? = null
    /**
     * Stays null until loaded; while it is null, onFavoriteClick does nothing and bindFavorite
     * hides the button.
     */
    var header: RadioDetailHeader? = null
    /**
     * Each bound page binding. Favorite updates and the apply and select methods visit all of them
     * in insertion order.
     */
    val holders = LinkedHashMap<Any, RadioDetailPageBinding>()

    var sourceTag: String? = null

    var title: String? = null

    var columns: List<Any> = emptyList()

    var highlights: List<Any> = emptyList()

    var related: List<Any> = emptyList()

    var showSubtitle = true

    private var showOverview = true

    /**
     * Both applyState and applyDisplay write this flag, so whichever of them applies last wins.
     */
    private var showHeader = true

    // Whether each list may load more, as the pages read them: highlights (showSubtitle), columns
    // (showOverview) and related (showHeader).
    val isShowSubtitle: Boolean get() = showSubtitle
    val isShowOverview: Boolean get() = showOverview
    val isShowHeader: Boolean get() = showHeader
    /**
     * Reads and writes the same flag that applyFilter sets.
     */
    var showColumns: Boolean
        get() = showOverview
        set(value) {
            showOverview = value
        }

    /**
     * Four slots, with only the first filled as OVERVIEW; the other three start null.
     */
    @JvmField
    val tabTypes = arrayListOf(
        RadioDetailTabAdapter.RadioDetailTabType.OVERVIEW,
        null,
        null,
        null
    )

    /**
     * Drives all favorite views from one flag; the collapsed favorite entry is shown only while
     * the station is not favorited.
     */
    fun updateFavoriteIcon(holder: RadioDetailPageBinding, favorite: Boolean) {
        holder.favoriteButton.isSelected = favorite
        holder.ivFavorite.setImageResource(
            if (favorite) R.drawable.ic_favorite_select_black else R.drawable.ic_favorite_unselect_black
        )
        holder.ivCollapsedFavorite.setImageResource(
            if (favorite) {
                com.transsion.baseui.resource.R.drawable.ic_favorite_select
            } else {
                R.drawable.ic_favorite_unselect_black
            }
        )
        holder.tvFavorite.text = context.getString(
            if (favorite) {
                R.string.radio_detail_favorited
            } else {
                R.string.radio_detail_favorite
            }
        )
        holder.llCollapsedFavorite.visibility = if (favorite) View.GONE else View.VISIBLE
    }

    /**
     * When the button is hidden, the collapsed entry is hidden too, and the icons are left as they
     * were.
     */
    fun bindFavorite(holder: RadioDetailPageBinding) {
        val visible = isVisible && header != null
        holder.favoriteButton.visibility = if (visible) View.VISIBLE else View.GONE
        if (!visible) {
            holder.llCollapsedFavorite.visibility = View.GONE
            return
        }
        header?.let { updateFavoriteIcon(holder, it.isFavorite) }
    }

    /**
     * The event name comes from the current state, and the target is its inverse. For example, a
     * favorited header reports station_unfavorite, targets false and calls cancelFavorite.
     */
    fun onFavoriteClick(holder: RadioDetailPageBinding) {
        val header = this.header ?: return
        // orEmpty turns a null station id into an empty one, which the blank check below rejects
        // before anything is reported.
        val itemId = stationSource.invoke().orEmpty()
        if (itemId.isBlank() || favoriteInFlight) return
        val targetIsFavorite = !header.isFavorite

        val reportEventName = if (header.isFavorite) {
            "station_unfavorite"
        } else {
            "station_favorite"
        }
        val item = itemProvider.invoke()
        val subjectType = item?.subject?.subjectType?.toString()
        RadioDetailReport.reportClick(reportEventName, null, null, item = item, recommendBy = subjectType)
        favoriteCallback.invoke(targetIsFavorite)
        // The flag is set before the request, so a second click while the request runs returns
        // early at the check above.
        favoriteInFlight = true

        // Branches on the state before the toggle; both calls pass the same callback arguments and
        // differ only in the FavoriteManager method.
        if (header.isFavorite) {
            FavoriteManager.cancelFavorite(
                lifecycleOwner,
                itemId,
                FavoriteResourceType.ONLINE_RADIO,
                ListenNowCallback(
                    holder,
                    this,
                    header,
                    targetIsFavorite
                ) as (Boolean) -> Unit
            )
        } else {
            FavoriteManager.favorite(
                lifecycleOwner,
                itemId,
                FavoriteResourceType.ONLINE_RADIO,
                ListenNowCallback(
                    holder,
                    this,
                    header,
                    targetIsFavorite
                ) as (Boolean) -> Unit
            )
        }
    }


    /**
     * Stores hasId as the highlights flag only when apply is true, yet every adapter receives all
     * three arguments even when apply is false.
     */
    fun applyOption(enabled: Boolean, apply: Boolean, hasId: Boolean) {
        if (apply) {
            showSubtitle = hasId
        }
        holders.values.forEach { holder ->
            (holder.tabViewPager.adapter as? RadioDetailTabAdapter)?.updateHighlightsState(
                enabled,
                apply,
                hasId
            )
        }
    }


    /**
     * Follows the applyOption pattern for the columns flag and each adapter's columns state.
     */
    fun applyFilter(enabled: Boolean, apply: Boolean, hasId: Boolean) {
        if (apply) {
            showOverview = hasId
        }
        holders.values.forEach { holder ->
            (holder.tabViewPager.adapter as? RadioDetailTabAdapter)?.updateColumnsState(
                enabled,
                apply,
                hasId
            )
        }
    }

    /**
     * For each binding, turns tracking on for the list that matches the target and off for the
     * others. A newly enabled list posts a runnable to its view's message queue, so that work runs
     * later on the UI thread rather than inside this call.
     */
    fun selectTab(target: RadioDetailTabAdapter.RadioDetailTabType) {
        //columns adapter selected
        holders.values.forEach { holder ->
            val adapter = holder.tabViewPager.adapter as? RadioDetailTabAdapter
            adapter?.columnsHolder?.let {
                val enable = target == RadioDetailTabAdapter.RadioDetailTabType.COLUMNS
                // Comparing first means reselecting the same tab posts nothing again.
                if (it.trackingEnabled != enable) {
                    it.trackingEnabled = enable
                    if (enable) it.contentView?.post(DispatchRunnable(it, 5))
                }
            }
            //highlights adapter selected
            adapter?.highlightsHolder?.let {
                val enable = target == RadioDetailTabAdapter.RadioDetailTabType.HIGHTLIGHTS
                if (it.exposureTracking != enable) {
                    it.exposureTracking = enable
                    if (enable) it.recyclerView?.post(DispatchRunnable(it, 6))
                }
            }
            //related adapter selected
            adapter?.relatedAdapter?.let {
                val enable = target == RadioDetailTabAdapter.RadioDetailTabType.RELATED
                if (it.exposureEnabled != enable) {
                    it.exposureEnabled = enable
                    if (enable) it.recyclerView?.post(RefreshRunnable(it, 0))
                }
            }
        }

    }


    /**
     * Follows the same pattern for the related flag, forwarded to each adapter's related state.
     */
    fun applyState(enabled: Boolean, apply: Boolean, hasId: Boolean) {
        if (apply) {
            showHeader = hasId
        }
        holders.values.forEach { holder ->
            (holder.tabViewPager.adapter as? RadioDetailTabAdapter)?.updateRelatedState(
                enabled,
                apply,
                hasId
            )
        }
    }

    /**
     * Also writes the related flag, but sends the update to each adapter's overview sink. Bindings
     * without a tab adapter are skipped.
     */
    fun applyDisplay(enabled: Boolean, apply: Boolean, hasId: Boolean) {
        if (apply) {
            showHeader = hasId
        }
        holders.values.forEach { holder ->
            val adapter = holder.tabViewPager.adapter as? RadioDetailTabAdapter ?: return@forEach
            val overview = adapter.overviewSink
            if (overview == null) {
                // 子适配器尚未创建时暂存，待创建后再应用
                adapter.pendingPlayback = RelatedLoadState(enabled, apply, hasId)
                return@forEach
            }
            overview.updateRelatedState(enabled, apply, hasId)
        }
    }


    companion object {

        /**
         * Builds the sections in a fixed order: ON_AIR, COLUMNS, HIGHLIGHTS, RELATED. ON_AIR is
         * always added, even with an empty schedule, and each other section only when its list is
         * non-empty. For example, empty columns, two highlights and no related give [ON_AIR,
         * HIGHLIGHTS].
         */
        fun buildItems(
            highlights: MutableList<ContentItem>, related: MutableList<ContentItem>, onAir: List<IScheduleItem>, columns: MutableList<ContentItem>
        ): ArrayList<RadioDetailItem> {
            val items = ArrayList<RadioDetailItem>()
            items.add(
                RadioDetailItem(
                    type = RadioDetailItemType.ON_AIR, scheduleList = onAir
                )
            )
            if (columns.isNotEmpty()) {
                items.add(
                    RadioDetailItem(
                        type = RadioDetailItemType.COLUMNS, columnsList = columns
                    )
                )
            }
            if (highlights.isNotEmpty()) {
                items.add(
                    RadioDetailItem(
                        type = RadioDetailItemType.HIGHLIGHTS, highlightsList = highlights
                    )
                )
            }
            if (related.isNotEmpty()) {
                items.add(
                    RadioDetailItem(
                        type = RadioDetailItemType.RELATED, relatedList = related
                    )
                )
            }
            return items
        }
    }
}
