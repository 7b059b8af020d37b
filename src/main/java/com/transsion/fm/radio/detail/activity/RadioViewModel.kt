/*
 * Backs a radio detail screen with three paged lists (highlights, columns, related), a program
 * schedule and a header built from a Subject. Each list can be loaded along two paths. The fetch*
 * methods call detailApi with a category and keyword and reset paging when the keyword changes.
 * The load* methods go through loadPage and startPage to per-list page fetchers. Both paths share
 * one PagingState and one accumulating ArrayList per list, and post copies to LiveData along with
 * a LoadState. Play and refresh signals travel as (key, value) pairs through eventChannel, and
 * init must run for observePlayEvents to start on the Main-dispatcher scope.
 */
package com.transsion.fm.radio.detail.activity

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.utils.AppUtils
import ads.util.ServiceLocator
import com.transsion.base.BaseViewModelExt
import com.transsion.base.common.data.bean.Pager
import com.transsion.base.common.data.bean.Subject
import com.transsion.fm.radio.detail.model.IScheduleItem
import com.transsion.fm.radio.detail.model.RadioDetailHeader
import com.transsion.fm.radio.detail.model.RadioScheduleEmptyItem
import com.transsion.fm.radio.detail.model.RadioScheduleItem
import com.transsion.fm.radio.detail.model.ScheduleRadio
import com.transsion.fm.radio.detail.utils.HandlerSyncTimer
import api.DetailApi
import api.RadioApi
import api.loadColumns
import api.loadHighlights
import api.loadRelated
import config.CategoryConstants
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import com.transsion.base.deps.player.GlobalAudioPlayer
import player.PageLifecycle

class RadioViewModel : ViewModel() {

    private val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    val radioApi = ServiceLocator.getInstance().create(RadioApi::class.java)
    val detailApi = ServiceLocator.getInstance().create(DetailApi::class.java)

    /**
     * One paging cursor per list, shared by the fetch* and load* paths, so mixing the two on one
     * list continues or resets the same page, nextPage and isLoading.
     */
    val highlightsPaging = PagingState()
    val columnsPaging = PagingState()
    val relatedPaging = PagingState()
    /**
     * Rows gathered across pages for each list: a non-append success clears them first, and an
     * append adds to them.
     */
    val highlights = ArrayList<Any>()
    val columns = ArrayList<Any>()
    val related = ArrayList<Any>()
    val highlightsLiveData = MutableLiveData<List<Any>>()
    val columnsLiveData = MutableLiveData<List<Any>>()
    val relatedLiveData = MutableLiveData<List<Any>>()
    val highlightsState = MutableLiveData<LoadState>()
    val columnsState = MutableLiveData<LoadState>()
    val relatedState = MutableLiveData<LoadState>()
    val scheduleLiveData = MutableLiveData<List<IScheduleItem>>()
    val scheduleState = MutableLiveData<LoadState>()
    val updateState = MutableLiveData<LoadState>()
    var scheduleRadio: ScheduleRadio? = null
    private var sortKey = ""
    var filterKey = ""
    var ops = ""
    var showMore = false
    val headerLiveData = MutableLiveData<RadioDetailHeader>()
    val schedule = ArrayList<IScheduleItem>()

    /**
     * Read back through playUrl below.
     */
    var lastKeyword: String? = null

    val maxRetry = 3
    /**
     * UNLIMITED capacity means trySend in emitPair never has to wait for the consumer, and it only
     * fails once the channel is closed.
     */
    val eventChannel = Channel<Pair<String, Int?>>(Channel.UNLIMITED)
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others, such as the event
     * observer, the schedule load or page loads.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * The timer callback and the runnable both send the same ("update", null) pair, so ticks and
     * posted runnables reach the consumer alike.
     */
    private val timer = HandlerSyncTimer { emitPair("update", null) }
    private val updateRunnable = Runnable { emitPair("update", null) }

    /**
     * The last keyword seen by each fetch* method, compared on the next call to decide whether
     * paging restarts.
     */
    private var columnsKeyword: String? = null

    private var highlightsKeyword: String? = null
    private var relatedKeyword: String? = null

    var pendingKeyword: String? = null

    var defaultTitle: String? = null

    /**
     * Loads a page of columns for keyword f with page size i. A null or blank keyword clears the
     * list, posts an empty list and a LoadState with the failure flag off, and makes no request.
     */
    fun fetchColumns(f: String?, i: Int = 10, appendMore: Boolean = false) {
        if (f.isNullOrBlank()) {
            columns.clear()
            columnsLiveData.value = emptyList()
            columnsState.value = LoadState(appendMore, false, false, true)
            return
        }

        // A new keyword or a refresh restarts paging from the first page
        val isKeywordChanged = f != columnsKeyword
        if (isKeywordChanged) {
            columnsKeyword = f
            columnsPaging.page = 1
            columnsPaging.perPage = i
            columnsPaging.hasMore = true
            columnsPaging.nextPage = null
            // Because the reset also clears isLoading, a new keyword or a refresh starts a request
            // even while an earlier one is still running. Only an append for the same keyword is
            // dropped by the check below.
            columnsPaging.isLoading = false
        } else if (!appendMore) {
            columnsPaging.page = 1
            columnsPaging.perPage = i
            columnsPaging.hasMore = true
            columnsPaging.nextPage = null
            columnsPaging.isLoading = false
        }

        if (columnsPaging.isLoading) return
        // An append after the server reported no more pages posts a LoadState with its first two
        // flags true instead of requesting.
        if (appendMore && !columnsPaging.hasMore) {
            columnsState.value = LoadState(true, true, false, true)
            return
        }

        columnsPaging.isLoading = true

        // Example: after a page-2 response with nextPage "3", an append asks for 3. Without
        // nextPage it asks for page + 1, which is also 3.
        val requestPage = if (appendMore) resolvePage(columnsPaging, 1) else 1

        // The shared cached category is filled from the default only when empty, then read once,
        // so the request uses the value held at call time.
        if (TextUtils.isEmpty(CategoryConstants.cachedCategory)) {
            CategoryConstants.cachedCategory = CategoryConstants.defaultCategory.value
        }
        val category = CategoryConstants.cachedCategory
        BaseViewModelExt.launch(
            this,
            {
                val result = detailApi.loadColumns(category, f, requestPage, columnsPaging.perPage)
                // isLoading is cleared before the list is touched, so a later append is no longer
                // blocked.
                columnsPaging.isLoading = false
                val data = result?.items.orEmpty()
                if (!appendMore) {
                    columns.clear()
                }
                columns.addAll(data)
                // toList posts a new list, so later addAll calls on columns do not change what
                // observers already received.
                columnsLiveData.value = columns.toList()
                // Paging is updated only after the list is posted. The LoadState below then reads
                // the fresh hasMore, so its second flag is true only for an append that reached
                // the last page.
                updatePaging(columnsPaging, result?.pager)
                columnsState.value = LoadState(appendMore, !columnsPaging.hasMore && appendMore, false, true)
            },
            {
                // On failure an append keeps the rows already shown, and only a first-page load
                // empties the list.
                columnsPaging.isLoading = false
                if (!appendMore) {
                    columns.clear()
                    columnsLiveData.value = emptyList()
                }
                columnsState.value = LoadState(appendMore, false, true, true)
            }
        )
    }

    /**
     * Fills a schedule item in place from info and returns that same instance. Items that have a
     * replay are rejected with null, so callers can filter them out.
     */
    fun decorateScheduleItem(
        item: RadioScheduleItem,
        info: ScheduleRadio?,
        activeKey: String?
    ): RadioScheduleItem? {
        val hasReplay = !item.replay.isNullOrEmpty()
        if (hasReplay) return null

        // playStatus becomes 1 only when activeKey is non-null and equals the item id. A null
        // activeKey marks every item 0.
        val isActive = activeKey != null && activeKey == item.id
        val now = System.currentTimeMillis()
        // Times are in seconds; an unparsable value falls back to the current time in millis
        val start = try {
            item.startTime?.toLong()?.times(1000) ?: now
        } catch (e: Throwable) {
            System.currentTimeMillis()
        }
        val end = try {
            // A missing end time is read after now, so end is at least now. With both times
            // missing, the item counts as live.
            item.endTime?.toLong()?.times(1000) ?: System.currentTimeMillis()
        } catch (e: Throwable) {
            System.currentTimeMillis()
        }
        // Example: start 120 s and end 180 s give the range 120000..180000 ms. If start is after
        // end, the range is empty and the item is never live.
        val isLive = now in start..end

        item.apply {
            url = info?.url
            soundId = info?.soundId
            // The default title is used only when the item's own title is blank and the default is
            // not blank.
            if (title.isNullOrBlank()) {
                defaultTitle?.let {
                    if (it.isNotBlank()) {
                      title = it
                    }
                }
            }
            playStatus = if (isActive) 1 else 0
            this.isLive = isLive
            ops = this@RadioViewModel.ops
            // Fields missing from info become null, except radioTitle, which falls back to an
            // empty string.
            radioTitle = info?.title ?: ""
            radioCover = info?.cover
        }

        return item
    }

    /**
     * Fills every blank title in items with defaultTitle. Returns true if at least one was filled,
     * and false when items is null or defaultTitle is null or blank, leaving items untouched.
     */
    fun applyDefaultTitle(items: List<IScheduleItem>?): Boolean {
        val fallback = defaultTitle?.takeIf { it.isNotBlank() } ?: return false
        var applied = false
        items?.forEach { item ->
            if (item.title.isNullOrBlank()) {
                item.title = fallback
                applied = true
            }
        }
        return applied
    }

    /**
     * Builds the placeholder shown for an empty schedule from scheduleRadio and this model's ops
     * and showMore. Its title is null unless defaultTitle has text.
     */
    fun buildEmptyItem(): RadioScheduleEmptyItem {
        val fallback = defaultTitle?.takeIf { it.isNotBlank() }
        return RadioScheduleEmptyItem().apply {
            radioId = scheduleRadio?.radioId
            cover = scheduleRadio?.cover
            url = scheduleRadio?.url
            soundId = scheduleRadio?.soundId
            title = fallback
            ops = this@RadioViewModel.ops
            radioTitle = scheduleRadio?.title ?: ""
            radioCover = scheduleRadio?.cover
            showMore = this@RadioViewModel.showMore
        }
    }

    /**
     * Non-suspending, so it can be called from the timer, from Runnables and from player
     * callbacks. The failure result of trySend is ignored.
     */
    fun emitPair(key: String, value: Int?) {
        val pair = Pair(key, value)
        eventChannel.trySend(pair)
    }


    /**
     * Same flow as fetchColumns, but the page size is fixed at 10. showLoadingState is passed
     * through unchanged as the last LoadState argument of every state posted here.
     */
    fun fetchRelated(f: String?, appendMore: Boolean = false, showLoadingState: Boolean) {
        if (f.isNullOrBlank()) {
            related.clear()
            relatedLiveData.value = emptyList()
            relatedState.value = LoadState(appendMore, false, false, showLoadingState)
            return
        }
        val isKeywordChanged = f != relatedKeyword
        if (isKeywordChanged) {
            relatedKeyword = f
            relatedPaging.page = 1
            relatedPaging.perPage = 10
            relatedPaging.hasMore = true
            relatedPaging.nextPage = null
            relatedPaging.isLoading = false
        } else if (!appendMore) {
            relatedPaging.page = 1
            relatedPaging.perPage = 10
            relatedPaging.hasMore = true
            relatedPaging.nextPage = null
            relatedPaging.isLoading = false
        }


        if (relatedPaging.isLoading) return
        if (appendMore && !relatedPaging.hasMore) {
            relatedState.value = LoadState(true, true, false, showLoadingState)
            return
        }
        relatedPaging.isLoading = true

        val requestPage = if (appendMore) resolvePage(relatedPaging, 1) else 1
        if (TextUtils.isEmpty(CategoryConstants.cachedCategory)) {
            CategoryConstants.cachedCategory = CategoryConstants.defaultCategory.value
        }
        val category = CategoryConstants.cachedCategory
        BaseViewModelExt.launch(
            this,
            {
                val result = detailApi.loadRelated(category, f, requestPage, relatedPaging.perPage)
                relatedPaging.isLoading = false
                val data = result?.items.orEmpty()
                if (!appendMore) {
                    related.clear()
                }
                related.addAll(data)
                relatedLiveData.value = related.toList()

                updatePaging(relatedPaging, result?.pager)

                relatedState.value = LoadState(appendMore, !relatedPaging.hasMore && appendMore, false, showLoadingState)
            },
            {
                relatedPaging.isLoading = false

                if (!appendMore) {
                    related.clear()
                    relatedLiveData.value = emptyList()
                }
                relatedState.value = LoadState(appendMore, false, true, showLoadingState)
            }
        )
    }

    /**
     * Same flow as fetchColumns for highlights, differing only in how an append failure is
     * handled.
     */
    fun fetchHighlights(f: String?, i: Int = 10, appendMore: Boolean = false) {
        if (f.isNullOrBlank()) {
            highlights.clear()
            highlightsLiveData.value = emptyList()
            highlightsState.value = LoadState(appendMore, false, false, true)

            return
        }
        val isKeywordChanged = f != highlightsKeyword
        if (isKeywordChanged) {
            highlightsKeyword = f
            highlightsPaging.page = 1
            highlightsPaging.perPage = i
            highlightsPaging.hasMore = true
            highlightsPaging.nextPage = null
            highlightsPaging.isLoading = false
        } else if (!appendMore) {
            highlightsPaging.page = 1
            highlightsPaging.perPage = i
            highlightsPaging.hasMore = true
            highlightsPaging.nextPage = null
            highlightsPaging.isLoading = false
        }
        if (highlightsPaging.isLoading) return
        if (appendMore && !highlightsPaging.hasMore) {
            highlightsState.value = LoadState(true, true, false, true)
            return
        }

        highlightsPaging.isLoading = true

        val requestPage = if (appendMore) resolvePage(highlightsPaging, 1) else 1
        if (TextUtils.isEmpty(CategoryConstants.cachedCategory)) {
            CategoryConstants.cachedCategory = CategoryConstants.defaultCategory.value
        }
        val category = CategoryConstants.cachedCategory

        BaseViewModelExt.launch(
            this,
            {
                val result = detailApi.loadHighlights(category, f, requestPage, highlightsPaging.perPage)
                highlightsPaging.isLoading = false
                val data = result?.items.orEmpty()
                if (!appendMore) {
                    highlights.clear()
                }
                highlights.addAll(data)
                highlightsLiveData.value = highlights.toList()
                updatePaging(highlightsPaging, result?.pager)

                highlightsState.value = LoadState(appendMore, !highlightsPaging.hasMore && appendMore, false, true)
            },
            {
                highlightsPaging.isLoading = false

                // An append that fails while nothing has been loaded yet also posts an empty list,
                // so observers still receive a value.
                if (!appendMore || highlights.isEmpty()) {
                    highlights.clear()
                    highlightsLiveData.value = emptyList()
                }
                highlightsState.value = LoadState(appendMore, false, true, true)
            }
        )
    }

    /**
     * Tags are deduplicated after trimming, so " news" and "news" count once. Both counts go
     * through AppUtils.formatCountText with "-" as fallback. isFavorite is true only for an
     * explicit true and is false when favInfo or hasFavorite is null.
     */
    private fun header(sub: Subject): RadioDetailHeader {
        val playCount = AppUtils.formatCountText(sub.playCnt, "-")
        val favCount = AppUtils.formatCountText(sub.favInfo?.favoriteNum, "-")
        // Trimmed, non-empty tags without duplicates, in their original order
        val tags = LinkedHashSet<String>()
        // A null tag list yields an empty tags list.
        sub.tags?.forEach { tag ->
            val trimmed = tag.trim()
            if (trimmed.isNotEmpty()) {
                tags.add(trimmed)
            }
        }
        // Both count rows are always visible, and each unit label shows only when its formatted
        // count has a suffix.
        return RadioDetailHeader(
            title = sub.title ?: "",
            coverUrl = sub.cover?.url ?: "",
            blurKey = sub.cover?.thumbnail ?: "",
            tags = tags.toList(),
            description = sub.description ?: "",
            tunedIn = playCount.count,
            favorited = favCount.count,
            tunedInUnit = playCount.suffix,
            favoritedUnit = favCount.suffix,
            isTunedInVisible = true,
            isFavoritedVisible = true,
            isTunedInUnitVisible = playCount.hasSuffix,
            isFavoritedUnitVisible = favCount.hasSuffix,
            isFavorite = sub.favInfo?.hasFavorite == true
        )
    }

    /**
     * Joins count and suffix into one string, dropping the suffix when hasSuffix is false. The
     * empty fallback is passed to formatCountText.
     */
    fun formatCount(value: String?): String {
        val countText = AppUtils.formatCountText(value, "")
        val suffix = if (countText.hasSuffix) countText.suffix else ""
        return "${countText.count}$suffix"
    }

    private fun resolvePage(state: PagingState, reset: Int): Int {
        // nextPage wins when present. Otherwise page + 1 is used, but only when positive: page -1
        // gives 0, so reset is returned, and page Int.MAX_VALUE overflows to a negative value and
        // also falls back to reset.
        val next = state.nextPage ?: (state.page + 1).takeIf { it > 0 } ?: return reset
        return next
    }

    fun updatePaging(state: PagingState, resp: Pager?) {
        // A null response sets hasMore false and nextPage null and keeps page and perPage as they
        // were. A nextPage that is not numeric, like "abc", also becomes null.
        state.hasMore = resp?.hasMore == true
        state.nextPage = resp?.nextPage?.toIntOrNull()
        state.page = resp?.page ?: state.page
        state.perPage = resp?.perPage ?: state.perPage
    }

    // The detail screen's view of this model (RadioDetailActivity, RadioDetailCallback and the
    // page loads in the RadioViewModel*.kt files): the radio it shows, its header, the subject,
    // the schedule and the three paged lists with their load states.

    /** The radio the screen was opened for (the entrance subject id). */
    var entranceId = ""
    /**
     * radioId and categoryId both return entranceId, so setting entranceId changes both.
     */
    val radioId: String get() = entranceId
    val categoryId: String get() = entranceId
    /** The stream url of the radio shown, from its detail. */
    val playUrl: String? get() = lastKeyword
    /**
     * Shown code neither reads nor writes these selection fields.
     */
    var currentSubject: Subject? = null
    var selectedRadioId: String? = null
    var selectedRadioTitle: String? = null
    /** How many schedule programs the header shows at once; the others wait in [schedule]. */
    val maxRetries: Int get() = maxRetry
    /**
     * Exposes the same timer instance whose ticks send "update" pairs through emitPair.
     */
    val refreshHelper: HandlerSyncTimer get() = timer

    val headerData = MutableLiveData<RadioDetailHeader?>()
    val selectedRadio = MutableLiveData<Subject?>()
    /** True once a detail has loaded (the screen may then start the live program). */
    val fromCache = MutableLiveData<Boolean>()
    val normalRadioList = MutableLiveData<MutableList<IScheduleItem>?>()
    val pendingPlay = MutableLiveData<IScheduleItem?>()

    /**
     * Each of these six returns an instance declared above, not a copy. active and pendingFlag are
     * the highlights list and state, requestState and pendingText the columns pair, and
     * pendingRefresh and registeredState the related pair.
     */
    val active: MutableLiveData<List<Any>> get() = highlightsLiveData
    val requestState: MutableLiveData<List<Any>> get() = columnsLiveData
    val pendingRefresh: MutableLiveData<List<Any>> get() = relatedLiveData
    val pendingFlag: MutableLiveData<LoadState> get() = highlightsState
    val pendingText: MutableLiveData<LoadState> get() = columnsState
    val registeredState: MutableLiveData<LoadState> get() = relatedState

    /**
     * These getters also return existing instances. The first six are the list and state LiveData
     * above, and the last four return headerData, selectedRadio, fromCache and normalRadioList, so
     * observing one reaches the same object as the other name.
     */
    val _highlightsLiveData get() = highlightsLiveData
    val _columnsLiveData get() = columnsLiveData
    val _relatedLiveData get() = relatedLiveData
    val _highlightsState get() = highlightsState
    val _columnsState get() = columnsState
    val _relatedState get() = relatedState
    val _scheduleLiveData get() = headerData
    val _scheduleState get() = selectedRadio
    val _updateState get() = fromCache
    val _headerLiveData get() = normalRadioList

    /** Marks the schedule's playing program as the player starts and stops. */
    val playerListener = object : PageLifecycle {
        // Keys the event by the current item's subjectId, or an empty key when no item is current,
        // with 1 for playing and 0 for stopped.
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            emitPair(GlobalAudioPlayer.currentItem?.subjectId ?: "", if (isPlaying) 1 else 0)
        }
    }

    /**
     * Public wrappers so the screen can call the private header builder and the title fallback.
     */
    fun buildHeader(sub: Subject): RadioDetailHeader = header(sub)

    fun ensureDefaultTitle(items: List<IScheduleItem>?): Boolean = applyDefaultTitle(items)

    /** Starts following play events and the schedule's refresh ticks. */
    fun init() {
        // Only the event observer is launched here. Calling init twice would start two collectors
        // on the same channel.
        scope.launch { observePlayEvents() }
    }

    /**
     * schedule is cleared at once, before the coroutine runs. loadSchedule and scheduleFailed
     * share one fresh list for that request.
     */
    fun requestSchedule() {
        schedule.clear()
        val list = ArrayList<IScheduleItem>()
        scope.launch {
            try {
                loadSchedule(list)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so a cancelled coroutine ends normally instead of being
                // reported through scheduleFailed.
                throw e
            } catch (t: Throwable) {
                scheduleFailed(t, list)
            }
        }
    }

    /**
     * Any other failure of the detail request goes to fetchRadioDetailFailed.
     */
    fun fetchRadioDetail(host: String, radioId: String) {
        scope.launch {
            try {
                fetchRadioDetailResult(host, radioId)
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                fetchRadioDetailFailed(t)
            }
        }
    }

    /**
     * Starts a page load of [paging]: null when one is running or an append has nothing more to
     * load; otherwise the page to ask for (the next one for an append, else the first).
     */
    private fun startPage(paging: PagingState, isLoadMore: Boolean): Int? {
        // Unlike the fetch* methods, a refresh here is also refused while a load is running.
        // perPage is never reset on this path.
        if (paging.isLoading || (isLoadMore && !paging.hasMore)) return null
        if (!isLoadMore) {
            paging.page = 1
            paging.hasMore = true
            paging.nextPage = null
        }
        paging.isLoading = true
        return if (isLoadMore) resolvePage(paging, 1) else 1
    }

    /**
     * Loads a page of one list for the radio [id] (none for a blank id): [fetch] gets the page
     * number and posts the page; a thrown request goes to [failed].
     */
    private fun loadPage(
        id: String?,
        paging: PagingState,
        isLoadMore: Boolean,
        fetch: suspend (String, Int) -> Unit,
        failed: (Throwable) -> Unit,
    ) {
        // A blank id returns before startPage, so paging and isLoading stay untouched.
        if (id.isNullOrBlank()) return
        val page = startPage(paging, isLoadMore) ?: return
        scope.launch {
            try {
                fetch(id, page)
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                failed(t)
            }
        }
    }

    /**
     * resetData clears the rows and posts an empty list even when loadPage then makes no request,
     * for a blank id or a load already running.
     */
    fun loadColumns(id: String?, isLoadMore: Boolean = false, resetData: Boolean = false) {
        if (resetData) {
            columns.clear()
            columnsLiveData.value = emptyList()
        }
        loadPage(id, columnsPaging, isLoadMore, { radio, page -> fetchColumnsPage(CategoryConstants.requestHost(), radio, page, isLoadMore) }) {
            fetchColumnsFailed(it, isLoadMore)
        }
    }

    /**
     * Same as loadColumns, but for highlights.
     */
    fun loadHighlights(id: String?, isLoadMore: Boolean = false, resetData: Boolean = false) {
        if (resetData) {
            highlights.clear()
            highlightsLiveData.value = emptyList()
        }
        loadPage(id, highlightsPaging, isLoadMore, { radio, page -> fetchHighlightsPage(CategoryConstants.requestHost(), radio, page, isLoadMore) }) {
            fetchHighlightsFailed(it, isLoadMore)
        }
    }

    /**
     * The failure handler receives the throwable but passes on only the append and overview flags.
     */
    fun loadRelated(id: String?, isLoadMore: Boolean = false, isOverviewType: Boolean = true) {
        loadPage(id, relatedPaging, isLoadMore, { radio, page -> fetchRelatedPage(CategoryConstants.requestHost(), radio, page, isLoadMore, isOverviewType) }) {
            fetchRelatedFailed(isLoadMore, isOverviewType)
        }
    }
}
