/*
 * KindAction packs several unrelated callbacks into one object: the integer a picks the role, and
 * the untyped slots b and c hold that role's collaborators. Each dedicated constructor fixes a and
 * fills b and c for one role: database preference reads and writes, an exclusive lock file, a
 * rename dialog for a recording, or merging window insets across a ViewPager's children. The
 * three-argument constructors serve the other roles: video-cache results, the privacy-policy
 * click, and the authorization HTTP callbacks. Only onApplyWindowInsets branches on a; every other
 * method casts b and c straight to its own types, so calling it on an instance built for another
 * role throws ClassCastException. c is mutable, and g and i store their results in it.
 */
package androidx.work.impl.model

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import adcache.VideoCacheCallback
import ads.util.AccountHolder
import binding.ArgBinder
import callbacks.RenameCallback
import click.ClickAction
import clicks.DialogButtonListener
import compat.ColorResolver
import device.DeviceBrand as EnvUtils
import inputs.EditTextBinder
import legal.PolicyUrls
import language.LanguageUtil
import prompt.PromptDialogBuilder
import query.SqlProgram
import query.SqlQuery

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.room.RoomDatabase
import androidx.room.BoundQuery
import androidx.viewpager.widget.ViewPager
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.impl.model.PreferenceDao

import com.cloud.hisavana.sdk.AdClickHandler
import com.cloud.hisavana.sdk.EventReporter
import com.cloud.hisavana.sdk.PrefsHolder
import tracking.EventTracker
import com.cloud.hisavana.sdk.VideoLoadListener
import com.cloud.hisavana.sdk.common.constant.TaErrorCode
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO
import com.google.android.material.internal.InsetsPaddingListener
import com.tornetra.fblibrary.excuter.bidding.BiddingExecutor
import com.transsion.fm.radio.bean.RecordInfoBean
import com.transsion.fm.radio.utils.RecordRenameAction
import com.transsion.fm.radio.utils.RenameFocusTask
import com.transsion.palmsdk.PalmAuthParam
import com.transsion.widgetslib.R
import com.transsion.widgetslib.dialog.AlertDialogWrapper
import com.transsion.widgetslib.dialog.DialogParams
import com.transsion.widgetslib.dialog.DismissListenerWrapper
import com.transsion.widgetslib.dialog.PromptDialog
import com.transsion.widgetslib.widget.editext.ExtendedEditText
import com.transsion.widgetslib.widget.editext.OSMaterialEditText
import com.transsion.xuanniao.account.auth.view.PalmAuthActivity2
import com.transsion.xuanniao.account.auth.view.PalmPrevActivity
import com.transsion.xuanniao.account.center.view.UserCenterActivity
import com.transsion.xuanniao.account.help.view.WebViewActivity

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.nio.channels.FileChannel
import java.util.Timer
import java.util.TimerTask

import kotlin.jvm.internal.Ref

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.json.JSONObject

class KindAction : OnApplyWindowInsetsListener, VideoCacheCallback, Callback, SqlQuery, ClickAction {
    // Selects which of the behaviours below this instance serves.
    @JvmField
    val a: Int
    /**
     * b holds the role's main collaborator: the database (kind 0), a scratch Rect (kind 2), the
     * activity (kind 5), the lock path (kind 9), or the SQL text (kind 11); c holds the second
     * collaborator or a result written later.
     */
    @JvmField
    val b: Any?
    @JvmField
    var c: Any?

    constructor(secondary: Any?, kind: Int, primary: Any?, flag: Boolean) {
        // The argument order differs from the other generic constructor: secondary comes first and
        // goes to c, primary goes to b.
        this.a = kind
        this.c = secondary
        this.b = primary
    }

    /**
     * Used by the roles without a dedicated constructor, such as the video listener with its
     * AdsDTO, the insets listener with its stored values, the click holders and the HTTP
     * callback's auth parameters and activity.
     */
    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.a = kind
        this.b = primary
        this.c = secondary
    }

    /**
     * Kind 9: a name such as "work" becomes the lock path "work.lck"; c stays null until g opens a
     * channel, and g treats a non-null c as the lock already being held.
     */
    constructor(fileName: String) {
        this.a = 9
        this.b = "$fileName.lck"
        this.c = null
    }

    /**
     * Kind 2: the Rect is reused as scratch space on every inset dispatch rather than allocated
     * each time.
     */
    constructor(pager: ViewPager) {
        this.a = 2
        this.c = pager
        this.b = Rect()
    }

    /**
     * Kind 5: the activity drives i, which later stores the dialog it shows in c.
     */
    constructor(context: FragmentActivity) {
        this.a = 5
        this.b = context
        this.c = null
    }

    /**
     * Kind 0: b serves the raw query in e and c holds the DAO used for writes in f; the DAO is
     * fetched once, here.
     */
    constructor(database: WorkDatabase_Impl) {
        this.a = 0
        this.b = database
        this.c = database.preferenceDao()
    }

    /**
     * Kind 11: c holds the arguments that notifyListeners binds; the array itself may be null.
     */
    constructor(query: String, args: Array<Any?>?) {
        this.a = 11
        this.b = query
        this.c = args
    }

    /**
     * Binds the stored arguments into the program each time it is called; the pairing of values to
     * placeholders is left to ArgBinder.
     */
    override fun notifyListeners(program: SqlProgram?) {
        ArgBinder.bind(program, c as Array<Any?>?)
    }

    /**
     * Success path: the video info, if any, is marked cached before the listener hears onLoaded
     * and then onComplete, in that order.
     */
    override fun onVideoCached(p0: Int) {
        val b1 = b as VideoLoadListener
        val c1 = c as AdsDTO
        c1.getVideoInfo()?.setCached(true)
        b1.onLoaded(p0)
        b1.onComplete()
    }

    /**
     * Failure path: the cached flag is cleared and only onError is sent, with no onComplete.
     */
    override fun onVideoError(error: TaErrorCode) {
        val b1 = b as VideoLoadListener
        val c1 = c as AdsDTO
        c1.getVideoInfo()?.setCached(false)
        b1.onError(error)
    }

    /**
     * Returns the long_value stored for key, or null both when no row matches and when the column
     * is NULL, so callers cannot tell those two cases apart.
     */
    fun e(key: String?): Long? {
        val roomSql = BoundQuery.a(1, "SELECT long_value FROM Preference where `key`=?")
        roomSql.w(1, key)
        val WorkDatabase: RoomDatabase = b as WorkDatabase_Impl
        // This is a blocking query; Room's assertion throws if it is called from inside a
        // suspending transaction.
        WorkDatabase.assertNotSuspendingTransaction()
        val query = androidx.room.util.query(WorkDatabase, roomSql, false)
        try {
            // Only the first row is read, so with duplicate rows for a key the others are ignored.
            return if (query.moveToFirst()) {
                if (query.isNull(0)) {
                    null
                } else {
                    query.getLong(0)
                }
            } else {
                null
            }
        } finally {
            // The finally block closes the cursor and releases the statement even when reading a
            // value throws.
            query.close()
            roomSql.release()
        }
    }

    /**
     * A null preference fails at the !! below with a NullPointerException before the DAO is
     * reached.
     */
    fun f(preference: Preference?) {
        val preferenceDao = c as PreferenceDao
        // The DAO's insert runs in its own transaction, committed only if the write succeeds.
        preferenceDao.insertPreference(preference!!)
    }

    /**
     * Opens the file at b and takes a lock on its channel; FileChannel.lock blocks until the lock
     * is granted, and the lock lasts as long as the channel held in c stays open.
     */
    fun g() {
        val path = b as String
        // A second call on the same instance returns at once while the first channel is still
        // held.
        if (c as FileChannel? != null) return
        var alreadyCommitted = false
        try {
            val file = File(path)
            val parent = file.parentFile
            // Creates missing parent directories so that opening the output stream does not fail
            // for them; the result is ignored when they already exist.
            parent?.mkdirs()
            // FileOutputStream creates or truncates the file; the channel goes into c before
            // locking so that the finally block can close it if lock throws.
            val channel = FileOutputStream(file).channel
            (this).c = channel
            channel?.lock()
            // Set only after lock returns, so any exception leaves the flag false.
            alreadyCommitted = true
        } catch (ex: Throwable) {
            throw IllegalStateException("Unable to lock file: '$path'.", ex)
        } finally {
            // On failure the channel is closed and c reset, so a later call can try again; the
            // cause is rethrown inside IllegalStateException.
            if (!alreadyCommitted) {
                (c as FileChannel?)?.close()
                c = null
            }
        }
    }

    /**
     * Meaningful for kind 9, where b is the ".lck" path built in the constructor.
     */
    override fun getFilePath(): String {
        return b as String
    }

    /**
     * Builds and shows a save-as dialog for recordItem. An AlertDialogWrapper holds the context,
     * the builder, the inflated input layout and its edit text. The positive button routes through
     * RecordRenameAction with the callback, and the shown dialog is kept in c.
     */
    fun i(recordItem: RecordInfoBean, callback: RenameCallback?) {
        val activity = b as FragmentActivity
        val systemService =
            activity.getSystemService("input_method") as InputMethodManager
        val textWatchHandler = AlertDialogWrapper()
        textWatchHandler.context = activity
        val dialogBuilder = PromptDialogBuilder(activity, 0)
        textWatchHandler.builder = dialogBuilder
        val params = dialogBuilder.params as DialogParams
        params.showInput = true
        ColorResolver.getColor(activity, R.color.os_red_basic_color)
        ColorResolver.getColor(activity, R.color.os_gray_secondary_color)
        ColorResolver.getColor(activity, R.color.os_fill_primary_color)
        // The input layout is inflated only when the wrapper has no content view yet, and the same
        // view becomes the dialog's custom view with no spacing.
        if (textWatchHandler.contentView == null) {
            val contentView = LayoutInflater.from(activity).inflate(R.layout.os_input_dialog_layout, null)
            textWatchHandler.contentView = contentView
            params.customView = contentView
            params.customViewSpacing = 0
        }
        // The layout must contain input_edit_text, otherwise the calls on materialEditText below
        // fail.
        textWatchHandler.materialEditText =
            textWatchHandler.contentView.findViewById<OSMaterialEditText>(R.id.input_edit_text)
        textWatchHandler.materialEditText.setRootPaddingRelative(0, 0, 0, 0)
        textWatchHandler.editText = textWatchHandler.materialEditText.getEditText()
        textWatchHandler.editText.setOnFocusChangeListener(textWatchHandler)
        val extendedEditText: ExtendedEditText = textWatchHandler.editText
        val textWatcher = com.google.android.material.search.MultiTextWatcher()
        // The watcher reaches the wrapper through a WeakReference, so it does not keep the wrapper
        // alive by itself.
        textWatcher.b = WeakReference(textWatchHandler)
        extendedEditText.addTextChangedListener(textWatcher)
        activity.getString(R.string.os_dialog_input_tip_max)
        // ref starts empty; it is handed to EditTextBinder and RenameFocusTask, and the null-safe
        // calls below do nothing while it is still empty.
        val ref: Ref.ObjectRef<EditText> = Ref.ObjectRef<EditText>()
        val saveAsDialogTitle = com.transsion.fm.radio.R.string.save_as_dialog_title
        params.title = params.context.getText(saveAsDialogTitle)
        textWatchHandler.setInputTexts(
            activity.getString(com.transsion.fm.radio.R.string.emptystring),
            activity.getString(com.transsion.fm.radio.R.string.emptystring),
            EditTextBinder(
                ref,
                this,
                textWatchHandler,
                recordItem
            )
        )
        val commonSave = com.transsion.baseui.resource.R.string.common_save
        val saveListener = RecordRenameAction(recordItem, callback)
        dialogBuilder.setPositiveButton(
            activity.getText(commonSave),
            DialogButtonListener(1, textWatchHandler, saveListener)
        )
        dialogBuilder.setNegativeButton(activity.getText(com.transsion.fm.radio.R.string.button_cancel), null)
        val create = dialogBuilder.create()
        // create must already have a window here, otherwise !! throws before the dialog is shown.
        create.window!!.setSoftInputMode(16)
        create.setOnDismissListener(
            DismissListenerWrapper(
                textWatchHandler,
                0
            )
        )
        create.show()
        // The dialog is stored in c before its buttons are styled, and the lines below read it
        // back from there.
        c = create
        create.getButton(-2).setTextColor(activity.getColor(com.transsion.fm.radio.R.color.os_text_secondary_color))
        (c as PromptDialog?)!!.getButton(-1).setTextColor(
            activity.getColor(
                R.color.os_platform_basic_color_selector
            )
        )
        (c as PromptDialog?)?.let { dialog ->
            dialog.window?.let { window ->
                val attributes = window.attributes
                attributes.width =
                    com.blankj.utilcode.util.CommonUtils.n() - com.blankj.utilcode.util.CommonUtils.c(16f)
                window.setAttributes(attributes)
            }
        }
        // Focusing and selecting all text means the first keystroke replaces the current text.
        ref.element?.requestFocus()
        ref.element?.selectAll()
        // Timer runs its task on its own background thread; cancelling in finally ends that thread
        // after the one run, even if the focus task throws.
        val focusTimer = Timer()
        val focusTask = RenameFocusTask(systemService, ref)
        focusTimer.schedule(object : TimerTask() {
            override fun run() {
                try {
                    focusTask.run()
                } finally {
                    focusTimer.cancel()
                }
            }
        }, 500L)
    }

    /**
     * Kind 2 merges the insets the pager's children leave over; every other kind forwards to the
     * InsetsPaddingListener in b.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (a) {
            2 -> {
                // The pager applies the insets to itself first; if that consumes them, they are
                // returned unchanged.
                var applied = ViewCompat.onApplyWindowInsets(view, insets)
                if (!applied.isConsumed) {
                    val rect = b as Rect
                    // Rect starts at the pager's remaining insets; each child then receives the
                    // same applied insets, and each side keeps the smallest value any child
                    // returns.
                    rect.left = applied.systemWindowInsetLeft
                    rect.top = applied.systemWindowInsetTop
                    rect.right = applied.systemWindowInsetRight
                    rect.bottom = applied.systemWindowInsetBottom
                    val pager: ViewGroup = c as ViewPager
                    val childCount = pager.childCount
                    for (index in 0 until childCount) {
                        val childInsets = ViewCompat.dispatchApplyWindowInsets(pager.getChildAt(index), applied)
                        rect.left = Math.min(childInsets.systemWindowInsetLeft, rect.left)
                        rect.top = Math.min(childInsets.systemWindowInsetTop, rect.top)
                        rect.right = Math.min(childInsets.systemWindowInsetRight, rect.right)
                        rect.bottom = Math.min(childInsets.systemWindowInsetBottom, rect.bottom)
                    }
                    // Example: top 48 with one child returning 48 and another returning 0 gives a
                    // result with top 0, because the smallest side wins.
                    applied = applied.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom)
                }
                return applied
            }
            else -> {
                // The four values in c are copied into a new FourCounts on each call, so whatever
                // l does with its argument leaves c unchanged for later dispatches.
                val padding = androidx.media3.exoplayer.upstream.FourCounts(2)
                val initialPadding = c as androidx.media3.exoplayer.upstream.FourCounts
                padding.b = initialPadding.b
                padding.c = initialPadding.c
                padding.d = initialPadding.d
                padding.e = initialPadding.e
                return (b as InsetsPaddingListener).l(view, insets, padding)
            }
        }
    }

    /**
     * Logs a click event with the stored privacy version, then opens the privacy-policy page, or
     * passes "Policy" to the holder's a when no URL exists for the language.
     */
    override fun onClick() {
        val activity = b as UserCenterActivity
        val analyticsTracker = EventTracker.get(activity)
        val policyHandler = c as com.google.common.reflect.MultiPurposeHolder
        val sdkTaskHolder = PrefsHolder.get(policyHandler.c as UserCenterActivity)
        val policyName = (sdkTaskHolder.context as Context).getString(com.transsion.xuanniao.account.R.string.xn_privacy_version)
        // Falls back to the bundled xn_privacy_version string when the preferences have no
        // "privacy_version".
        val policyVersion = (sdkTaskHolder.prefs as SharedPreferences).getString("privacy_version", policyName)
        val bundle = Bundle()
        bundle.putString("pv", policyVersion)
        analyticsTracker.logEvent(bundle, "sdk_upgrade_cl")
        val url = PolicyUrls.privacyPolicyUrl(LanguageUtil.getLanguage(activity))
        // TextUtils.isEmpty also treats a null URL as empty, so both cases take the fallback.
        if (TextUtils.isEmpty(url)) {
            policyHandler.a("Policy")
        } else {
            // The URL goes through EnvUtils.decorateUrl before the web view opens it.
            WebViewActivity.openUrl(
                activity,
                com.transsion.xuanniao.account.R.string.xn_privacy_policy,
                EnvUtils.decorateUrl(url)
            )
        }
    }

    /**
     * A transport failure reports the fixed code 40104 to the activity with the exception message,
     * which may be null, then reports a failure event carrying the app id and that code.
     */
    override fun onFailure(call: Call, exception: IOException) {
        Log.getStackTraceString(exception)
        val message = exception.message
        (c as PalmPrevActivity).onRefreshError(40104, message)
        val palmAuthParam = b as PalmAuthParam
        val bundle = Bundle()
        bundle.putString("appid", palmAuthParam.getAppid())
        bundle.putString("version", "2.0.0.27_202308161529")
        bundle.putString("ti_s_result", "failure")
        bundle.putInt("errcode", 40104)
        EventReporter.report("sdk_auth_scope_result", 7710, bundle)
    }

    /**
     * Parses the JSON body, then takes one of three paths: an error code, a scopes result or an
     * authorization-code result. Any exception raised along the way ends in onRefreshError with
     * code 40104.
     */
    override fun onResponse(call: Call, response: Response) {
        val palmPrevActivity = c as PalmPrevActivity

        // A null body throws at !!, and that exception is caught here like a parse failure, so it
        // also ends in onRefreshError.
        val jsonObject: JSONObject = try {
            val responseText = response.body!!.string()
            JSONObject(responseText)
        } catch (exc: java.lang.Exception) {
            Log.getStackTraceString(exc)
            palmPrevActivity.onRefreshError(40104, exc.message)
            return
        }

        // errorCode counts as 0 when it is missing.
        var optInt: Int = jsonObject.optInt("errorCode", 0)
        val palmAuthParam: PalmAuthParam = b as PalmAuthParam

        try {
            // optInt also parses numeric strings, so "code" marks an error only when it reads as a
            // positive number; a non-numeric code string gives 0 and goes on to the state check.
            if (optInt > 0 || jsonObject.optInt("code") > 0) {
                if (optInt > 0) {
                    // errorCode takes priority over code and carries its text in
                    // error_description.
                    palmPrevActivity.onRefreshError(optInt, jsonObject.optString("error_description"))
                } else {
                    optInt = jsonObject.optInt("code")
                    // This code starts a token refresh only while isAuthInProgress is false; the
                    // flag is set first, so a repeat of the same code goes to onRefreshError
                    // instead.
                    if (optInt == 40055 && !palmPrevActivity.isAuthInProgress) {
                        palmPrevActivity.isAuthInProgress = true
                        palmPrevActivity.presenter.refreshToken(palmPrevActivity)
                    } else {
                        palmPrevActivity.onRefreshError(optInt, jsonObject.optString("message"))
                    }
                }
                // The failure event is submitted on every error path, including the one that
                // started a refresh.
                val bundle = Bundle()
                bundle.putString("appid", palmAuthParam.getAppid())
                bundle.putString("version", "2.0.0.27_202308161529")
                bundle.putString("ti_s_result", "failure")
                bundle.putInt("errcode", optInt)
                val biddingExecutor = BiddingExecutor("sdk_auth_scope_result", 7710)
                biddingExecutor.setBundle(bundle)
                biddingExecutor.submit()
            } else {
                // A missing "state" makes getString throw, which the outer catch turns into
                // onRefreshError.
                val string = jsonObject.getString("state")
                // The response must echo the state from the request; TextUtils.equals also accepts
                // two nulls as equal.
                if (TextUtils.equals(string, palmAuthParam.getState())) {
                    // Without "code", only a response that has "scopes" does anything; a response
                    // with neither leaves the activity open.
                    if (!jsonObject.has("code")) {
                        if (jsonObject.has("scopes")) {
                            val bundle = Bundle()
                            bundle.putString("appid", palmAuthParam.getAppid())
                            bundle.putString("version", "2.0.0.27_202308161529")
                            bundle.putString("ti_s_result", "success")
                            val biddingExecutor = BiddingExecutor("sdk_auth_scope_result", 7710)
                            biddingExecutor.setBundle(bundle)
                            biddingExecutor.submit()
                            // The pending request is handed on once and then cleared; the activity
                            // finishes even when no request was pending.
                            val palmAuthRequest = palmPrevActivity.palmAuthRequest
                            if (palmAuthRequest != null) {
                                val intent = Intent(
                                    palmPrevActivity,
                                    PalmAuthActivity2::class.java
                                )
                                intent.putExtra("scopes", jsonObject.toString())
                                intent.putExtra(
                                    "auth_request",
                                    palmAuthRequest.getAuthRequestId()
                                )
                                palmPrevActivity.startActivity(intent)
                                palmPrevActivity.palmAuthRequest = null
                            }
                            palmPrevActivity.finish()
                        }
                    } else if (palmAuthParam.isTokenRequestToCallback()) {
                        // In this mode the code is exchanged for a token, and this method does not
                        // finish the activity itself.
                        val code = jsonObject.getString("code")
                        PalmPrevActivity.exchangeCode(
                            palmPrevActivity, code,
                            palmAuthParam
                        )
                    } else {
                        // User fields are added only when an account is stored; a JSON error is
                        // only logged, so the delivered bundle may lack token_info or user
                        // details.
                        val account = AccountHolder.store.loadAccount(palmPrevActivity)
                        val bundle2 = Bundle()
                        try {
                            if (account != null) {
                                bundle2.putString(
                                    "user_info",
                                    JSONObject().put("nickName", account.nickname)
                                        .put("userName", account.username).put(
                                            "avatarUrl",
                                            account.avatarUrl
                                        )
                                        .toString()
                                )
                                // linked_id carries the hash code of the account id as a string,
                                // not the id itself.
                                bundle2.putString(
                                    "linked_id",
                                    account.xuanniaoId.hashCode().toString()
                                )
                                bundle2.putString(
                                    "linked_pkg",
                                    palmPrevActivity.packageName
                                )
                                bundle2.putString("linked_bd", EnvUtils.getBrand())
                            }
                            bundle2.putString(
                                "token_info",
                                JSONObject()
                                    .put("auth_code", jsonObject.getString("code"))
                                    .put("open_id", jsonObject.optString("open_id"))
                                    .toString()
                            )
                        } catch (e5: java.lang.Exception) {
                            Log.getStackTraceString(e5)
                        }
                        // This path reports to sdk_auth_result, a different event from the scope
                        // result above.
                        val bundle3 = Bundle()
                        bundle3.putString("appid", palmAuthParam.getAppid())
                        bundle3.putString("version", "2.0.0.27_202308161529")
                        bundle3.putString("ti_s_result", "success")
                        val biddingExecutor2 = BiddingExecutor("sdk_auth_result", 7710)
                        biddingExecutor2.setBundle(bundle3)
                        biddingExecutor2.submit()
                        // The result is delivered at most once, because the request is cleared
                        // right after; the activity then finishes.
                        val palmAuthRequest2 = palmPrevActivity.palmAuthRequest
                        if (palmAuthRequest2 != null) {
                            palmAuthRequest2.deliverResult(bundle2)
                            palmPrevActivity.palmAuthRequest = null
                        }
                        palmPrevActivity.finish()
                    }
                } else {
                    // A state mismatch is reported with the same fixed code as other failures.
                    palmPrevActivity.onRefreshError(40104, "state data error")
                }
            }
        } catch (e6: java.lang.Exception) {
            // Catches failures from getString, JSON building and the activity calls alike, and
            // reports them all with code 40104.
            Log.getStackTraceString(e6)
            palmPrevActivity.onRefreshError(40104, e6.message)
        }
    }
}
