/*
 * Packs many unrelated deferred jobs into one Runnable: run() switches on kind, casts target to
 * the type that branch expects and works on it, so a caller posting to a handler or executor needs
 * only this one class. Pairing kind with a matching target is the caller's contract; a mismatch
 * fails with ClassCastException only when run() executes, not at construction. Both fields are
 * fixed, so one instance can be posted repeatedly and repeats the same work. Jobs include
 * semantics diffing, emoji font loading, lifecycle event dispatch, playback progress polling,
 * surface teardown and router initialization, plus plain delegations to static helpers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch2

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Trace
import android.view.Surface

import androidx.compose.material.ripple.RippleHostView
import app.playback.PlaybackHost
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.w_2
import androidx.compose.ui.platform.y1_2
import androidx.compose.ui.platform.z1_2
import androidx.compose.ui.semantics.q_2
import androidx.emoji2.text.s_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.o0
import androidx.media3.exoplayer.d0_2
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView

import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.communicator.CommunicatorMessageImpl
import com.applovin.impl.communicator.MessagingServiceImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.cloud.hisavana.sdk.common.activity.MiniAppSchemeActivity

import functions.Action
import net.ixrino.AppConfig
import app.callbacks.CallbackAdapter
import audio.AudioServices
import emoji.EmojiMetadata
import events.EventDispatcher
import events.EventTask
import app.router.task.FlowTask
import flowtask.FlowTaskExecutor
import receivers.ReceiverRegistration
import subtitles.SubtitleParser
import tracing.TraceNames
import typeface.TypefaceFactory
import video.SurfaceListener

import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.Job

// Runnable that runs one of several small tasks on its target, selected by kind
class DispatchTask(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Runnable {

    /**
     * Each branch reads only target and kind, so no state is shared between branches; kinds 0 to
     * 28 have their own branch, and any other value, negatives included, goes to the else branch.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // The host's parser field must hold a SubtitleParser or the cast throws; it
                // receives a CallbackAdapter built over the host with kind 5.
                val ownerInstance = target as PlaybackHost
                val parser = ownerInstance.parser as SubtitleParser
                parser.submit(CallbackAdapter(ownerInstance, 5))
            }
            1 -> {
                (target as Action).invoke()
            }
            2 -> {
                val cfg = target as AppConfig
                try {
                    // f() may yield null and the service lookup may not be a ConnectivityManager;
                    // the safe calls and as? leave cm null then, and nothing is registered.
                    val cm = com.blankj.utilcode.util.CommonUtils.f()?.applicationContext?.getSystemService("connectivity") as? ConnectivityManager
                    if (cm != null) {
                        // cfg itself receives the network callbacks; a SecurityException thrown
                        // here is swallowed, leaving the task with no effect.
                        cm.registerNetworkCallback(NetworkRequest.Builder().build(), cfg)
                    }
                } catch (se: SecurityException) {
                }
            }
            3 -> {
                RippleHostView.a(target as RippleHostView)
            }
            4 -> {
                val helper = target as androidx.compose.ui.contentcapture.c_2
                // The whole diff runs only when d() returns true; otherwise the branch does
                // nothing and p keeps its value.
                if (helper.d()) {
                    val newView = helper.a
                    // Layout is forced first, so k, i and the snapshot taken from c() all see the
                    // tree after this pass.
                    newView.measureAndLayout(true)
                    helper.k(newView.semanticsOwner.a(), helper.o)
                    helper.i(newView.semanticsOwner.a(), helper.o)
                    val newSnapshot = helper.c()
                    val cacheChanges = helper.n_2
                    val arr = newSnapshot.b
                    val meta = newSnapshot.a
                    // Each metadata word packs eight one-byte slots; total is the index of the
                    // last word walked, so a metadata array of length 1 gives -1 and the walk is
                    // skipped.
                    val total = (meta.size - 2)
                    if (total >= 0) {
                        var idx = 0
                        while (true) {
                            var flags = meta[idx]
                            // Words for which this bit test equals the constant on the right are
                            // passed over without looking at their slots.
                            if ((flags.inv() shl 7 and flags and -9187201950435737472.inv().inv()) != -9187201950435737472) {
                                val r = idx - total
                                // Worked: for idx below total, r is negative, r.inv() is
                                // non-negative and ushr 31 gives 0, so 8 slots; at idx == total, r
                                // is 0, inv gives -1, ushr 31 gives 1, so only 7 slots are read,
                                // and the break below ends the walk.
                                val slots = (8 - (r.inv() ushr 31))
                                for (slot in 0 until slots) {
                                    // Only the low byte counts per slot; a value under 128 marks
                                    // an entry at index idx times 8 plus slot, and the shift at
                                    // the end of each slot brings the next byte down.
                                    if ((flags and 0xFFL) < 128) {
                                        val cid = arr[(idx shl 3) + slot]
                                        val oldCell = (cacheChanges.f(cid) as y1_2?)
                                        val newCell = (newSnapshot.f(cid) as z1_2?)
                                        // An id found among the snapshot's keys but with no value
                                        // calls s with the message and then throws
                                        // NullPointerException, ending the whole pass.
                                        val raw = (newCell?.a ?: run {
                                            io.reactivex.rxjava3.core.ListenNowReporting.s("no value for specified key")
                                            throw NullPointerException()
                                        })
                                        val props = raw.d
                                        val rootId = raw.g
                                        // With no cached cell the id is new, so its text under n.u
                                        // is reported through j.
                                        if (oldCell == null) {
                                            props.forEach { (kRaw, _) ->
                                                if (kRaw == androidx.compose.ui.semantics.n.u) {
                                                    val collectedList = (androidx.compose.ui.semantics.i_2.c(props, androidx.compose.ui.semantics.n.u) as List<*>?)
                                                    val typed = collectedList?.firstOrNull() as androidx.compose.ui.text.f_2?
                                                    helper.j(rootId, typed.toString())
                                                }
                                            }
                                        } else {
                                            // For a known id, j is called only when the first f_2
                                            // element of the n.u list differs from the cached one,
                                            // compared with f_2's equals.
                                            props.forEach { (kRaw, _) ->
                                                val k = kRaw as q_2
                                                if (k == androidx.compose.ui.semantics.n.u) {
                                                    val oldColl = (androidx.compose.ui.semantics.i_2.c(oldCell.a, androidx.compose.ui.semantics.n.u) as List<*>?)
                                                    val oldTxt = oldColl?.firstOrNull() as androidx.compose.ui.text.f_2?
                                                    val newColl = (androidx.compose.ui.semantics.i_2.c(props, androidx.compose.ui.semantics.n.u) as List<*>?)
                                                    val newTxt = newColl?.firstOrNull() as androidx.compose.ui.text.f_2?
                                                    if (oldTxt != newTxt) helper.j(rootId, newTxt.toString())
                                                }
                                            }
                                        }
                                    }
                                    flags = flags shr 8
                                }
                                if (slots != 8) break
                            }
                            if (idx == total) break
                            idx++
                        }
                    }

                    // a() runs on the change cache only after every entry is compared, since the
                    // comparison reads the old cells through f(cid).
                    cacheChanges.a()

                    // The cache is then refilled from a fresh c() snapshot, pairing each entry's
                    // cell value with another c() result, so the next run compares against this
                    // pass.
                    val cacheSnap = helper.c()
                    val objs = cacheSnap.c
                    val ids2 = cacheSnap.b
                    val metas2 = cacheSnap.a

                    val last2 = metas2.size - 2
                    if (last2 >= 0) {
                        var i2 = 0
                        while (true) {
                            var m2 = metas2[i2]
                            if ((m2.inv() shl 7 and m2 and -9187201950435737472.inv().inv()) != -9187201950435737472) {
                                // Same slot count as above: 8 per word, except 7 for the word at
                                // index last2.
                                val limit = (8 - ((i2 - last2).inv() ushr 31))
                                for (slot2 in 0 until limit) {
                                    val rem = (m2 and 0xFFL)
                                    if (rem < 128) {
                                        val pos = (i2 shl 3) + slot2
                                        val id2 = ids2[pos]
                                        val nodeCell = objs[pos] as z1_2
                                        cacheChanges.h(id2, y1_2(nodeCell.a, helper.c()))
                                    }
                                    m2 = m2 shr 8
                                }
                                if (limit != 8) break
                            }
                            if (i2 == last2) break
                            i2++
                        }
                    }

                    // o and p are set last, so an exception anywhere above leaves them unchanged;
                    // k and i in the next pass receive this new root value.
                    helper.o = y1_2(newView.semanticsOwner.a(), helper.c())
                    helper.p = false
                }
            }
            5 -> {
                val composeView = target as AndroidComposeView
                composeView.t0 = false
                // t0 is cleared before the checks below, so it stays false even when they throw;
                // n0 must be non-null or the !! throws NullPointerException.
                val pending = composeView.n0!!
                // 10 is MotionEvent.ACTION_HOVER_EXIT; only that event is passed to n(), and any
                // other stored action throws.
                if (pending.actionMasked == 10) {
                    composeView.n(pending)
                } else {
                    throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
                }
            }
            6 -> {
                val delegate = target as w_2
                // Each step has its own trace section closed in finally, keeping beginSection and
                // endSection paired on this thread even when a step throws.
                Trace.beginSection("measureAndLayout")
                try {
                    delegate.a.measureAndLayout(true)
                } finally {
                    Trace.endSection()
                }

                Trace.beginSection("checkForSemanticsChanges")
                try {
                    delegate.f()
                } finally {
                    Trace.endSection()
                }

                // H is cleared only after both steps return; if either throws it stays true.
                delegate.H = false
            }
            7 -> {
                val obj = target as s_2
                synchronized(obj.d) {
                    // This return leaves run() entirely when no h is set, checked under lock d.
                    if (obj.h == null) return
                }
                try {
                    val info = obj.c()
                    val code = info.e
                    // Code 2 only takes and releases lock d and then reaches the check below,
                    // which throws for it as for any non-zero code.
                    if (code == 2) {
                        synchronized(obj.d) {}
                    }
                    if (code != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($code)")
                    }

                    // The finally blocks close the nested trace sections in reverse order, the
                    // inner TypefaceCompat section before the outer buildTypeface one.
                    val meta = try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val applicationContext = obj.a
                        val fonts = arrayOf(info)
                        Trace.beginSection(TraceNames.sectionName("TypefaceCompat.createFromFontInfo"))
                        val typeface = try {
                            TypefaceFactory.impl.createFromFontInfo(applicationContext, fonts, 0)
                        } finally {
                            Trace.endSection()
                        }
                        val buf = com.transsion.ad.ps.distribute.c_2.q(obj.a, info.a)
                        // A null buffer from q or a null typeface aborts with RuntimeException,
                        // which reaches the catch below.
                        if (buf == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }

                        Trace.beginSection("EmojiCompat.MetadataRepo.create")
                        try {
                            EmojiMetadata(typeface, com.transsion.ad.ps.distribute.c_2.t(buf))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // h is read and called under lock d, the same lock the early check used.
                    synchronized(obj.d) {
                        val h = obj.h
                        h?.onLoaded(meta)
                    }

                    obj.b()
                } catch (ex: Throwable) {
                    synchronized(obj.d) {
                        val hh = obj.h
                        hh?.onFailed(ex)
                    }
                    obj.b()
                }
            }
            8 -> {
                val self = target as o0
                // The second check depends on c, so when both a and b are 0, one run sends
                // ON_PAUSE and then ON_STOP, in that order.
                if (self.b == 0) {
                    self.c = true
                    self.f.f(Lifecycle.Event.ON_PAUSE)
                }
                if (self.a == 0 && self.c) {
                    self.f.f(Lifecycle.Event.ON_STOP)
                    // d is set only after ON_STOP has been dispatched.
                    self.d = true
                }
            }
            9 -> {
                // unregisterReceiver throws IllegalArgumentException if this receiver is not
                // registered with that context.
                val triple = target as ReceiverRegistration
                ((triple.context as Context)).unregisterReceiver((triple.receiver as androidx.media3.exoplayer.a_2))
            }
            10 -> {
                val drv = target as androidx.media3.exoplayer.a_2
                // a1 is called with 3 and false only when drv.c.a is true; otherwise the task does
                // nothing.
                if (drv.c.a) {
                    drv.a.a.a1(3, false)
                }
            }
            11 -> {
                val playerOwner = target as d0_2
                // The new id is stored on D before it is dispatched as an EventTask with code 0.
                val sessionId = AudioServices.getAudioManager(playerOwner.f).generateAudioSessionId()
                playerOwner.D.audioSessionId = sessionId
                val sessionMsg = EventTask(0, playerOwner.D, sessionId)
                (playerOwner.D.eventHandler as EventDispatcher).dispatch(sessionMsg)
            }
            12 -> {
                val pool = target as com.transsion.core.pool.a_2
                pool.y()
            }
            // A null target makes kind 13 do nothing; otherwise the job is cancelled with no
            // cause.
            13 -> {
                (target as Job?)?.cancel(null)
            }
            14 -> {
                val handler = target as PlaybackHost
                val mediaPlayer = handler.player
                // Unlike kind 15, this still reports once when there is no player, with an offset
                // of 0, but does not post itself again.
                if (mediaPlayer == null || mediaPlayer.isPlaying) {
                    val offset = handler.player?.currentPosition ?: 0L
                    val listeners = handler.progressListeners
                    for (listener in listeners) {
                        listener.onProgress(offset, handler.getDuration())
                    }
                    val evHandler = handler.handler
                    val evTask = handler.progressRunnable
                    // removeCallbacks drops any earlier pending copy of progressRunnable, and a
                    // new one is posted 500 ms later only while a player exists.
                    evHandler.removeCallbacks(evTask)
                    if (mediaPlayer != null) evHandler.postDelayed(evTask, 500L)
                }
            }
            15 -> {
                val handler = target as PlaybackHost
                val player = handler.player
                // A missing or paused player gets no report and no re-post, so polling stops here.
                if (player != null && player.isPlaying) {
                    val listeners = handler.progressListeners
                    for (listener in listeners) {
                        // The player is read again for each listener, so a listener is skipped if
                        // handler.player has become null in the meantime.
                        val player2 = handler.player
                        if (player2 != null) {
                            listener.onProgress(player2.currentPosition, handler.getDuration())
                        }
                    }
                    val evHandler = handler.handler
                    val evTask = handler.progressRunnable
                    evHandler.removeCallbacks(evTask)
                    evHandler.postDelayed(evTask, 500L)
                }
            }
            16 -> {
                val v = target as SphericalGLSurfaceView
                val surface: Surface? = v.h
                // Listeners get T0(null) only when a surface existed, and before that surface is
                // released.
                if (surface != null) {
                    val listeners = v.a as CopyOnWriteArrayList<SurfaceListener>
                    for (listener in listeners) {
                        (listener as androidx.media3.exoplayer.a0_2).a.T0(null)
                    }
                }
                // Both objects are released before their fields are nulled, so a repeat run finds
                // nulls and releases nothing.
                v.g?.release()
                surface?.release()
                v.g = null
                v.h = null
            }
            17 -> {
                val routerInit = target as FlowTaskExecutor
                com.therouter.RouterContext.c("init", "TheRouter.init() method do @FlowTask init")
                // Every task in tasks.values runs before initialized is set. The pending actions
                // then run over a CopyOnWriteArrayList snapshot, so actions added during that loop
                // are not run by it.
                for (oneOff in routerInit.tasks.values) {
                    routerInit.executeTask(oneOff as FlowTask)
                }
                routerInit.initialized = true
                for (runnable in routerInit.pendingActions as CopyOnWriteArrayList<Runnable>) {
                    runnable.run()
                }
                com.therouter.RouterContext.c("init", "TheRouter.init() method do @FlowTask schedule")
                // The state mark comes after both logs and after all tasks and actions, so an
                // exception in any of them skips it.
                com.therouter.RouterState.c("TheRouter_Initialization")
            }
            18 -> {
                // Kinds 18 to 27 pass target straight to a static method of its own class, and the
                // cast is their only logic.
                AppLovinFullscreenActivity.a(target as AppLovinFullscreenActivity)
            }
            19 -> {
                MessagingServiceImpl.d(target as CommunicatorMessageImpl)
            }
            20 -> {
                MaxFullscreenAdImpl.i(target as MaxFullscreenAdImpl)
            }
            21 -> {
                MaxFullscreenAdImpl.b_2.d(target as MaxFullscreenAdImpl.b_2)
            }
            22 -> {
                com.applovin.impl.sdk.b_2.a(target as com.applovin.impl.sdk.b_2)
            }
            23 -> {
                com.applovin.impl.sdk.f_2.a(target as com.applovin.impl.sdk.f_2)
            }
            24 -> {
                com.applovin.impl.sdk.k_2.b(target as com.applovin.impl.sdk.k_2)
            }
            25 -> {
                com.applovin.impl.sdk.network.b_2.d(target as com.applovin.impl.sdk.network.b_2)
            }
            26 -> {
                MaxNativeAdView.c(target as MaxNativeAdView)
            }
            27 -> {
                MaxAdPlacer.c(target as MaxAdPlacer)
            }
            // Kind 28 accepts a null target and then does nothing.
            28 -> {
                (target as com.cloud.tornetra.sdk.api.listener.b_2?)?.onAdClosed()
            }
            else -> {
                // Any unmatched kind lands here; finish() is called only while the activity is
                // neither finishing nor destroyed, so repeated runs finish it at most once.
                val activity = target as MiniAppSchemeActivity
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.finish()
                }
            }
        }
    }
}
