/*
 * Runs one of many small posted tasks chosen by kind, casting target to the type that branch
 * expects. Most branches make a single call on the target. A few do more: size a radio page's
 * pager against the screen, resume or add a media download through Media3 DownloadService intents,
 * tick playback progress, and pad a dialog's content above the navigation bar. The instance keeps
 * no state of its own, so everything it changes lives in the target. Kind 19 schedules further
 * work by re-posting host.progressRunnable, and kind 24 and the fallback post one delayed insets
 * request.
 */
package com.transsion.fm.home.listennow.core

import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import com.blankj.utilcode.util.CommonUtils
import com.transsion.athena.taaneh.AthenaLogger
import com.transsion.audio.floating.mediasession.NotificationHelper
import com.transsion.fm.player.dialog.AudioListDialog
import com.transsion.fm.radio.FMRadioFragment
import com.transsion.fm.radio.detail.activity.RadioDetailActivity
import com.transsion.fm.radio.detail.adapter.ColumnsAdapter
import com.transsion.fm.radio.detail.adapter.HighlightsAdapter
import com.transsion.fm.radio.manager.RecordSuccessPopupView
import com.transsion.player.exo.DemoDownloadService
import com.transsion.player.syvanix.preload.VideoDownloadBean
import com.transsion.syvanix.base.fragment.PageStatusFragment
import com.transsion.syvanix.base.widget.SafeRecyclerView
import com.transsion.syvanix.ui.fragment.SyvaNixDetailListFragment
import com.transsion.syvanix_pugc.base.dialog.BaseDialog
import com.therouter.history.History as HistoryEvent
import app.common.InsetsPaddingListener
import app.support.AppLogUtils
import mute.MuteController
import app.playback.PlaybackHost
import progress.ProgressUpdater
import sensor.SensorMonitor
import task.PendingAction
import java.util.Locale

/**
 * 通用 Runnable 定义类.
 */
class DispatchRunnable(val target: Any, val kind: Int) : Runnable {

    /**
     * One Runnable class serves many posted tasks. The kind value picks the branch, and target
     * must be of the type that branch casts to, or run throws ClassCastException. Any kind outside
     * 0–28 falls to the last branch, which expects a dialog fragment.
     */
    override fun run() {
        // Branches exist for kinds 0, 2–6, 8–11, 14, 17, 19, 20, 24, 25, 27 and 28. The kinds in
        // between without a branch (1, 7, 12, 13, 15, 16, 18, 21, 22, 23 and 26) reach else just
        // like values outside 0–28, so their target must be a DialogFragment.
        when (kind) {
            // Calls the lambda held by the PendingAction, and any exception it throws propagates
            // out of run.
            0 -> (target as PendingAction).action.invoke()
            2 -> {
                val dialog = target as AudioListDialog
                // The loading flag is cleared even when the adapter is null. Only with an adapter
                // is its load-more module told the load finished.
                dialog.isLoadingMore = false
                val adapter = dialog.adapter
                if (adapter != null) {
                    adapter.loadMoreModule.loadMoreComplete()
                }
            }
            3 -> {
                val fragment = target as FMRadioFragment
                // Without a scroll view or a pager the branch returns and changes nothing. A null
                // expandLayout still lets it go on, with its height counted as 0 for maxScrollY.
                val scrollLayout = fragment.scrollView ?: return
                val viewPager = fragment.viewPager ?: return
                scrollLayout.maxScrollY = (fragment.expandLayout?.height ?: 0) - CommonUtils.c(62.0f)
                val location = IntArray(2)
                // getLocationOnScreen fills x then y, so location[1] is the layout's top edge in
                // screen pixels, compared below with screenHeight.
                scrollLayout.getLocationOnScreen(location)
                val top = location[1]
                val height = scrollLayout.height
                val screenHeight = CommonUtils.m()
                val navBarHeight = CommonUtils.k()
                // When the scroll layout reaches below screenHeight, navBarHeight is also taken
                // off. Example: top 300, height 1900, screenHeight 2160 gives 2200 > 2160. With
                // navBarHeight 120 and CommonUtils.c(126.0f) at 330, the pager gets 1900 - 120 - 330 =
                // 1450.
                val pagerHeight = if (top + height > screenHeight) {
                    scrollLayout.height - navBarHeight - CommonUtils.c(126.0f)
                } else {
                    scrollLayout.height - CommonUtils.c(126.0f)
                }
                AppLogUtils.logError("setViewPagerHeight--->c", "${scrollLayout.height}", false)
                // The params object is changed and then assigned back, because assigning
                // layoutParams is what makes the pager lay out again with the new width and
                // height.
                val layoutParams = viewPager.layoutParams
                layoutParams.width = CommonUtils.n()
                layoutParams.height = pagerHeight
                viewPager.layoutParams = layoutParams
            }
            // Kinds 4, 5 and 6 each make one call on the target and nothing more.
            4 -> (target as RadioDetailActivity).showFloatingPlayer()
            5 -> (target as ColumnsAdapter).trackVisibleExposures()
            6 -> (target as HighlightsAdapter).reportVisibleExposure()
            8 -> {
                val item = target as VideoDownloadBean
                val downloadLength = item.downloadLength
                val maxLength = item.maxLength
                val contentLength = item.contentLength
                val id = item.id
                Log.e(
                    "VideoPreloadUtil",
                    "preloadVideo id:$id downloadLength:$downloadLength  maxLength:$maxLength contentLength:$contentLength"
                )
                // A maxLength of -1 means no cap, so work starts when the cap is -1 or fewer bytes
                // are downloaded than maxLength. Example: maxLength 2000000 with downloadLength
                // 800000 starts work, while downloadLength 2000000 does nothing.
                val limit = item.maxLength
                if (limit == -1L || item.downloadLength < limit) {
                    // isAdd picks between resuming a known download and adding a new one. Stop
                    // reason 0 is Media3's STOP_REASON_NONE, so SET_STOP_REASON with content_id
                    // clears the stop and lets that download continue.
                    if (item.isAdd) {
                        val context = CommonUtils.f()
                        context.startService(
                            Intent(context, DemoDownloadService::class.java)
                                .setAction("androidx.media3.exoplayer.downloadService.action.SET_STOP_REASON")
                                .putExtra("foreground", false).putExtra("content_id", id).putExtra("stop_reason", 0)
                        )
                        Log.e("VideoPreloadUtil", "checkToStart restart  syvaNixItem:$item")
                    } else {
                        // ADD_DOWNLOAD hands item.request to the service with stop reason 0, so
                        // the download may start at once. Passing foreground false asks the
                        // service not to run in the foreground.
                        val context = CommonUtils.f()
                        context.startService(
                            Intent(context, DemoDownloadService::class.java)
                                .setAction("androidx.media3.exoplayer.downloadService.action.ADD_DOWNLOAD")
                                .putExtra("foreground", false).putExtra("download_request", item.request)
                                .putExtra("stop_reason", 0)
                        )
                        Log.e("VideoPreloadUtil", "checkToStart add    syvaNixItem:$item")
                    }
                }
            }
            // Two different PageStatusFragment types are handled: this one and kind 11's from the
            // pugc base package. Both get dispatchTimer(true).
            9 -> (target as PageStatusFragment<*>).dispatchTimer(true)
            10 -> {
                val fragment = target as SyvaNixDetailListFragment
                if (fragment.activity != null && fragment.getViewModel().getPlayingItem() != null) {
                    val subjectId = fragment.subjectId
                    fragment.subject?.ops
                }
            }
            11 -> (target as com.transsion.syvanix_pugc.base.fragment.PageStatusFragment<*>).dispatchTimer(true)
            14 -> {
                val event = target as HistoryEvent
                // The router's navigation history records the event.
                com.therouter.history.pushHistory(event)
            }
            17 -> (target as ProgressUpdater).dispatchProgress()
            19 -> {
                val host = target as PlaybackHost
                // player is read once for the check, but inside the loop host.player is read again
                // for each listener. A listener that clears the player therefore makes the
                // remaining listeners skip onProgress.
                val player = host.player
                // Ticks continue only while player.isPlaying is true. Once it is false nothing is
                // re-posted, and progress stops until progressRunnable is posted again.
                if (player != null && player.isPlaying) {
                    for (listener in host.progressListeners) {
                        val current = host.player
                        if (current != null) {
                            listener.onProgress(current.currentPosition, host.getDuration())
                        }
                    }
                    // re-post the progress tick every 500 ms while playing
                    val handler = host.handler
                    val runnable = host.progressRunnable
                    // Removing before posting keeps at most one pending progressRunnable on this
                    // handler, even when this branch runs twice in a row.
                    handler.removeCallbacks(runnable)
                    handler.postDelayed(runnable, 500L)
                }
            }
            // Only asks for a new layout pass.
            20 -> (target as SafeRecyclerView).requestLayout()
            24 -> {
                // pad the dialog content above the navigation bar
                val baseDialog = target as BaseDialog
                // If the dialog, its window, the decor view or the fragment's view is null, the
                // branch does nothing.
                val decorView = baseDialog.dialog?.window?.decorView
                if (decorView != null) {
                    val contentView = baseDialog.view
                    if (contentView != null) {
                        // requireContext throws if the fragment has no context, and it does so
                        // before any view is changed.
                        val context = baseDialog.requireContext()
                        val navBarHeight = try {
                            // If CommonUtils.k() throws, the platform dimen is looked up instead.
                            // Identifier 0 means it is absent, and any failure there gives 0,
                            // which skips the padding step below.
                            CommonUtils.k()
                        } catch (e: Exception) {
                            try {
                                val resources = context.resources
                                val identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android")
                                if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0
                            } catch (e1: Exception) {
                                0
                            }
                        }
                        // fitsSystemWindows is turned off so the content view does not pad itself
                        // for system windows; the padding comes from this code and the insets
                        // listener instead. A content view with no background takes its first
                        // child's background, or color 0, which is transparent in Android's ARGB
                        // ints.
                        if (contentView is ViewGroup) {
                            contentView.fitsSystemWindows = false
                            if (contentView.background == null) {
                                val firstChild = if (contentView.childCount > 0) contentView.getChildAt(0) else null
                                val childBackground = firstChild?.background
                                if (childBackground != null) {
                                    contentView.background = childBackground
                                } else {
                                    contentView.setBackgroundColor(0)
                                }
                            }
                        }
                        // The listener goes on the decor view, not on the content view, and
                        // receives navBarHeight and the flag 0.
                        ViewCompat.setOnApplyWindowInsetsListener(decorView, InsetsPaddingListener(contentView, navBarHeight, 0))
                        if (navBarHeight > 0) {
                            // Padding goes on the first child only when that child is itself a
                            // ViewGroup. A first child that is a plain View makes the as? cast
                            // give null, so no padding is set. An empty ViewGroup is padded
                            // itself, and a content view that is not a ViewGroup is never padded.
                            val paddingTarget: View? = if (contentView is ViewGroup && contentView.childCount > 0) {
                                contentView.getChildAt(0) as? ViewGroup
                            } else if (contentView is ViewGroup) {
                                contentView
                            } else {
                                null
                            }
                            if (paddingTarget != null) {
                                val paddingLeft = paddingTarget.paddingLeft
                                val paddingTop = paddingTarget.paddingTop
                                val paddingRight = paddingTarget.paddingRight
                                val paddingBottom = paddingTarget.paddingBottom
                                // The bottom padding becomes the larger of its current value and
                                // navBarHeight, so it never shrinks, and left, top and right are
                                // kept. Example: 40 with a bar of 120 becomes 120, while 150 stays
                                // 150 and setPadding is skipped.
                                val bottom = if (paddingBottom >= navBarHeight) paddingBottom else navBarHeight
                                if (paddingTarget.paddingBottom != bottom) {
                                    paddingTarget.setPadding(paddingLeft, paddingTop, paddingRight, bottom)
                                }
                            }
                            if (contentView is ViewGroup && contentView.background == null) {
                                val firstChild = if (contentView.childCount > 0) contentView.getChildAt(0) else null
                                val childBackground = firstChild?.background
                                if (childBackground != null) {
                                    contentView.background = childBackground
                                }
                            }
                        }
                        // Insets are requested now so the listener runs, and once more 100 ms
                        // later from the decor view's queue, which gives the listener a second
                        // pass after layouts that follow this call.
                        ViewCompat.requestApplyInsets(decorView)
                        decorView.postDelayed({ ViewCompat.requestApplyInsets(decorView) }, 100L)
                    }
                }
            }
            // Dismisses the popup.
            25 -> (target as RecordSuccessPopupView).dismiss()
            27 -> {
                val monitor = target as SensorMonitor
                // released is set before the listener is removed, so it already reads true while
                // unregisterListener runs. The monitor itself is the registered listener.
                monitor.released.set(true)
                monitor.sensorManager.unregisterListener(monitor)
            }
            28 -> (target as MuteController).dispatchMute()
            else -> {
                // pad the dialog content above the navigation bar
                val baseDialog = target as androidx.fragment.app.DialogFragment
                val decorView = baseDialog.dialog?.window?.decorView
                if (decorView != null) {
                    val contentView = baseDialog.view
                    if (contentView != null) {
                        val context = baseDialog.requireContext()
                        // The fallback matches kind 24. A result of 0 skips only the padding
                        // block, and the listener is still installed with 0.
                        val navBarHeight = try {
                            CommonUtils.k()
                        } catch (e: Exception) {
                            try {
                                val resources = context.resources
                                val identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android")
                                if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0
                            } catch (e1: Exception) {
                                0
                            }
                        }
                        if (contentView is ViewGroup) {
                            contentView.fitsSystemWindows = false
                            if (contentView.background == null) {
                                val firstChild = if (contentView.childCount > 0) contentView.getChildAt(0) else null
                                val childBackground = firstChild?.background
                                if (childBackground != null) {
                                    contentView.background = childBackground
                                } else {
                                    contentView.setBackgroundColor(0)
                                }
                            }
                        }
                        ViewCompat.setOnApplyWindowInsetsListener(decorView, InsetsPaddingListener(contentView, navBarHeight, 1))
                        if (navBarHeight > 0) {
                            val paddingTarget: View? = if (contentView is ViewGroup && contentView.childCount > 0) {
                                contentView.getChildAt(0) as? ViewGroup
                            } else if (contentView is ViewGroup) {
                                contentView
                            } else {
                                null
                            }
                            if (paddingTarget != null) {
                                val paddingLeft = paddingTarget.paddingLeft
                                val paddingTop = paddingTarget.paddingTop
                                val paddingRight = paddingTarget.paddingRight
                                val paddingBottom = paddingTarget.paddingBottom
                                // Same max rule as kind 24. For example, paddingBottom 0 with
                                // navBarHeight 96 becomes 96.
                                val bottom = if (paddingBottom >= navBarHeight) paddingBottom else navBarHeight
                                if (paddingTarget.paddingBottom != bottom) {
                                    paddingTarget.setPadding(paddingLeft, paddingTop, paddingRight, bottom)
                                }
                            }
                            if (contentView is ViewGroup && contentView.background == null) {
                                val firstChild = if (contentView.childCount > 0) contentView.getChildAt(0) else null
                                val childBackground = firstChild?.background
                                if (childBackground != null) {
                                    contentView.background = childBackground
                                }
                            }
                        }
                        // Requests insets again at once and after 100 ms, as kind 24 does.
                        ViewCompat.requestApplyInsets(decorView)
                        decorView.postDelayed({ ViewCompat.requestApplyInsets(decorView) }, 100L)
                    }
                }
            }
        }
    }
}
