/*
 * Runs one of many small deferred jobs as a Runnable, picked by the integer kind given at
 * construction, with target as the one object that job works on. run() casts target to the type
 * its kind expects, so a kind paired with the wrong target throws ClassCastException. A kind with
 * no branch, such as 1, 5 or 23, does nothing. The jobs cover player-release notification,
 * focusing login fields, storing the advertising ID, flushing marked user data, dismissing
 * dialogs, fixing dialog insets, capitalizing text, adapter reporting and codec flush counting.
 * Instances share no state; any locking is done on the target's own fields.
 */
package app.tasks2

import android.app.Application
import android.content.ContentValues
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AccountDialogHolder
import androidx.core.view.ViewCompat
import androidx.media3.exoplayer.analytics.AnalyticsListener
import app.notify.ListenerEvent
import androidx.work.CommonHelpers
import com.blankj.utilcode.util.CommonUtils
import com.cloud.hisavana.abtestkit.OnInitCompleteListener
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.transsion.base.deps.player.continuouslisten.PendingEndCheck
import com.transsion.fm.ad.soundsdownloading.SoundDownloadingWithAdDialog
import com.transsion.fm.login.email.LoginEmailFragment
import com.transsion.fm.login.email.LoginEmailPwdActivity
import com.transsion.syvanix.CategoryFragment
import com.transsion.syvanix_pugc.base.dialog.BaseDialog
import app.util2.AppHelper
import app.login.binding.LoginEmailBinding
import app.login.binding.LoginEmailPwdBinding
import app.playback.session.Session
import app.ui.helper.AbInitNotifier
import app.analytics3.SoundDownloadingAdTracker
import app.analytics4.AnalyticsReporter
import app.support.AppLogUtils
import app.radio.related.ColumnsAdapter
import app.radio.related.HighlightsAdapter
import app.radio.related.RelatedContentAdapter
import app.common.InsetsPaddingListener
import app.player4.AudioPlayController
import codec.CodecCallbackHandler
import codec.CodecCallbackHandler as AsyncCallbackHandler
import metadata.KeysMap
import metadata.ResultSink
import upgrade.UpgradeCrypto
import upgrade.UpgradeStorage
import java.util.Collections
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

/**
 * Every handled kind casts target to a non-null type, so a null target throws for each of them
 * instead of being skipped.
 */
class DeferredTask(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val tracker = target as EventTracker
                val eventTime = tracker.currentEventTime()
                // Event 1028 goes to each listener with onPlayerReleased before the listener set
                // is released below, so listeners still get the release notice.
                tracker.sendEvent(
                    eventTime,
                    1028,
                    ListenerEvent { (it as AnalyticsListener).onPlayerReleased(eventTime) }
                )
                tracker.listeners.release()
            }
            2 -> {
                // The binding can be null, for example once the fragment's view is gone; the focus
                // step is then skipped.
                val binding = (target as LoginEmailFragment).binding as LoginEmailBinding?
                if (binding != null) {
                    val receiver = binding.etEmail
                    // Focus is cleared first so the request runs again even when the field already
                    // held focus; the field is then passed to CommonUtils.B.
                    receiver.clearFocus()
                    receiver.requestFocus()
                    CommonUtils.B(receiver)
                }
            }
            3 -> {
                val activity = target as LoginEmailPwdActivity
                // A non-empty stored mail means the address is already known, so the password
                // field gets focus; a null or empty mail focuses the mail field.
                val field = if (!activity.loginInfo.mail.isNullOrEmpty()) {
                    (activity.binding as LoginEmailPwdBinding).etPwd
                } else {
                    (activity.binding as LoginEmailPwdBinding).etMail
                }
                field.clearFocus()
                field.requestFocus()
                CommonUtils.B(field)
            }
            4 -> {
                val app = target as Application
                try {
                    // getAdvertisingIdInfo blocks and throws when called on the main thread. Any
                    // failure lands in the catch below and leaves earlier stored values as they
                    // were.
                    val googleId = AdvertisingIdClient.getAdvertisingIdInfo(app).id
                    if (!TextUtils.isEmpty(googleId)) {
                        // TextUtils.isEmpty is true for null, so googleId is non-null here.
                        AppHelper.gaid = googleId!!
                        val storageFactory = UpgradeStorage.Companion
                        val appContext = storageFactory.getStorageInstance(app)
                        val gaid = AppHelper.gaid
                        val mmkv = appContext.mmkv
                        if (mmkv != null) {
                            // With a null mmkv the ID is not persisted, but AppHelper.gaid is
                            // still set in memory.
                            mmkv.encode("KV_UPGRADE_GAID_VALUE", gaid)
                        }
                        // The ID is encrypted with the package name as the second input. The
                        // result is kept and stored only when it is non-empty, so a failed
                        // encryption leaves the earlier encrypted value untouched.
                        val idEncryptSign = UpgradeCrypto.encrypt(googleId, app.packageName)
                        if (!TextUtils.isEmpty(idEncryptSign)) {
                            AppHelper.gaidEncrypted = idEncryptSign
                            val contextProvider = storageFactory.getStorageInstance(app)
                            val idEncryptSignStr = AppHelper.gaidEncrypted
                            val encryptedMmkv = contextProvider.mmkv
                            if (encryptedMmkv != null) {
                                encryptedMmkv.encode("KV_UPGRADE_GAID_ENCRYPT_VALUE", idEncryptSignStr)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // The exception is only printed; nothing is retried, and the plain ID may
                    // already be stored even though the encrypted one is not.
                    e.printStackTrace()
                }
            }
            6 -> {
                val host = target as AccountDialogHolder
                var marked = false
                var intentKey: String? = null
                // Reading the mark and clearing it under one lock means a pending value is handed
                // on only once, even if several runs race. If it is unmarked, nothing is stored.
                synchronized(host.g) {
                    if ((host.g as AtomicMarkableReference<String>).isMarked) {
                        intentKey = (host.g as AtomicMarkableReference<String>).reference
                        (host.g as AtomicMarkableReference<String?>).set(
                            intentKey, false
                        )
                        marked = true
                    }
                }
                // The store call happens outside the lock, so a slow sink never holds up writers
                // of host.g.
                if (marked) {
                    (host.a as ResultSink).storeUserId(host.c as String, intentKey)
                }
            }
            7 -> {
                val entry = target as Session
                (entry.cache as AtomicReference<Any?>).set(null)
                var snapshot: Map<*, *>? = null
                var hasSnapshot = false
                synchronized(entry) {
                    val source = entry.source as AtomicMarkableReference<KeysMap>
                    if (source.isMarked) {
                        val ledger = source.reference
                        synchronized(ledger) {
                            // Copying ledger.data into a new HashMap while holding the ledger's
                            // lock gives a read-only snapshot, so later edits to the ledger do not
                            // reach what is stored.
                            snapshot = Collections.unmodifiableMap(HashMap(ledger.data))
                        }
                        // The mark is cleared but the same KeysMap stays in place, so the next run
                        // stores nothing until something marks it again.
                        source.set(
                            source.reference, false
                        )
                        hasSnapshot = true
                    }
                }
                // Storing happens outside both locks. snapshot is non-null whenever hasSnapshot is
                // true.
                if (hasSnapshot) {
                    val host = entry.holder as AccountDialogHolder
                    (host.a as ResultSink).storeKeys(host.c as String, snapshot, entry.active)
                }
            }
            9 -> {
                val reporter = target as SoundDownloadingAdTracker
                val dialog = reporter.payload as SoundDownloadingWithAdDialog?
                if (dialog != null) {
                    // A null payload means no dialog is showing, so nothing is dismissed. The
                    // state-loss variant avoids the exception after state has been saved.
                    dialog.dismissAllowingStateLoss()
                }
            }
            10 -> {
                AbInitNotifier.notifyInitComplete(target as OnInitCompleteListener)
            }
            12 -> {
                val textView = target as TextView
                runCatching {
                    val text = textView.text.toString().lowercase()
                    // Only text made entirely of ASCII letters is changed, so empty text never
                    // reaches first(). For example "hELLO" becomes "hello" and then "Hello", while
                    // "new york" is left as it is because of the space. Any exception is swallowed
                    // by runCatching.
                    if (Regex("[a-zA-Z]+").matches(text)) {
                        val capitalizedText = text.run {
                            val firstChar = first()
                            val rest = substring(1)
                            buildString {
                                append(if (firstChar.isLowerCase()) firstChar.titlecase(Locale.getDefault()) else firstChar)
                                append(rest)
                            }
                        }
                        textView.text = capitalizedText
                    }
                }
            }
            13 -> {
                val manager = target as CategoryFragment
                val manager2 = manager.listAdapter
                if (manager2 != null) {
                    // With a null adapter the load-more state is left unchanged.
                    manager2.loadMoreModule.loadMoreComplete()
                }
            }
            // Kinds 14 and 17 run the same flush countdown on a codec callback handler; see the
            // helpers below.
            14 -> decrementRefCount()
            16 -> {
                val listener = target as AudioPlayController
                val it = listener.pendingSubject
                if (it != null) {
                    // Nothing happens while no subject is pending.
                    listener.handleSubjectChange(it)
                }
            }
            17 -> decrementRefCountOrFail()
            18 -> {
                (target as PendingEndCheck).invoke()
            }
            19 -> (target as ColumnsAdapter).reportVisibleItems()
            20 -> (target as HighlightsAdapter).reportVisibleItems()
            21 -> (target as RelatedContentAdapter).reportVisibleItems()
            22 -> {
                val dialog = target as BaseDialog
                // Each of window, decor view and root view must be non-null, or the whole inset
                // setup is skipped.
                dialog.dialog?.window?.let { window ->
                    window.decorView?.let { decorView ->
                        dialog.view?.let { rootView ->
                            val view = rootView
                            val context = dialog.requireContext()
                            // If CommonUtils.k() throws, the platform dimen navigation_bar_height
                            // is used. If that is missing or also throws, the inset is 0, which
                            // skips the padding block below.
                            var bottomInset = try {
                                CommonUtils.k()
                            } catch (e: Exception) {
                                try {
                                    val resources = context.resources
                                    val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
                                    if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
                                } catch(e2: Exception) { 0 }
                            }

                            // fitsSystemWindows is turned off because the insets listener and
                            // padding below handle the bottom inset. A root with no background
                            // takes its first child's background, or turns transparent, so the
                            // padded area is not left blank.
                            if (view is ViewGroup) {
                                view.fitsSystemWindows = false
                                if (view.background == null) {
                                    val firstChild: View? = if (view.childCount > 0) view.getChildAt(0) else null
                                    if (firstChild?.background != null) {
                                        view.background = firstChild.background
                                    } else {
                                        view.setBackgroundColor(0)
                                    }
                                }
                            }

                            // The decor view gets an InsetsPaddingListener for the root view and
                            // this inset, so later inset changes go through that listener.
                            ViewCompat.setOnApplyWindowInsetsListener(decorView, InsetsPaddingListener(view, bottomInset, 2))

                            if (bottomInset > 0) {
                                // The padding goes on the first child when it is a ViewGroup. It
                                // goes on the root when the root has no children, and nowhere when
                                // the first child is a plain View or the root is not a ViewGroup.
                                val contentContainer = if (view is ViewGroup) {
                                    if (view.childCount > 0) {
                                        view.getChildAt(0) as? ViewGroup
                                    } else {
                                        view
                                    }
                                } else {
                                    null
                                }

                                contentContainer?.let { container ->
                                    val left = container.paddingLeft
                                    val top = container.paddingTop
                                    val right = container.paddingRight
                                    var bottom = container.paddingBottom
                                    // Bottom padding is only ever raised to the inset, never
                                    // lowered. For example, padding 8 with inset 48 becomes 48,
                                    // while padding 60 stays 60. setPadding is skipped when
                                    // nothing changes.
                                    if (bottom < bottomInset) {
                                        bottom = bottomInset
                                    }
                                    if (container.paddingBottom != bottom) {
                                        container.setPadding(left, top, right, bottom)
                                    }
                                }

                                // This check only matters when the root's background was still
                                // null after the setup above.
                                if (view is ViewGroup && view.background == null) {
                                    val firstChild: View? = if (view.childCount > 0) view.getChildAt(0) else null
                                    firstChild?.let { child ->
                                        if (child.background != null) {
                                            view.background = child.background
                                        }
                                    }
                                }
                            }

                            // Insets are requested now and again after 100 ms, so the listener
                            // also sees insets that arrive once the dialog window has been laid
                            // out.
                            ViewCompat.requestApplyInsets(decorView)
                            decorView.postDelayed({
                                ViewCompat.requestApplyInsets(decorView)
                            }, 100L)

                        }
                    }
                }
            }
            24 -> {
                @Suppress("UNCHECKED_CAST") val extras = target as LinkedHashMap<String, String?>
                val bundle = Bundle()
                // pageName is a fixed non-empty constant, so page_name is always put into the
                // bundle.
                val pageName = "web"
                bundle.putString("ext", AnalyticsReporter.mapToJson(extras))
                if (!TextUtils.isEmpty(pageName)) bundle.putString("page_name", pageName)
                val eventName = "preload"
                // The event is logged only when reportWithSampling returns true.
                if (AnalyticsReporter.reportWithSampling(eventName, null, bundle)) {
                    AppLogUtils.logError("Report_ad", "reportEventV2() --> event = $eventName --> bundle = $bundle", false)
                }
            }
        }
    }

    /**
     * Under the handler's lock, each call lowers pendingFlushCount by one unless the handler is
     * shut down. When the count reaches exactly 0, flushInternal runs. When it drops below 0, an
     * IllegalStateException is stored in internalException instead. For example, count 1 goes to 0
     * and flushes, and count 0 goes to -1 and records the error. The inner synchronized block
     * takes the same lock again, which Kotlin monitors allow.
     */
    private fun decrementRefCount() {
        val barrier = target as CodecCallbackHandler
        synchronized(barrier.lock) {
            if (!barrier.isShutdown) {
                barrier.pendingFlushCount--
                if (barrier.pendingFlushCount <= 0) {
                    if (barrier.pendingFlushCount < 0) {
                        val exception = IllegalStateException()
                        synchronized(barrier.lock) {
                            barrier.internalException = exception
                        }
                    } else {
                        barrier.flushInternal()
                    }
                }
            }
        }
    }

    /**
     * Same countdown as decrementRefCount, reached through the AsyncCallbackHandler alias, for
     * kind 17.
     */
    private fun decrementRefCountOrFail() {
        val barrier = target as AsyncCallbackHandler
        synchronized(barrier.lock) {
            if (!barrier.isShutdown) {
                barrier.pendingFlushCount--
                if (barrier.pendingFlushCount <= 0) {
                    if (barrier.pendingFlushCount < 0) {
                        val exception = IllegalStateException()
                        synchronized(barrier.lock) {
                            barrier.internalException = exception
                        }
                    } else {
                        barrier.flushInternal()
                    }
                }
            }
        }
    }
}
