/*
 * Wraps one deferred action as a Runnable: the constructor stores an integer kind and two untyped
 * slots, and run() switches on kind, casts target and argument to the types that case expects, and
 * performs one small action. The cases are unrelated to each other: constraint fan-out, font and
 * URI callbacks, one-time and list listener registration, a locale refresh across activities,
 * media metrics reporting, layout-deferred actions, preference setup, content updates, message
 * debouncing, strict-mode penalties and event reporting. Nothing is kept between runs; each case
 * touches only the passed objects or holders reached by name. Callers must pair each kind with
 * matching target and argument types, because a mismatch fails with ClassCastException only when
 * run() executes.
 */
package app.dispatch3

import android.content.ContentValues
import platform.SdkInfo
import android.content.Context
import android.graphics.Typeface
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.appcompat.widget.AccountDialogHolder
import androidx.core.view.ViewCompat
import androidx.fragment.app.strictmode.Violation
import androidx.navigation.fragment.OneShotLayoutListener
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.trackers.ConstraintTracker


import com.cloud.tornetra.sdk.SdkHelpers
import com.transsion.base.common.data.bean.AppTab
import com.transsion.fm.home.fragment.HomeFragment
import com.transsion.fm.player.viewcard.AudioPlayerViewManager
import com.transsion.fm.player.viewcard.RadioPlayerViewManager
import com.transsion.shorttv_pugc.base.widget.expand.ExpandView

import ads.util.AppCallbackHub
import messaging.MessageHub
import app.tasks2.EventCallback
import app.tasks2.EventReporter
import app.analytics.ValueConsumer
import app.analytics4.AnalyticsReporter
import app.callbacks.CallbackRunnable
import app.context2.ContextHolder
import app.events.Listener
import app.font.FontCallback
import app.lazy.ListenerList
import app.lazy.OnceProvider
import app.locale.LocaleHolder
import app.locale.LocaleState
import app.localeview.LocaleRegistry
import app.logging.LogHelper
import app.prefs.PrefsHolder
import app.result.ResultSink
import app.state.ObservableValue
import app.support.AppLogUtils
import app.uri.UriBuffer
import app.uri.source.UriSource
import kotlin.jvm.functions.Function0

import java.util.Locale
import java.util.Stack

// Runnable that picks one of several small tasks by [kind] and runs it on [target] and [argument].
class DispatchRunnable(
  val kind: Int,
  val target: Any?,
  val argument: Any?
) : Runnable {
  /**
   * Casts happen inside each branch, so a wrong pairing surfaces on whatever thread runs this, not
   * where the runnable was built.
   */
  override fun run() {
    when (kind) {
      // Pushes the tracker's current state to every listener in the list, in list order; an empty
      // list does nothing.
      3 -> {
        @Suppress("UNCHECKED_CAST")
        val controllers = target as List<ConstraintListener<Any?>>
        for (constructor in controllers) {
          constructor.onConstraintChanged((argument as ConstraintTracker<Any?>).state)
        }
      }
      4 -> (target as FontCallback).onTypefaceLoaded(argument as Typeface)
      5 -> {
        val uriSource = target as UriSource
        // The pending flag is cleared before loading, so anything the load triggers sees the
        // source as no longer waiting.
        uriSource.pending = false
        uriSource.load(argument as Uri)
      }
      6 -> {
        val onceProvider = target as OnceProvider
        val listener = argument as Listener<*>
        // Only the first call may swap in a real delegate; a second call finds a non-EMPTY
        // delegate and throws.
        if (onceProvider.delegate !== OnceProvider.EMPTY) {
          throw IllegalStateException("provide() can be called only once.")
        }
        // The handler is taken and cleared under the provider's lock, then invoked outside it, so
        // the handler runs without holding the lock.
        val handler = synchronized(onceProvider) {
          val current = onceProvider.handler
          onceProvider.handler = null
          onceProvider.delegate = listener
          current
        }
        handler!!.handle(listener)
      }
      7 -> {
        val listenerList = target as ListenerList
        val listener = argument as Listener<*>
        // While values is still null the listener is queued in pending; once values exists, the
        // listener's get() result is added directly instead.
        synchronized(listenerList) {
          if (listenerList.values == null) {
            listenerList.pending.add(listener)
          } else {
            listenerList.values!!.add(listener.get())
          }
        }
      }
      8 -> {
        AppLogUtils.logError("LocaleManager", "notify changed()-> ", false)
        val registry = (target as LocaleHolder).registry
        // Views and resources are changed below, so this case refuses to run off the main thread.
        if (Thread.currentThread() != Looper.getMainLooper().thread) {
          throw UnsupportedOperationException()
        }
        val states = registry.states
        val size = states.size()
        // With no registered states nothing can be waiting, so the pending count is reset to 0.
        if (size <= 0) {
          registry.waitChangedCount = 0
        } else {
          // The count tracks states holding a non-null expectLocale; it is updated locally and
          // written back once after the loop.
          var waitChangedCount = registry.waitChangedCount
          for (index in 0 until size) {
            val state = states.valueAt(index) as LocaleState?
            AppLogUtils.logError("LocaleManagerCB", "setLocaleChanged()-> localeState = $state", false)
            if (state != null) {
              val activity = state.activity
              // Finishing or destroyed activities are skipped and keep their previous
              // expectLocale.
              val activityFinished = activity.isFinishing || activity.isDestroyed
              LogHelper.logBoolean("setLocaleChanged()-> activityFinished = ", "LocaleManagerCB", activityFinished, false)
              if (!activityFinished) {
                val activityLocale = state.activityLocale!!
                val language = activityLocale.language
                val locale = (argument as Locale?)!!
                val newLanguage = locale.language
                val expectLocale = state.expectLocale
                val isSameDirection =
                  TextUtils.getLayoutDirectionFromLocale(activityLocale) == TextUtils.getLayoutDirectionFromLocale(locale)
                AppLogUtils.logError(
                  "LocaleManagerCB",
                  "setLocaleChanged()-> locale = " + locale + " , activityLocale = " + activityLocale +
                    " , expectLocale = " + expectLocale + " , isSameDirection = " + isSameDirection,
                  false
                )
                // Same language: any pending expectation is satisfied, so it is cleared and the
                // count drops only if one existed.
                if (language == newLanguage) {
                  state.expectLocale = null
                  if (expectLocale != null) {
                    waitChangedCount--
                    AppLogUtils.logError("LocaleManagerCB", "setLocaleChanged()-> waitChangedCount--", false)
                  }
                } else {
                  // Different language: the new locale becomes the expectation, and the count
                  // rises only when none was pending before.
                  state.expectLocale = locale
                  if (expectLocale == null) {
                    waitChangedCount++
                    AppLogUtils.logError("LocaleManagerCB", "setLocaleChanged()-> waitChangedCount++", false)
                  }
                  // When the text direction matches, the locale is applied in place and the
                  // expectation cleared again; e.g. a state with no expectation goes +1 then -1,
                  // net 0, while one already expecting goes straight to -1.
                  if (isSameDirection) {
                    val configuration = activity.resources.configuration
                    val resources = activity.resources
                    val displayMetrics = resources.displayMetrics
                    state.activityLocale = locale
                    state.expectLocale = null
                    waitChangedCount--
                    configuration.setLocale(locale)
                    resources.updateConfiguration(configuration, displayMetrics)
                    // Views under the content root are refreshed so they pick up the updated
                    // configuration.
                    val view: View? = activity.window.decorView.findViewById(android.R.id.content)
                    if (view != null) {
                      LocaleRegistry.refreshViews(view)
                    }
                  }
                }
              }
            }
          }
          registry.waitChangedCount = waitChangedCount
          val currentKey = registry.currentKey
          // After the loop the state under currentKey, if present, gets a full refresh through the
          // registry.
          if (currentKey != null) {
            val current = states.get(currentKey.toInt()) as LocaleState?
            if (current != null) {
              registry.refresh(current.activity)
            }
          }
        }
      }
      // Kinds 9 to 13 each forward one media metrics event to the reporter's playback session, one
      // event type per kind.
      9 -> (target as EventReporter).playbackSession.reportTrackChangeEvent(argument as TrackChangeEvent)
      10 -> (target as EventReporter).playbackSession.reportNetworkEvent(argument as NetworkEvent)
      11 -> (target as EventReporter).playbackSession.reportPlaybackErrorEvent(argument as PlaybackErrorEvent)
      12 -> (target as EventReporter).playbackSession.reportPlaybackMetrics(argument as PlaybackMetrics)
      13 -> (target as EventReporter).playbackSession.reportPlaybackStateEvent(argument as PlaybackStateEvent)
      // The target string and the bundle are passed through unchanged together with the fixed code
      // 1044.
      16 -> SdkHelpers.u(target as String, 1044, argument as Bundle)
      17 -> {
        // The argument list is delivered to the holder's result sink along with the holder's
        // string field.
        val node = target as AccountDialogHolder
        @Suppress("UNCHECKED_CAST")
        val sink = node.a as ResultSink<Any>
        @Suppress("UNCHECKED_CAST")
        sink.onResult(node.c as String, argument as List<Any>)
      }
      18 -> {
        val managerDefault = AudioPlayerViewManager.DEFAULT_VALUE
        val view: View = target as AudioPlayerViewManager
        // The action runs at once if the view has already been laid out; otherwise it is deferred
        // to the next layout change.
        val laidOut = ViewCompat.isLaidOut(view)
        @Suppress("UNCHECKED_CAST")
        val action = argument as Function0<Any?>
        if (laidOut) {
          action.invoke()
        } else {
          // The first constructor argument differs from kind 19's, which passes 2 for the radio
          // view.
          view.addOnLayoutChangeListener(OneShotLayoutListener(1, view, action))
        }
      }
      19 -> {
        val managerDefault = AudioPlayerViewManager.DEFAULT_VALUE
        val view: View = target as RadioPlayerViewManager
        // Same pattern as kind 18, applied to the radio player view.
        val laidOut = ViewCompat.isLaidOut(view)
        @Suppress("UNCHECKED_CAST")
        val action = argument as Function0<Any?>
        if (laidOut) {
          action.invoke()
        } else {
          view.addOnLayoutChangeListener(OneShotLayoutListener(2, view, action))
        }
      }
      20 -> {
        val shrink = ExpandView.STATE_SHRINK
        (target as ExpandView).setTitle(argument as CharSequence)
      }
      21 -> {
        val prefsHolder = target as PrefsHolder
        val context = argument as Context?
        if (prefsHolder.prefs == null && context != null) {
          // Mode 0 is Context.MODE_PRIVATE.
          prefsHolder.prefs = context.getSharedPreferences("FirebasePerfSharedPrefs", 0)
        }
      }
      22 -> {
        val uriBuffer = target as UriBuffer
        uriBuffer.pending = false
        // As with kind 5, the pending flag is cleared before the URI is handed over.
        uriBuffer.setUri(argument as Uri)
      }
      23 -> {
        val contentValues = target as ContentValues
        val uri = argument as Uri
        // The update uses no selection, so it applies to whatever the URI addresses; any exception
        // is logged and swallowed.
        try {
          AppLogUtils.logError("ProcessMessenger", "contentResolverCall contentValues = " + contentValues.toString(), true)
          ContextHolder.appContext.contentResolver.update(uri, contentValues, null, null)
        } catch (e: Exception) {
          AppLogUtils.logErrorThrowable(e, "ProcessMessenger", true, "contentResolverCall error")
        }
      }
      25 -> {
        val hub = target as MessageHub
        @Suppress("UNCHECKED_CAST")
        (hub.stack as Stack<String>).push(argument as String)
        (hub.handler as Handler).removeMessages(110)
        val handler = hub.handler as Handler
        val message = Message.obtain(handler, CallbackRunnable(hub, 1))
        // The what code is set so the removeMessages call on the next push can find and cancel
        // this message.
        message.what = 110
        handler.sendMessageDelayed(message, 8000L)
      }
      26 -> {
        val homeFragment = target as HomeFragment
        // Prefetch is scheduled only while the fragment is attached; otherwise the tab is dropped.
        if (homeFragment.isAdded()) {
          homeFragment.schedulePrefetch(argument as AppTab)
        }
      }
      27 -> {
        val violation = argument as Violation
        Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + (target as String), violation)
        // The violation is logged first and then rethrown, so the thread running this runnable
        // fails with it.
        throw violation
      }
      28 -> {
        val event = target as String
        @Suppress("UNCHECKED_CAST") val ext = argument as HashMap<String, String?>
        AppLogUtils.logError("Report", "reportEvent event=$event map=$ext ", false)
        val bundle = Bundle()
        val str = AnalyticsReporter.lastPageName
        // The extra map is serialised into a single "ext" string before the sampled report is
        // sent.
        bundle.putString("ext", AnalyticsReporter.mapToJson(ext))
        AnalyticsReporter.reportWithSampling(event, null, bundle)
      }
      else -> (target as ValueConsumer).accept(argument)
    }
  }
}
