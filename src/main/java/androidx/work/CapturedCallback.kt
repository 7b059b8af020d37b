/*
 * Bundles five untyped captured values so one object can serve as a future resolver, a safe
 * runnable, a task continuation and an item-click listener. Each interface method casts the fields
 * to the types it needs, so the meaning of a to e depends on which method the creator means to be
 * called. Some fields are Ref.ObjectRef holders shared with the creator, and they carry state from
 * one call to the next. attachCompleter hands the completer to a task run on an executor, g swaps
 * a dialog's child list to a tapped range, onRun asks the shortcut manager to pin a shortcut, and
 * then turns installation-ID and token results into a config fetch task chain.
 */
package androidx.work

import adapter.ItemAdapter
import android.app.PendingIntent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.util.Log
import android.view.View
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.c1_2
import androidx.lifecycle.AppLiveData
import bundles.BundleUtils
import collections.ListUtils
import com.cloud.hisavana.sdk.ConfigCache
import com.cloud.hisavana.sdk.SdkLog
import com.cloud.hisavana.sdk.common.bean.MiniAppInfo
import com.cloud.sdk.commonutil.util.ContextProvider as AppUtils
import com.cloud.sdk.commonutil.util.SafeRunnable
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.transsion.fm.radio.detail.adapter.MultiTypeDetailAdapter
import com.transsion.syvanix.R
import com.transsion.syvanix.ui.dialog.SyvaNixEpisodeListDialog
import com.transsion.syvanix_pugc.ui.fragment.ShotTvDialogListFragment
import dispatch.IndexedTask
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import com.google.firebase.installations.InstallationTokenResult as TokenResult
import kotlin.jvm.internal.Ref
import lang.UnitValue
import listener.OnItemClickListener
import ranges.IndexProgression
import ranges.IndexRange
import java.util.Date
import java.util.concurrent.Executor

// Holds captured values shared by several callback interfaces; each callback casts the fields it needs.
class CapturedCallback(
    @JvmField val a: Any?,
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val e: Any?
) : CallbackToFutureAdapter.Resolver<Any?>, SafeRunnable, Continuation<Any?, Any?>, OnItemClickListener {

    /**
     * Builds a task from the captured values and the completer and runs it on the Executor held in
     * a, so the future completes only when that task uses the completer. The Unit instance is
     * returned as the resolver's tag. Field a must be a non-null Executor: the non-null cast fails
     * before anything runs.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val action = this.d as Function0<*>?
        val lifecycleTarget = e as AppLiveData<*>?
        val work = this.b as u?
        val tag = c as String?
        val task = a0_2(work, tag, action, lifecycleTarget, completer, 0)
        (a as Executor).execute(task)
        return UnitValue.INSTANCE
    }

    /**
     * Field a is the list of ranges, b and e are holders shared with the creator for the selected
     * range and the shown fragment, c is the range adapter and d is the dialog whose child
     * fragments are swapped. A null lookup result ends the call with no change.
     */
    override fun g(adapter: ItemAdapter, view: View, position: Int) {
        val range: IndexProgression? = ListUtils.getOrNull(position, a as ArrayList<*>?) as IndexRange?
        if (range != null) {
            val selectedRef = this.b as Ref.ObjectRef<Any?>
            val selectedStart = (selectedRef.element as IndexRange).first
            val start = range.first
            // Ranges are compared by start only, so tapping a range whose first index matches the
            // selected one does nothing. For example, if 1..30 is selected, tapping 1..30 again
            // skips all work.
            if (selectedStart != start) {
                val rangeAdapter = c as MultiTypeDetailAdapter
                rangeAdapter.selectedRange = range
                rangeAdapter.notifyDataSetChanged()
                val dialog: Fragment = this.d as SyvaNixEpisodeListDialog
                // Child fragments are tagged with the range start as text, for example "31" for
                // 31..60, so a range shown before is found again instead of being rebuilt.
                var fragment: Fragment? = dialog.childFragmentManager.F(start.toString())
                val currentRef = e as Ref.ObjectRef<Any?>
                // A fragment already exists for this start, so the transaction is given the
                // current fragment and the found one and then finished with j.
                if (fragment != null) {
                    val childFragmentManager: c1_2 = dialog.childFragmentManager
                    val transaction = androidx.compose.runtime.j.c(childFragmentManager, childFragmentManager)
                    transaction.m(currentRef.element as Fragment?)
                    transaction.q(fragment)
                    transaction.j()
                } else {
                    // No fragment exists for this start yet. A new one is created with the range
                    // bounds as "start" and "end" arguments, for example 31 and 60 for 31..60. It
                    // is added to the content container under the start as its tag, so the lookup
                    // above finds it next time.
                    fragment = ShotTvDialogListFragment()
                    val bundle = BundleUtils.withInt(start, "start")
                    bundle.putInt("end", range.last)
                    fragment.arguments = bundle
                    val childFragmentManager: c1_2 = dialog.childFragmentManager
                    val transaction = androidx.fragment.app.a_2(childFragmentManager)
                    transaction.m(currentRef.element as Fragment?)
                    transaction.d(R.id.content_container, fragment, start.toString(), 1)
                    transaction.j()
                }
                // Both holders are updated after the transaction, so the next tap compares against
                // this range and passes this fragment as the current one.
                currentRef.element = fragment as ShotTvDialogListFragment
                selectedRef.element = range
            }
        }
    }

    /**
     * The builder in b takes the icon from the holder in a, the built info becomes a result intent
     * wrapped in a broadcast PendingIntent, and the app id from d is recorded before the manager,
     * the info and the sender are handed to a helper. Any exception is logged and reported to the
     * callback in e as -1. The success path does not call the callback here.
     */
    override fun onRun() {
        val builder = this.b as ShortcutInfo.Builder
        val shortcutManager = c as ShortcutManager
        val appInfo = this.d as MiniAppInfo
        val iconRef = a as Ref.ObjectRef<*>
        val onResult = e as Function1<Int, *>
        try {
            // A null icon leaves the builder's icon unchanged.
            val icon = iconRef.element as Icon?
            if (icon != null) {
                androidx.core.view.inputmethod.a_2.m(builder, icon)
            }
            val info = builder.build()
            val intent = shortcutManager.createShortcutResultIntent(info)
            val broadcast: PendingIntent? = PendingIntent.getBroadcast(
                AppUtils.getContext().applicationContext, 99, intent, 67108864
            )
            val appId = appInfo.appId
            ConfigCache.recordAppId(appId)
            com.bumptech.glide.load.resource.b_2.q(shortcutManager, info, broadcast?.intentSender)
        } catch (error: Exception) {
            SdkLog.getInstance().e("MiniApp", "Failed to add to homescreen: " + Log.getStackTraceString(error))
            onResult.invoke(-1)
        }
    }

    /**
     * Runs after the installation-ID task in b and the token task in c and checks them in that
     * order, so an ID failure is reported even if the token also failed. Each failure becomes a
     * failed Task holding a FirebaseRemoteConfigClientException that wraps the original cause.
     */
    override fun then(task: Task<Any?>): Any? {
        val date = this.d as Date?
        val customHeaders = e as HashMap<String, String>?
        val fetchHandler = a as com.google.firebase.remoteconfig.internal.g_2
        val installationIdTask = this.b as Task<*>
        val result: Task<*>
        if (!installationIdTask.isSuccessful) {
            result = Tasks.forException<Any>(
                FirebaseRemoteConfigClientException(
                    "Firebase Installations failed to get installation ID for fetch.",
                    installationIdTask.exception
                )
            )
        } else {
            val tokenTask = c as Task<*>
            if (!tokenTask.isSuccessful) {
                result = Tasks.forException<Any>(
                    FirebaseRemoteConfigClientException(
                        "Firebase Installations failed to get installation auth token for fetch.",
                        tokenTask.exception
                    )
                )
            } else {
                // Both tasks succeeded, so the ID and token are passed to the handler's fetch call
                // together with the date in d and the headers in e.
                val installationId = installationIdTask.result as String?
                val token = (tokenTask.result as TokenResult).token
                result = try {
                    val response = fetchHandler.a(installationId, token, date, customHeaders)
                    // A nonzero response.a returns the response at once and skips the cache
                    // client. Only zero runs the chain: first a y_2 task with the client and
                    // response.b on the client's executor, then an IndexedTask, then a final step
                    // on fetchHandler.c. Each onSuccessTask runs only after the step before it
                    // succeeds, so a failure at any step skips the rest and fails the returned
                    // task.
                    if (response.a != 0) {
                        Tasks.forResult(response)
                    } else {
                        val cacheClient = fetchHandler.f
                        val container = response.b
                        val putTask = androidx.work.impl.y_2(2, cacheClient, container)
                        val executor: Executor = cacheClient.a
                        Tasks.call(executor, putTask).onSuccessTask(executor, IndexedTask(9, cacheClient, container))
                            .onSuccessTask(fetchHandler.c, com.google.android.exoplayer2.MultiCallback(response, 10))
                    }
                } catch (error: FirebaseRemoteConfigException) {
                    // A FirebaseRemoteConfigException from the fetch call becomes a failed task
                    // instead of escaping the continuation. Other exception types are not caught
                    // here.
                    Tasks.forException<Any>(error)
                }
            }
        }
        return result
    }
}
