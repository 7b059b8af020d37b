/*
 * Runs one deferred task per instance, choosing the branch by the integer type code and casting
 * the payload to whatever that branch expects. Branches release players or quit threads, keep the
 * shared video measure list up to date, and chain stored tracking beans for resending. Others
 * persist a preference queue, feed audio items into the global player under its lock, send one
 * warm-up request for a cached media URL, or adjust view layout parameters. A payload of the wrong
 * class fails with a cast exception when run, and any type code not listed falls through to the
 * height-capping branch for a ConstraintLayout.
 */
package com.cloud.hisavana.sdk.common.activity

import android.content.SharedPreferences
import android.os.HandlerThread
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children

import app.analytics.AppStateHolder
import app.audio.AudioMediaItem
import app.deferred.SwitchedAction
import logging.AppLog
import mapper.AudioMediaMapper
import prefs.PreferenceQueue

import com.cloud.hisavana.sdk.AdHolder
import com.cloud.hisavana.sdk.AdLogger
import com.cloud.hisavana.sdk.RetryTrackingDbManager
import com.cloud.hisavana.sdk.api.view.TNativeView
import com.cloud.hisavana.sdk.common.bean.DiskTrackingBean
import com.cloud.hisavana.sdk.common.widget.video.AdVideoView
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO
import com.cloud.hisavana.sdk.manager.RetryTrackingManager
import com.cloud.hisavana.sdk.manager.VideoMeasureManager
import com.tornetra.mediation.ad.TAdNativeView
import com.transsion.ad.bidding.interstitial.BiddingBuyOutInterstitialActionActivity
import com.transsion.ad.view.native_ad.NativeWrapperAdView
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.base.deps.player.improve.CachedHlsDataSourceFactory
import com.transsion.base.deps.player.improve.CachedProgressiveDataSourceFactory
import com.transsion.base.player.view.TitleViewCard

import java.util.ArrayDeque

import kotlin.concurrent.withLock

import okhttp3.Request


/**
 * Runs one of several deferred tasks on [payload], selected by [type].
 */
class DispatchRunnable(
    @JvmField val payload: Any?,
    @JvmField val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            1 -> (payload as AdVideoView).releasePlayer()

            2 -> {
                val measureList = VideoMeasureManager.measureList
                val ads = payload as AdsDTO?
                val measureImpl = if (ads != null) measureList.firstOrNull { it.ad == ads } else null
                // If the payload is null or no entry's ad equals it, the list is left unchanged.
                // Otherwise only the first matching entry is removed.
                if (measureImpl != null) {
                    measureList.remove(measureImpl)
                }
                AdLogger.getInstance().d("VideoMeasureManager", "current measure list size is " + measureList.size)
                // Measuring stops once the list is empty. With two entries and one removed, the
                // size is 1 and measuring continues.
                if (measureList.size <= 0) {
                    VideoMeasureManager.stopMeasure()
                }
            }

            3 -> {
                val measureImpl = payload as AdHolder
                val measureList = VideoMeasureManager.measureList
                // Removing an existing equal entry before adding it again moves it to the end.
                // Re-adding the same holder therefore does not grow the list.
                if (measureList.contains(measureImpl)) {
                    measureList.removeAt(measureList.indexOf(measureImpl))
                }
                measureList.add(measureImpl)
                // Keeps at most 20 entries, dropping the oldest one
                if (measureList.size > 20) {
                    measureList.removeAt(0)
                }
                // Measuring is started after every add, even when the holder was already in the
                // list.
                VideoMeasureManager.startMeasure()
                AdLogger.getInstance().d("VideoMeasureManager", "------------->measureList size is " + measureList.size)
            }

            4 -> {
                val manager = payload as RetryTrackingManager
                // Any failure while opening or reading the database is logged and treated as an
                // empty result, which clears the tracking flag below.
                val list: List<DiskTrackingBean> = try {
                    RetryTrackingDbManager.ensureOpen()
                    RetryTrackingDbManager.getAllTrackingBeans(null)
                } catch (e: Exception) {
                    AdLogger.getInstance().e("RetryTrackingDbManager", "getAllTrackingBeans " + Log.getStackTraceString(e))
                    ArrayList()
                }
                if (list.isEmpty()) {
                    // The manager's tracking flag is cleared only when no beans are stored.
                    // Otherwise it is left as it was and resending begins.
                    manager.isTracking.set(false)
                } else {
                    // Chains the beans one after another, starting from the first
                    val first = list[0]
                    var current = first
                    // The loop starts with current equal to the first bean, so the first pass
                    // links nothing. For beans A, B and C it links A to B and B to C. A bean equal
                    // to current is skipped and not linked.
                    for (bean in list) {
                        if (current != bean) {
                            current.setNext(bean)
                            current = bean
                        }
                    }
                    // Only the head bean is handed to the manager, with the others attached
                    // through the links set above.
                    manager.resendTrackingBean(first)
                }
            }

            // quit stops the thread's looper without running messages still queued on it.
            7 -> (payload as HandlerThread).quit()
            16 -> {
                val prefsQueue = payload as PreferenceQueue
                // The queue is locked while it is serialized, so writers that lock the same object
                // cannot change it mid-write.
                synchronized(prefsQueue.queue as ArrayDeque<*>) {
                    val editor = (prefsQueue.preferences as SharedPreferences).edit()
                    val key = prefsQueue.queueKey as String
                    // Every item is followed by the separator, including the last, so items "a"
                    // and "b" with separator ";" give "a;b;".
                    val builder = StringBuilder()
                    @Suppress("UNCHECKED_CAST")
                    for (s in prefsQueue.queue as ArrayDeque<String>) {
                        builder.append(s)
                        builder.append(prefsQueue.itemSeparator as String)
                    }
                    // commit writes synchronously on this thread while the lock is still held,
                    // replacing the whole stored string under the key.
                    editor.putString(key, builder.toString()).commit()
                }
            }

            19 -> {
                // A null payload makes this branch do nothing.
                val runnable = payload as Runnable?
                runnable?.run()
            }

            20 -> {
                val binding = (payload as BiddingBuyOutInterstitialActionActivity).binding
                // The close button is shown only when the binding exists and holds that view.
                if (binding != null) {
                    binding.closeButton?.visibility = View.VISIBLE
                }
            }

            22 -> {
                @Suppress("UNCHECKED_CAST")
                val audios = payload as ArrayList<AudioMediaItem>

                // Initialization and queueing happen under the player lock, which type 23 also
                // takes, so the two audio tasks cannot interleave between setup and adding items.
                GlobalAudioPlayer.playerLock.withLock {
                    GlobalAudioPlayer.initializePlayer()
                    val items = audios.map { AudioMediaMapper.toMediaItem(it) }
                    // The whole mapped list is passed in one call here, while type 23 adds a
                    // single item. If the player is still null after initialization, nothing is
                    // added.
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
                    val request = Request.Builder().url(warmUp.originalLiveUrl).build()
                    // use closes the response once its code is logged. A failed request is only
                    // logged, so this branch does not rethrow it.
                    warmUp.sharedOkHttpClient.newCall(request).execute().use { response ->
                        AppLog.log("WarmUp", "\u3010cached\u3011live warm-up code=" + response.code + " url=" + warmUp.originalLiveUrl, false)
                    }
                } catch (e: Throwable) {
                    AppLog.log("WarmUp", "\u3010cached\u3011live warm-up failed " + e.message + " url=" + warmUp.originalLiveUrl, false)
                }
            }

            25 -> {
                // Warms up the URL with a single request
                val warmUp = payload as CachedProgressiveDataSourceFactory
                try {
                    // Same single warm-up request as type 24, made through the progressive
                    // factory's client and URL.
                    val request = Request.Builder().url(warmUp.originalLiveUrl).build()
                    warmUp.sharedOkHttpClient.newCall(request).execute().use { response ->
                        AppLog.log("WarmUp", "\u3010cached\u3011live warm-up code=" + response.code + " url=" + warmUp.originalLiveUrl, false)
                    }
                } catch (e: Throwable) {
                    AppLog.log("WarmUp", "\u3010cached\u3011live warm-up failed " + e.message + " url=" + warmUp.originalLiveUrl, false)
                }
            }

            26 -> TitleViewCard.selectTitleView(payload as TitleViewCard)
            27 -> {
                // Stretches the native ad view to fill its parent layout
                val wrapper = payload as NativeWrapperAdView
                // runCatching swallows any exception here. Because the lambda is inline, the
                // return on missing RelativeLayout.LayoutParams exits run entirely.
                runCatching {
                    // Only the first TAdNativeView child counts, and only if it is a
                    // RelativeLayout. Likewise its first TNativeView child must be a FrameLayout,
                    // or nothing changes.
                    val adLayout = wrapper.children.firstOrNull {
                        it is TAdNativeView
                    } as? RelativeLayout
                    val childView = adLayout?.children?.firstOrNull {
                        it is TNativeView
                    } as? FrameLayout
                    if (adLayout != null && childView != null) {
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
                // Heights above the value returned for 500.0f are capped to it. For example, a
                // 1200-pixel sheet under a 1000-pixel cap becomes 1000. A sheet with height 0, not
                // yet laid out, is left alone.
                val maxHeight = com.blankj.utilcode.util.CommonUtils.c(500.0f)
                val sheet = payload as ConstraintLayout
                val height = sheet.height
                if (height > 0) {
                    val heightUpdate = Math.min(height, maxHeight)

                    // Layout params are reassigned only when the height differs, so an already
                    // capped sheet triggers no new layout pass.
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
