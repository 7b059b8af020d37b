/*
 * Makes one pager page the current player page and hands it the state the controller has buffered.
 * onPageSelected looks up the view holder at a position in the ViewPager2's inner RecyclerView. If
 * that holder is missing or not yet attached, scheduleRetry posts the same call again after 16 ms,
 * up to 10 times per position. Once the page is attached, a call that repeats the last view,
 * position, source and page key does nothing. When the page view differs from the controller's
 * current view, the current flag is moved and pending and cached controller state is replayed onto
 * the new view. Both bind overloads and refreshCurrentPage route into onPageSelected.
 */
package com.transsion.fm.player.core.linker

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.transsion.fm.player.PlayerPageViewHolder
import com.transsion.fm.player.PlayerSupplier
import com.transsion.fm.player.api.PageItemData
import com.transsion.fm.player.core.PlayerSubjectController
import com.transsion.fm.player.viewcard.PlayerPageViewManager

class PageChangeHandler(
    private val viewPagerProvider: PlayerSupplier,
    private val uiCoordinator: PlayerSubjectController,
    private val sourceProvider: PlayerSupplier
) {
    /**
     * These four fields hold the last binding that got past the attach check and are compared to
     * skip duplicate selections.
     */
    private var lastPosition: Int? = null
    private var lastSource: String? = null
    private var lastPageKey: String? = null
    private var lastPageView: PlayerPageViewManager? = null
    /**
     * Position whose retries are in flight; posted retries check it, so retries left over for an
     * older position stop.
     */
    private var retryPosition: Int? = null
    private var retryCount: Int = 0

    fun onPageSelected(position: Int, pageData: PageItemData?) {
        val currentItem = viewPagerProvider() as ViewPager2
        // The pager's first child is taken as its inner RecyclerView; if it is not one, holder
        // ends up null and the call goes to the retry path.
        val recyclerView = currentItem.getChildAt(0) as? RecyclerView
        val holder = recyclerView?.findViewHolderForAdapterPosition(position)
        val pageHolder = holder as? PlayerPageViewHolder

        if (pageHolder != null) {
            val pageView = pageHolder.viewManager
            if (!pageView.isAttachedToWindow) {
                scheduleRetry(position, pageData, recyclerView)
                return
            }
            // A successful attach clears the retry state, so a later retry for this position
            // starts counting from zero.
            retryPosition = null
            retryCount = 0
            val source = sourceProvider() as String
            // A null pageData or soundId gives an empty key, so two selections without ids count
            // as the same key.
            val pageKey = pageData?.soundId.orEmpty()
            val samePage = lastPageView === pageView
            val samePosition = lastPosition == position
            val sameSource = lastSource == source
            val samePageKey = lastPageKey == pageKey
            // Example: view V at position 3 with source "s" selected twice gives an early return
            // the second time. If only the source changes, binding runs again and ends in
            // updateBusinessFrom.
            if (samePage && samePosition && sameSource && samePageKey) {
                return
            }
            lastPageView = pageView
            lastPosition = position
            lastSource = source
            lastPageKey = pageKey
            val coordinator = uiCoordinator
            val currentView = coordinator.currentViewManager

            // When the page is already the controller's current view, only the flag is refreshed
            // and pending updates stay queued.
            if (currentView === pageView) {
                pageView.setIsCurrentPage(true)
            } else {
                currentView?.setIsCurrentPage(false)
                pageView.setIsCurrentPage(true)
                coordinator.currentViewManager = pageView
                // Apply updates that arrived while no page view was current.
                coordinator.pendingSoundId?.let {
                    coordinator.applySoundId(it)
                    coordinator.pendingSoundId = null
                }
                // The pending load is applied only when both the id and a non-empty id list exist,
                // and both are cleared together afterwards.
                val pendingLoadSoundId = coordinator.pendingLoadSoundId
                val pendingSoundIds = coordinator.pendingSoundIds
                if (pendingLoadSoundId != null && !pendingSoundIds.isNullOrEmpty()) {
                    coordinator.applyPendingLoad(pendingLoadSoundId, pendingSoundIds)
                    coordinator.pendingLoadSoundId = null
                    coordinator.pendingSoundIds = null
                }
                coordinator.pendingToolbarSubject?.let {
                    pageView.updateToolbar(it)
                    coordinator.pendingToolbarSubject = null
                }
                if (coordinator.subjectList.isNotEmpty()) {
                    pageView.updatePlayerSubjectList(fz.ListHelpers.q0(coordinator.subjectList))
                }
                val playerSubject = pageData?.playerSubject
                // Prefers the subject's id and falls back to the page's soundId when that is
                // empty.
                val soundId = playerSubject?.subjectId.orEmpty().ifEmpty {
                    pageData?.soundId.orEmpty()
                }
                val currentSubjectId = coordinator.currentSubject?.subjectId.orEmpty()
                // An unloaded page is preloaded with its own subject. A page whose id differs from
                // the controller's current subject id (say "a" against "b") gets no subject
                // pushed. Otherwise the current subject is pushed unless ignoreCurrent is set.
                if (pageData?.isLoaded == false) {
                    playerSubject?.let { pageView.preload(it) }
                } else if (soundId.isNotEmpty() && currentSubjectId.isNotEmpty() && soundId != currentSubjectId) {
                } else {
                    coordinator.currentSubject?.takeIf { !coordinator.ignoreCurrent }?.let {
                        pageView.updatePlayerSubject(it)
                    }
                }
                // ignoreCurrent suppresses only one page switch and is cleared here.
                if (coordinator.ignoreCurrent) {
                    coordinator.ignoreCurrent = false
                }
                coordinator.infiniteNavigation?.let { pageView.setInfiniteNavigationEnabled(it) }
                pageView.setHasPrevOverride(coordinator.hasPrevOverride)
                pageView.setHasNextOverride(coordinator.hasNextOverride)
                // Progress is replayed only when both position and duration are known.
                val position = coordinator.progressPosition
                val duration = coordinator.progressDuration
                if (position != null && duration != null) {
                    pageView.updatePlayerProgress(position, duration)
                }
                coordinator.controlState?.let { pageView.updatePlayerControlState(it) }
                val visibleIndex = coordinator.visibleIndex
                val visibleItem = coordinator.visibleItem
                if (visibleIndex != null && visibleItem != null) {
                    pageView.updateWhenVisible(visibleIndex, visibleItem)
                }
            }
            // Runs on both branches, so the same page still gets the latest source.
            pageView.updateBusinessFrom(source)
            return
        }
        scheduleRetry(position, pageData, recyclerView)
    }

    /** Binds the page at [position] as the current one (the page play handler's call). */
    fun bind(position: Int, pageData: PageItemData?) = onPageSelected(position, pageData)

    /** Binds [pageData] at the pager's current item. */
    fun bind(pageData: PageItemData) = refreshCurrentPage(pageData)

    /**
     * Rebinds whatever page the pager currently shows, with new data.
     */
    fun refreshCurrentPage(pageData: PageItemData) {
        val viewPager = viewPagerProvider() as ViewPager2
        onPageSelected(viewPager.currentItem, pageData)
    }

    // Retries until the page's view holder is attached, at most 10 times per position.
    private fun scheduleRetry(position: Int, pageData: PageItemData?, recyclerView: RecyclerView?) {
        val currentRetryPosition = retryPosition

        // A new position restarts the count at zero.
        if (currentRetryPosition == null || currentRetryPosition != position) {
            retryPosition = position
            retryCount = 0
        }
        // After 10 attempts nothing more is posted, and the page stays unbound until another call
        // arrives.
        if (retryCount >= 10) {
            return
        }
        // The count rises even when recyclerView is null and nothing gets posted.
        retryCount++
        recyclerView?.postDelayed({ if (retryPosition == position) onPageSelected(position, pageData) }, 16L)
    }
}
