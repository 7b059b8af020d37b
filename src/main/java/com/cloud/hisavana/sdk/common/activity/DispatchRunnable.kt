package com.cloud.hisavana.sdk.common.activity

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.os.HandlerThread
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children

import adstyle.AdStyleUtils
import app.analytics.AppStateHolder
import animation.Interpolators
import app.audio.AudioMediaItem
import app.deferred.SwitchedAction
import app.dispatch.TaggedAnimatorListener
import logging.AppLog
import mapper.AudioMediaMapper
import prefs.PreferenceQueue
import theme.ThemeColors

import com.cloud.hisavana.sdk.AdHolder
import com.cloud.hisavana.sdk.AdLogger
import com.cloud.hisavana.sdk.RetryTrackingDbManager
import com.cloud.hisavana.sdk.api.view.TNativeView
import com.cloud.hisavana.sdk.common.bean.DiskTrackingBean
import com.cloud.hisavana.sdk.common.widget.video.AdVideoView
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO
import com.cloud.hisavana.sdk.manager.RetryTrackingManager
import com.cloud.hisavana.sdk.manager.VideoMeasureManager
import com.google.android.exoplayer2.p1_2
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.google.android.material.internal.e0_2
import com.google.android.material.search.SearchBar
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.d0_2
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.tornetra.mediation.ad.TAdNativeView
import com.lxj.xpopup.impl.InputConfirmPopupView
import com.transsion.ad.bidding.interstitial.BiddingBuyOutInterstitialActionActivity
import com.transsion.ad.view.native_ad.NativeWrapperAdView
import com.transsion.athena.hatnea.atenha
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.base.deps.player.improve.CachedHlsDataSourceFactory
import com.transsion.base.deps.player.improve.CachedProgressiveDataSourceFactory
import com.transsion.base.player.view.TitleViewCard

import java.util.ArrayDeque

import kotlin.concurrent.withLock

import okhttp3.n0_2

/**
 * Runs one of several deferred tasks on [payload], selected by [type].
 */
class DispatchRunnable(
    @JvmField val payload: Any?,
    @JvmField val type: Int
) : Runnable {

    /**
     * Any type outside 0–28 falls to the last branch, which requires a ConstraintLayout payload. A
     * payload of the wrong class throws ClassCastException.
     */
    override fun run() {
        when (type) {
            0 -> {
                val activity = payload as TAdInterstitialActivity
                val rule = activity.adData.displayRule
                val left: Int = AdStyleUtils.getLeft(activity.adData)
                val top: Int = AdStyleUtils.getTop(activity.adData)
                // This is 0 if the root layout has not been measured yet.
                val h: Int = activity.rootLayout.measuredHeight
                activity.adView.setDisplayStyle(rule, left, top, h)
            }

            1 -> (payload as AdVideoView).releasePlayer()

            2 -> {
                val measureList = VideoMeasureManager.measureList
                // A null payload removes nothing, but measuring still stops if the list is already
                // empty.
                val ads = payload as AdsDTO?
                val measureImpl = if (ads != null) measureList.firstOrNull { it.ad == ads } else null
                if (measureImpl != null) {
                    measureList.remove(measureImpl)
                }
                AdLogger.getInstance().d("VideoMeasureManager", "current measure list size is " + measureList.size)
                // Measuring stops once the last entry is removed.
                if (measureList.size <= 0) {
                    VideoMeasureManager.stopMeasure()
                }
            }

            3 -> {
                val measureImpl = payload as AdHolder
                val measureList = VideoMeasureManager.measureList
                // Re-adding a holder moves it to the tail instead of duplicating it, so index 0 is
                // always the least recently added entry.
                if (measureList.contains(measureImpl)) {
                    measureList.removeAt(measureList.indexOf(measureImpl))
                }
                measureList.add(measureImpl)
                // Keeps at most 20 entries, dropping the oldest one
                if (measureList.size > 20) {
                    measureList.removeAt(0)
                }
                // This is called on every add, not only when the list goes from empty to
                // non-empty.
                VideoMeasureManager.startMeasure()
                AdLogger.getInstance().d("VideoMeasureManager", "------------->measureList size is " + measureList.size)
            }

            4 -> {
                val manager = payload as RetryTrackingManager
                val list: List<DiskTrackingBean> = try {
                    RetryTrackingDbManager.ensureOpen()
                    RetryTrackingDbManager.getAllTrackingBeans(null)
                } catch (e: Exception) {
                    AdLogger.getInstance().e("RetryTrackingDbManager", "getAllTrackingBeans " + Log.getStackTraceString(e))
                    // A failed read is treated as an empty list, so the retrying flag is cleared
                    // below instead of staying set.
                    ArrayList()
                }
                if (list.isEmpty()) {
                    manager.isTracking.set(false)
                } else {
                    // Chains the beans one after another, starting from the first
                    val first = list[0]
                    var current = first
                    // The first bean equals current on the first pass, so it is skipped rather
                    // than linked to itself. For beans A, B, C this gives A→B, B→C, and retrying
                    // starts at A.
                    for (bean in list) {
                        if (current != bean) {
                            current.setNext(bean)
                            current = bean
                        }
                    }
                    manager.resendTrackingBean(first)
                }
            }

            5 -> (payload as p1_2).d()
            6 -> (payload as com.google.android.exoplayer2.source.hls.k_2).k()
            // quit discards any messages still pending on the thread's looper.
            7 -> (payload as HandlerThread).quit()
            8 -> (payload as DefaultTimeBar).d(false)
            9 -> (payload as StyledPlayerControlView).j()
            10 -> {
                val editText = payload as EditText
                editText.requestFocus()
                editText.post(androidx.core.view.v_2(2, editText))
            }

            11 -> (payload as AppStateHolder).resendTracking(true)
            12 -> {
                val searchBar = payload as SearchBar
                val helper = searchBar.b0
                val iterator = helper.a.iterator()
                if (iterator.hasNext()) {
                    androidx.compose.runtime.j.u(iterator.next())
                    throw NullPointerException()
                }
                val textView: View = searchBar.textView
                val centerView: View? = searchBar.centerView
                val group = e0_2.a(searchBar)
                var secondaryView: View? = null
                // A secondary view is taken only when the group has more than one child, and it is
                // always the first child.
                if (group != null && group.childCount > 1) {
                    secondaryView = group.getChildAt(0)
                }
                // Fades in the text and the secondary view
                val fadeInSet = AnimatorSet()
                // The text and secondary fades run in parallel after this delay, so both are fully
                // visible 500 ms after the set starts.
                fadeInSet.setStartDelay(250L)
                val textAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
                textAnimator.addUpdateListener(androidx.swiperefreshlayout.widget.b_2.a(textView))
                val interpolator: LinearInterpolator = Interpolators.LINEAR
                textAnimator.setInterpolator(interpolator)
                textAnimator.setDuration(250L)
                fadeInSet.play(textAnimator)
                if (secondaryView != null) {
                    val secondaryAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
                    secondaryAnimator.addUpdateListener(androidx.swiperefreshlayout.widget.b_2.a(secondaryView))
                    secondaryAnimator.setInterpolator(interpolator)
                    secondaryAnimator.setDuration(250L)
                    fadeInSet.play(secondaryAnimator)
                }
                fadeInSet.addListener(com.google.android.material.search.d_2(helper, 0))
                helper.d = fadeInSet
                // Alpha is zeroed before starting so the views do not show fully opaque during the
                // 250 ms start delay.
                textView.alpha = 0.0f
                if (secondaryView != null) {
                    secondaryView.alpha = 0.0f
                }
                if (centerView != null) {
                    // Shows the center view briefly, then starts the fade-in set
                    centerView.alpha = 0.0f
                    centerView.visibility = View.VISIBLE
                    val centerFadeIn = ValueAnimator.ofFloat(0.0f, 1.0f)
                    centerFadeIn.addUpdateListener(androidx.swiperefreshlayout.widget.b_2.a(centerView))
                    centerFadeIn.setInterpolator(interpolator)
                    centerFadeIn.setDuration(if (helper.h) 250L else 0L)
                    centerFadeIn.setStartDelay(if (helper.h) 500L else 0L)
                    val centerFadeOut = ValueAnimator.ofFloat(1.0f, 0.0f)
                    centerFadeOut.addUpdateListener(androidx.swiperefreshlayout.widget.b_2.a(centerView))
                    centerFadeOut.setInterpolator(interpolator)
                    centerFadeOut.setDuration(250L)
                    centerFadeOut.setStartDelay(750L)
                    val centerSet = AnimatorSet()
                    centerSet.playSequentially(centerFadeIn, centerFadeOut)
                    helper.e = centerSet
                    // The listener receives fadeInSet, so the text fade starts only after this
                    // whole set ends: with h true, the center view fades in over 500–750 ms,
                    // holds, and fades out over 1500–1750 ms. With h false, it appears at once and
                    // is gone at 1000 ms.
                    centerSet.addListener(TaggedAnimatorListener(4, centerView, fadeInSet))
                    centerSet.start()
                } else {
                    fadeInSet.start()
                }
            }

            13 -> (payload as com.google.android.material.textfield.c_2).t(true)
            14 -> {
                val delegate = payload as com.google.android.material.textfield.h_2
                val popupShowing = delegate.h.isPopupShowing
                delegate.t(popupShowing)
                delegate.m = popupShowing
            }

            15 -> (payload as TextInputLayout).d.requestLayout()
            16 -> {
                val prefsQueue = payload as PreferenceQueue
                // ArrayDeque is not thread-safe, so iteration happens while holding the queue's
                // own monitor.
                synchronized(prefsQueue.queue as ArrayDeque<*>) {
                    val editor = (prefsQueue.preferences as SharedPreferences).edit()
                    val key = prefsQueue.queueKey as String
                    val builder = StringBuilder()
                    @Suppress("UNCHECKED_CAST")
                    for (s in prefsQueue.queue as ArrayDeque<String>) {
                        builder.append(s)
                        builder.append(prefsQueue.itemSeparator as String)
                    }
                    // commit writes synchronously. Its boolean result is ignored.
                    editor.putString(key, builder.toString()).commit()
                }
            }

            17 -> {
                val task = payload as d0_2
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: " + task.a.action + " finishing."
                )
                // trySetResult does not throw if the task was already completed.
                task.b.trySetResult(null)
            }

            18 -> {
                val popup = payload as InputConfirmPopupView
                // Before layout the measured width is 0, and the background is left unchanged.
                if (popup.B.measuredWidth > 0) {
                    val normal = com.lxj.xpopup.util.a_2.c(
                        popup.resources, popup.B.measuredWidth,
                        Color.parseColor("#888888")
                    )
                    val focused = com.lxj.xpopup.util.a_2.c(
                        popup.resources, popup.B.measuredWidth,
                        ThemeColors.primaryColor
                    )
                    val input: View = popup.B
                    val states = StateListDrawable()
                    states.addState(intArrayOf(android.R.attr.state_focused), focused)
                    // A StateListDrawable uses the first state that matches. The empty state set
                    // matches everything, so it must be added after the focused state.
                    states.addState(IntArray(0), normal)
                    input.setBackgroundDrawable(states)
                }
            }

            19 -> {
                // A null payload makes this a no-op.
                val runnable = payload as Runnable?
                runnable?.run()
            }

            20 -> {
                val binding = (payload as BiddingBuyOutInterstitialActionActivity).binding
                if (binding != null) {
                    binding.closeButton?.visibility = View.VISIBLE
                }
            }

            21 -> atenha.runPending(payload as atenha)
            22 -> {
                @Suppress("UNCHECKED_CAST")
                val audios = payload as ArrayList<AudioMediaItem>

                // Creating the player and loading items both happen under the lock, so other
                // holders of playerLock see either no change or the full update.
                GlobalAudioPlayer.playerLock.withLock {
                    GlobalAudioPlayer.initializePlayer()
                    val items = audios.map { AudioMediaMapper.toMediaItem(it) }
                    // setMediaItems replaces the current playlist, while type 23 appends a single
                    // item.
                    GlobalAudioPlayer.player?.setMediaItems(items)
                }
            }

            23 -> {
                val audio = payload as AudioMediaItem

                GlobalAudioPlayer.playerLock.withLock {
                    GlobalAudioPlayer.initializePlayer()
                    val item = AudioMediaMapper.toMediaItem(audio)
                    GlobalAudioPlayer.player?.addMediaItem(item)
                }
            }

            24 -> {
                // Warms up the URL with a single request
                val warmUp = payload as CachedHlsDataSourceFactory
                try {
                    val builder = n0_2()
                    builder.i(warmUp.url)
                    val request = builder.b()
                    // use closes the response body after logging the status.
                    FirebasePerfOkHttpClient.execute(warmUp.client.newCall(request)).use { response ->
                        AppLog.log("WarmUp", "\u3010cached\u3011live warm-up code=" + response.d + " url=" + warmUp.url, false)
                    }
                } catch (e: Throwable) {
                    AppLog.log("WarmUp", "\u3010cached\u3011live warm-up failed " + e.message + " url=" + warmUp.url, false)
                }
            }

            25 -> {
                // Warms up the URL with a single request
                val warmUp = payload as CachedProgressiveDataSourceFactory
                try {
                    val builder = n0_2()
                    builder.i(warmUp.url)
                    val request = builder.b()
                    FirebasePerfOkHttpClient.execute(warmUp.client.newCall(request)).use { response ->
                        AppLog.log("WarmUp", "\u3010cached\u3011live warm-up code=" + response.d + " url=" + warmUp.url, false)
                    }
                } catch (e: Throwable) {
                    AppLog.log("WarmUp", "\u3010cached\u3011live warm-up failed " + e.message + " url=" + warmUp.url, false)
                }
            }

            26 -> TitleViewCard.selectTitleView(payload as TitleViewCard)
            27 -> {
                // Stretches the native ad view to fill its parent layout
                val wrapper = payload as NativeWrapperAdView
                runCatching {
                    // The match must be both a TAdNativeView and a RelativeLayout; otherwise
                    // adLayout is null and nothing changes.
                    val adLayout = wrapper.children.firstOrNull {
                        it is TAdNativeView
                    } as? RelativeLayout
                    val childView = adLayout?.children?.firstOrNull {
                        it is TNativeView
                    } as? FrameLayout
                    if (adLayout != null && childView != null) {
                        // runCatching is inline, so this return leaves run() entirely. Layout
                        // params that are not RelativeLayout params leave the view unchanged.
                        val params = childView.layoutParams as? RelativeLayout.LayoutParams ?: return
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT
                        childView.layoutParams = params
                        childView.requestLayout()
                    }
                }
            }

            28 -> (payload as SwitchedAction).invoke()

            else -> {
                val maxHeight = com.blankj.utilcode.util.g_2.c(500.0f)
                val sheet = payload as ConstraintLayout
                val height = sheet.height
                // A height of 0 means the sheet is not laid out yet, so nothing is changed.
                if (height > 0) {
                    // The sheet height is capped at the value c returns for 500. For example, with
                    // a cap of 900, a sheet at 1200 becomes 900 and one at 600 stays 600.
                    val heightUpdate = Math.min(height, maxHeight)

                    // Params are reassigned only when the height differs, so a second run with the
                    // same height does not request another layout.
                    if (sheet.layoutParams.height != heightUpdate) {
                        val sheetLayout =
                            sheet.layoutParams as ConstraintLayout.LayoutParams
                        sheetLayout.height = heightUpdate
                        sheet.layoutParams = sheetLayout
                        sheet.requestLayout()
                    }
                }
            }
        }
    }
}
