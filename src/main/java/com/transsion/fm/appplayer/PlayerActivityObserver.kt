/*
 * Routes values from many observed streams to the player activity, and the kind fixed at
 * construction picks the handling. Kinds cover toasts, per-page refresh payloads, network and
 * loading states, the first page list, swipe commands and recommendation results, ad hiding and
 * report parameters. Each branch casts the raw value to the type its stream should carry, so a
 * value of another type throws a cast exception.
 */
package com.transsion.fm.appplayer

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.transsion.fm.appplayer.ad.AudioPlayerAdManager
import com.transsion.fm.appplayer.model.SwipePageModel
import com.transsion.fm.appplayer.swipe.ISwipeListener
import com.transsion.fm.appplayer.vm.BasePlayerViewModel
import kotlinx.coroutines.launch
import app.support.AppLogUtils
import app.registry.Registry
import app.security.ImageHelper
import player.report.PlayerReport
import result.FailedResult
import result.FormattedResult
import result.ResultEvent
import result.ToastResult
import app.swipe.RecommendResult
import app.swipe.ScrollToCommand
import swipe.SwipeCommand
import app.timer.ContentChangePayload
import app.timer.DownloadStatePayload
import app.timer.FavoritePayload
import timer.PageListPayload
import app.timer.ProgressPayload
import toast.ToastUtils

/**
 * kind picks one branch of onChanged, and any value outside 0 to 11 falls through to the page-list
 * branch.
 */
class PlayerActivityObserver(
    private val activity: PlayerActivity,
    private val kind: Int
) : Observer<Any?> {
    override fun onChanged(result: Any?) {
        when (kind) {
            // Result types other than the three listed below are ignored.
            0 -> when (val event = result as ResultEvent) {
                is ToastResult -> {
                    // The toast helper is fetched lazily on first use
                    if (Registry.callback == null) {
                        Registry.callback = ToastUtils.instance
                    }
                    Registry.callback?.show("", event.messageRes, 0, 0, 0, 0)
                }
                is FailedResult -> Registry.store.showFailedToast(event.messageRes)
                is FormattedResult -> {
                    ImageHelper.showFormattedToast(event.messageRes)
                    // Any pending auto-next job is cancelled first, so only one auto-advance runs
                    // after this toast.
                    activity.autoNextJob?.cancel()
                    activity.autoNextJob = null
                    // autoPlayNext runs on the IO dispatcher inside the activity's lifecycle
                    // scope, so it stops when that scope ends.
                    activity.autoNextJob = activity.lifecycleScope.launch(kotlinx.coroutines.Dispatchers.IO) {
                        activity.autoPlayNext()
                    }
                }
            }

            1 -> {
                val vm = activity.playerVM as BasePlayerViewModel
                // The emitted value is never read, and only the current page is refreshed with a
                // ProgressPayload.
                activity.notifyItemChangedSafely(vm.currentPageIndex, ProgressPayload())
            }
            2 -> {
                val index = result as Int
                // Range check: with 5 items, indices 0 to 4 pass, while -1 or 5 are dropped.
                if (index >= 0 && index <= activity.adapter.items.size - 1) {
                    activity.notifyItemChangedSafely(index, DownloadStatePayload())
                }
            }
            // Unlike kinds 2, 7 and 9, this passes the index with no range check and no payload.
            3 -> activity.notifyItemChangedSafely(result as Int)
            4 -> {
                val isAvailable = result as Boolean
                if (isAvailable) {
                    activity.showNoNetworkRetry()
                } else {
                    activity.hideNoNetworkRetry()
                }
            }
            5 -> {
                val pages = result as List<SwipePageModel>
                activity.swipeGuideController?.let { controller ->
                    val hasMore = pages.size > 1
                    // Swiping is enabled only with at least two pages, and a single page or an
                    // empty list also hides the guide.
                    controller.swipeEnabled = hasMore
                    if (!hasMore) controller.hide()
                }
                // Only the first list emission fills the adapter and jumps to the view model's
                // current index. Later emissions only update the guide above.
                if (!activity.hasBoundInitialPageList) {
                    activity.hasBoundInitialPageList = true
                    activity.adapter.setItems(pages)
                    val navigator = activity.navigator
                    val initialIndex = (activity.playerVM as BasePlayerViewModel).currentPageIndex
                    // Jumps to the start index at offset 0, for example index 3. It then records 3
                    // as the position and clears any pending one, so the navigator agrees with the
                    // view.
                    navigator.layoutManager.scrollToPositionWithOffset(initialIndex, 0)
                    navigator.position = initialIndex
                    navigator.pendingPosition = null
                    // Reports the starting page to the view model with direction NONE, then tries
                    // to show the swipe guide.
                    activity.playerVM.onOverflow((activity.playerVM as BasePlayerViewModel).currentPageIndex, false, ISwipeListener.OverflowDirection.NONE)
                    activity.swipeGuideController?.tryShow()
                }
            }
            6 -> {
                val command = result as SwipeCommand
                val track = activity.navigator
                val layout = track.layoutManager
                val helper = track.snapHelper
                when (command) {
                    is ScrollToCommand -> {
                        // Snapping is turned off before the direct jump, and position is set to
                        // the target so later swipes count from it.
                        helper.snapDisabled = true
                        layout.scrollToPositionWithOffset(command.position, 0)
                        track.position = command.position
                    }
                    is RecommendResult -> {
                        val preview = track.config
                        if (command.isSuccess) {
                            val pages = command.swipePageData
                            if (pages != null && pages.isNotEmpty()) {
                                // fromIndex is the old size, which is the index of the first
                                // appended page. With 10 pages and 3 new ones, it is 10.
                                val fromIndex = track.adapter.items.size
                                track.adapter.addData(pages.filterIsInstance<SwipePageModel>())
                                AppLogUtils.logError("devtag", "【onRecommendLoaded】" + "newPages:" + pages.size +
                                    ", allPages:" + track.adapter.items.size, false)
                                // The load-more footer is settled only when a scroll-triggered
                                // load is pending and recommendations are enabled. The scrolling
                                // flag is then reset.
                                if (track.scrolling && preview?.recommendEnabled == true) {
                                    track.adapter.loadMoreModule.loadMoreComplete()
                                    track.scrolling = false
                                }
                                // With auto-advance, jump to the first new page (10 in the
                                // example). Fire a NEXT overflow only if that differs from the
                                // current position.
                                if (command.autoAdvance && fromIndex < track.adapter.items.size) {
                                    helper.snapDisabled = true
                                    layout.scrollToPositionWithOffset(fromIndex, 0)
                                    if (fromIndex != track.position) {
                                        track.position = fromIndex
                                        track.listener.onSwipeOverflow(fromIndex, true, ISwipeListener.OverflowDirection.NEXT)
                                    }
                                }
                            } else {
                                // A success with no pages ends load-more, while a failed request
                                // below marks it failed instead.
                                if (track.scrolling && preview?.recommendEnabled == true) {
                                    track.adapter.loadMoreModule.loadMoreEnd(false)
                                    track.scrolling = false
                                }
                            }
                        } else {
                            if (track.scrolling && preview?.recommendEnabled == true) {
                                track.adapter.loadMoreModule.loadMoreFail()
                                track.scrolling = false
                            }
                        }
                    }
                }
            }
            7 -> {
                val index = result as Int
                if (index >= 0 && index <= activity.adapter.items.size - 1) {
                    activity.notifyItemChangedSafely(index, FavoritePayload())
                }
            }
            8 -> {
                val index = result as Int
                val handler = activity.scheduleNotifactionHandler
                // Removes the handler's pending callbacks and messages tagged with its lock token
                // before the page's ad is marked hidden.
                handler.removeCallbacksAndMessages(handler.lock)
                activity.adapter.items.getOrNull(index)?.let { page ->
                    AudioPlayerAdManager.markHidden(page.id)
                }
                activity.notifyItemChangedSafely(index)
            }
            9 -> {
                val index = result as Int
                if (index >= 0 && index <= activity.adapter.items.size - 1) {
                    activity.notifyItemChangedSafely(index, ContentChangePayload())
                    val vm = activity.playerVM as BasePlayerViewModel
                    // After a content change, the current subject's uploader id and type are
                    // written into the view-log params. Nothing is written if the subject, config
                    // or params is null.
                    vm.currentPageModel()?.currentSubject()?.let { subject ->
                        activity.getLogViewConfig()?.params?.let { params ->
                            val id = PlayerReport.uploaderIdOf(subject)
                            params.put("uploader_id", id)
                            params.put("uploader_type", PlayerReport.uploaderTypeOf(id))
                        }
                    }
                }
            }
            10 -> {
                activity.cancelAutoNext()
            }
            // 0 hides loading, 1 shows it and 2 shows retry. Any other value does nothing.
            11 -> when (result as Int) {
                0 -> activity.hideLoading()
                1 -> activity.showLoading()
                2 -> activity.showRetry()
            }
            else -> {
                // Any other kind expects a list and passes it to the current page as a
                // PageListPayload.
                val list = result as List<*>
                val vm = activity.playerVM as BasePlayerViewModel
                activity.notifyItemChangedSafely(vm.currentPageIndex, PageListPayload(list))
            }
        }
    }
}
