package android.support.v4.media.session

import accountstore.AccountStore
import app.account2.AccountEncoder
import actionmode.ModeCallback
import actionmode.ModeSession
import adconfig.SdkConfig
import android.app.PendingIntent
import android.content.Intent
import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaFormat
import android.os.BadParcelableException
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.RemoteException
import android.os.SystemClock
import android.os.Trace
import android.support.v4.media.MediaMetadataCompat
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.MenuItem
import android.view.Surface
import androidx.appcompat.app.f0_2
import androidx.compose.ui.node.t0_2
import androidx.core.view.ViewCompat
import androidx.media.MediaBrowserServiceCompat
import androidx.media.session.MediaButtonReceiver
import androidx.room.RoomDatabase
import androidx.room.e0_2
import bytes.ByteArrays
import callbacks.FavoriteResultCallback
import app.rx2.ClickCallback
import codec.AsyncCodecCallback
import codec.CodecAdapterFactory
import codec.CodecDescriptor
import codecconfig.CodecOptions
import com.cloud.hisavana.sdk.AdRequestInfo
import com.cloud.tornetra.sdk.TornetraUtils
import com.cloud.hisavana.sdk.ImpRequestBuilder
import com.cloud.hisavana.sdk.common.http.RequestBodyProvider
import com.cloud.hisavana.sdk.data.bean.request.AdxImpBean
import com.tornetra.fblibrary.excuter.bidding.EventTask
import com.transsion.base.deps.favorite.FavoriteResourceType
import com.transsion.base.player.action.favorite.FavoriteActionListener
import com.transsion.base.player.action.favorite.FavoriteToggler
import com.transsion.fm.home.listennow.ListenNowDialogFragment
import com.transsion.fm.home.listennow.core.ListenNowCallback
import com.transsion.fm.home.listennow.core.PlaybackCoordinator
import com.transsion.palmsdk.PalmAuthParam
import com.transsion.xuanniao.account.R
import com.transsion.xuanniao.account.auth.view.PalmAuthActivity
import com.transsion.xuanniao.account.auth.view.PalmAuthActivity2
import com.transsion.xuanniao.account.center.view.UserCenterActivity
import com.transsion.xuanniao.account.help.view.WebViewActivity
import device.DeviceBrand
import locks.DatabaseLock
import mpeg.PackHeaderReader
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import platform.SdkInfo
import app.player.ui.PlayerUiState
import policy.PolicyUrlResolver
import seeker.SearchResult
import seeker.SeekInput
import seeker.TimestampSearcher
import androidx.sqlite.SQLiteDriver as ConnectionDriver
import androidx.sqlite.SQLiteConnection as DriverConnection
import sqlutil.SqlHelper
import supply.ValueSupplier
import app.analytics3.SoundDownloadingAdTracker
import java.io.IOException
import java.lang.ref.WeakReference
import java.nio.channels.FileChannel
import java.util.concurrent.ConcurrentHashMap

/**
 * b and a are untyped slots that each method casts to the type its role needs. Calling a method
 * whose slots hold other types throws ClassCastException.
 */
class a0_2(@JvmField var b: Any?, @JvmField var a: Any?) : ModeCallback, ConnectionDriver, RequestBodyProvider, FavoriteActionListener, Callback, TimestampSearcher, CodecAdapterFactory, ClickCallback {

    override fun handleFavorite(
        state: PlayerUiState,
        resourceType: FavoriteResourceType,
        onResult: FavoriteResultCallback?,
    ) {
        // Auto-play is cancelled before the toggle is requested.
        val coordinator = b as PlaybackCoordinator
        (coordinator.fragmentHost.fragment as ListenNowDialogFragment).cancelAutoPlay()
        val isFavorite = state.isFavorite
        val next = !isFavorite
        val host = coordinator.fragmentHost
        // The action names the new state, so an item that is not yet a favorite reports
        // "favorite".
        val action = if (!isFavorite) "favorite" else "unfavorite"
        (host.fragment as ListenNowDialogFragment).reportPlayEvent(action)
        val callback = ListenNowCallback(coordinator, state, next, onResult)
        (a as FavoriteToggler).handleFavorite(state, resourceType, callback)
    }

    override fun writeEmptyPayload() {
        val payload = com.google.android.exoplayer2.util.d0_2.e
        val writer = b as com.google.android.exoplayer2.util.x_2
        writer.z(payload, payload.size)
    }

    override fun onPrepareActionMode(
        mode: ModeSession?,
        menu: androidx.appcompat.view.menu.o_2?,
    ): Boolean {
        ViewCompat.requestApplyInsets((b as f0_2).A)
        return (a as ModeCallback).onPrepareActionMode(mode, menu)
    }

    override fun onCreateActionMode(
        mode: ModeSession?,
        menu: androidx.appcompat.view.menu.o_2?,
    ): Boolean {
        return (a as ModeCallback).onCreateActionMode(mode, menu)
    }

    override fun onActionItemClicked(
        mode: ModeSession?,
        item: MenuItem?,
    ): Boolean {
        return (a as ModeCallback).onActionItemClicked(mode, item)
    }

    /**
     * Web page request info is used only when the flag is on, info is present, adType is 1 and
     * webPageReqInfo is non-null. Every other path, including a check that throws, builds without
     * it.
     */
    override fun buildAdRequestInfo(): String? {
        val bean = b as AdxImpBean
        try {
            if (!SdkConfig.webPageReqEnabled) {
                return ImpRequestBuilder.build(bean, null)
            }
        } catch (e: Throwable) {
            return ImpRequestBuilder.build(bean, null)
        }
        val info = a as AdRequestInfo?
        if (info != null) {
            try {
                if (info.adType == 1) {
                    val webReqInfo = info.webPageReqInfo
                    if (webReqInfo != null) {
                        return ImpRequestBuilder.build(bean, webReqInfo)
                    }
                }
            } catch (e: Throwable) {
                return ImpRequestBuilder.build(bean, null)
            }
        }
        // A failed build is attempted once more
        try {
            return ImpRequestBuilder.build(bean, null)
        } catch (e: Throwable) {
        }
        return ImpRequestBuilder.build(bean, null)
    }

    override fun findSyncPosition(
        input: SeekInput,
        targetTimestampUs: Long,
    ): SearchResult {
        val startPosition = input.position
        // At most 20000 bytes are scanned from the current position. For example, 8000 bytes left
        // gives an 8000-byte window.
        val limit = Math.min(20000L, (input.length - startPosition)).toInt()
        val buffer = b as com.google.android.exoplayer2.util.x_2
        buffer.y(limit)
        input.peekFully(buffer.c, 0, limit, false)
        // -9223372036854775807 marks that no SCR has been seen yet. The same value from
        // readScrValue is skipped.
        var lastScrValueUs = -9223372036854775807L
        var lastScrOffset = -1
        var lastReadOffset = -1
        while (buffer.a() >= 4) {
            val startCode = ByteArrays.peekInt(buffer.a, buffer.c)
            // 442 is 0x000001BA, the MPEG program stream pack start code. Any other value moves on
            // by one byte to find the next start code.
            if (startCode != 442) {
                buffer.C(1)
                continue
            }
            buffer.C(4)
            val scrValueUs = PackHeaderReader.readScrValue(buffer)
            if (scrValueUs != -9223372036854775807L) {
                val tsUs = (a as com.google.android.exoplayer2.util.c0_2).b(scrValueUs)
                // The first pack past the target ends the search. With no earlier SCR it returns
                // -1 and that time; otherwise it returns the offset of the previous SCR.
                if (tsUs > targetTimestampUs) {
                    return if (lastScrValueUs == -9223372036854775807L) SearchResult(
                        -1,
                        tsUs,
                        startPosition
                    ) else SearchResult(0, -9223372036854775807L, startPosition + lastScrOffset)
                }
                // A pack up to 100000 µs (0.1 s) before the target is close enough. For example, a
                // target of 5,000,000 and a time of 4,920,000 return this position.
                if (100000L + tsUs > targetTimestampUs) {
                    return SearchResult(0, -9223372036854775807L, startPosition + buffer.a)
                }
                lastScrOffset = buffer.a
                lastScrValueUs = tsUs
            }
            val packLimit = buffer.b
            // Skips the rest of the pack: header stuffing, optional system header and PES packets
            run skipPack@{
                // Whenever fewer bytes remain than a field needs, the scan skips to the end of the
                // window, which ends the outer loop.
                if (buffer.a() < 10) {
                    buffer.B(packLimit)
                    return@skipPack
                }
                buffer.C(9)
                // The low three bits give 0 to 7 stuffing bytes to skip.
                val stuffingLen = buffer.r() and 7
                if (buffer.a() < stuffingLen) {
                    buffer.B(packLimit)
                    return@skipPack
                }
                buffer.C(stuffingLen)
                if (buffer.a() < 4) {
                    buffer.B(packLimit)
                    return@skipPack
                }
                // 443 is 0x000001BB, a system header; its length field says how much to skip.
                if (ByteArrays.peekInt(buffer.a, buffer.c) == 443) {
                    buffer.C(4)
                    val lengthToSkip = buffer.w()
                    if (buffer.a() < lengthToSkip) {
                        buffer.B(packLimit)
                        return@skipPack
                    }
                    buffer.C(lengthToSkip)
                }
                while (buffer.a() >= 4) {
                    val codeToCheck = ByteArrays.peekInt(buffer.a, buffer.c)
                    // The scan stops at the next pack (0x1BA), the end code (0x1B9), or any word
                    // without the 00 00 01 prefix.
                    if (codeToCheck == 442 || codeToCheck == 441 || codeToCheck.ushr(8) != 1) {
                        break
                    }
                    buffer.C(4)
                    if (buffer.a() < 2) {
                        buffer.B(packLimit)
                        break
                    }
                    val pesLength = buffer.w()
                    // This jumps over the PES payload but never past the end of the window.
                    buffer.B(Math.min(buffer.b, buffer.a + pesLength))
                }
            }
            lastReadOffset = buffer.a
        }
        // If no pack passed the target, the result is -2 with the last SCR time and the offset
        // where scanning stopped.
        return if (lastScrValueUs != -9223372036854775807L) SearchResult(
            -2,
            lastScrValueUs,
            startPosition + lastReadOffset
        ) else SearchResult.NO_MATCH
    }

    override fun onDestroyActionMode(mode: ModeSession?) {
        (a as ModeCallback).onDestroyActionMode(mode)
        val decor = b as f0_2
        if (decor.w != null) {
            decor.l.getDecorView().removeCallbacks(decor.x)
        }
        if (decor.v != null) {
            val animation = decor.y
            if (animation != null) {
                animation.cancel()
            }
            // Any running animation is cancelled before the fade to alpha 0 starts.
            decor.y = ViewCompat.animate(decor.v).alpha(0.0f)
                .setListener(androidx.appcompat.app.t_2(this, 2))
        }
        val nested = decor.n
        if (nested != null) {
            (nested as androidx.appcompat.app.m_2).onSupportActionModeFinished(decor.u_2)
        }
        decor.u_2 = null
        ViewCompat.requestApplyInsets(decor.A)
        decor.I()
    }

    override fun createCodec(input: androidx.appcompat.widget.c0_2): t0_2 {
        val name = (input.b as CodecDescriptor).name
        var codec: MediaCodec? = null
        var mediaCodec: t0_2? = null
        try {
            Trace.beginSection("createCodec:" + name)
            codec = MediaCodec.createByCodecName(name)
            val callback =
                AsyncCodecCallback(codec, (b as ValueSupplier).get() as HandlerThread)
            mediaCodec =
                t0_2(codec, (a as ValueSupplier).get() as HandlerThread, callback, input.g as CodecOptions?)
            Trace.endSection()
            val surface = input.e as Surface?
            val flags = if (surface == null && (input.b as CodecDescriptor).supportsDetachedSurface && SdkInfo.sdkInt >= 35) 8 else 0
            t0_2.n(mediaCodec, input.c as MediaFormat?, surface, input.f as MediaCrypto?, flags)
            return mediaCodec
        } catch (e: Exception) {
            if (mediaCodec == null) {
                codec?.release()
            } else {
                mediaCodec.release()
            }
            throw e
        }
    }

    fun l(callback: s_2?, handler: Handler?) {
        val mediaSession = a as u
        var hndlr = handler
        // With no handler given, a Handler on the calling thread's looper is used, so that thread
        // must have one.
        if (hndlr == null) {
            hndlr = Handler()
        }
        synchronized(mediaSession.c) {
            // The session lock is taken before the callback's own lock, always in that order.
            mediaSession.g = callback
            mediaSession.a.setCallback(if (callback == null) null else callback.b, hndlr)
            if (callback != null) {
                synchronized(callback.a) {
                    // A weak reference keeps the callback from holding the session alive.
                    callback.d = WeakReference(mediaSession)
                    val previous = callback.e
                    if (previous != null) {
                        // Messages queued on the old handler are dropped before it is replaced.
                        previous.removeCallbacksAndMessages(null)
                    }
                    callback.e = if (mediaSession != null && hndlr != null) {
                        q_2(callback, hndlr.looper, 0)
                    } else null
                }
            }
        }
    }

    fun m(metadata: MediaMetadataCompat) {
        val session = a as u
        session.f = metadata
        val frameworkMetadata = metadata.b()
        session.a.setMetadata(frameworkMetadata)
    }

    fun n(state: PlaybackStateCompat) {
        val session = a as u
        session.e = state
        synchronized(session.c) {
            // Listeners are walked from last to first. finishBroadcast is always reached because
            // RemoteException is caught per listener.
            for (i in session.d.beginBroadcast() - 1 downTo 0) {
                val cb = session.d.getBroadcastItem(i) as b_2
                try {
                    cb.k0(state)
                } catch (e: RemoteException) {
                    // dead binder, ignore
                }
            }
            session.d.finishBroadcast()
        }
        // The framework session gets the new state after the remote listeners.
        session.a.setPlaybackState(state.b())
    }

    override fun onClick() {
        val now = SystemClock.elapsedRealtime()
        val selector = b as okhttp3.internal.connection.k_2
        // Clicks within 2000 ms of the last accepted one are ignored. For example, after a click
        // accepted at 10,000 ms, clicks before 12,000 ms do nothing.
        if (now < selector.a + 2000L) return
        selector.a = SystemClock.elapsedRealtime()

        val activity = a as UserCenterActivity
        val tracker = SoundDownloadingAdTracker.getInstance(activity)
        val bundle = Bundle()
        bundle.putString("link", "policy")
        tracker.sendEvent(bundle, "agreement_up_ln_cl")
        val countryCode = PolicyUrlResolver.resolve(AccountEncoder.getLanguageName(activity))
        // An empty resolved code skips the web page and takes the fallback with "Policy".
        if (TextUtils.isEmpty(countryCode)) {
            selector.b("Policy")
        } else {
            WebViewActivity.openUrl(
                activity,
                R.string.xn_privacy_policy,
                DeviceBrand.toUrl(countryCode)
            )
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        Log.getStackTraceString(e)
        val msg = e.message
        val activity = b as PalmAuthActivity
        // Network failures report 40104, the same code used below for parse, state and delivery
        // errors.
        activity.onRefreshError(40104, msg)

        val bundle = Bundle()
        bundle.putString("appid", activity.authRequest.getClientInfo().getAppId())
        bundle.putString("version", "2.0.0.27_202308161529")
        bundle.putString("ti_s_result", "failure")
        bundle.putInt("errcode", 40104)
        TornetraUtils.trackEvent(
            "sdk_auth_scope_result",
            7710,
            bundle
        )
    }

    override fun onResponse(call: Call, response: Response) {
        val authParam = a as PalmAuthParam
        val activity = b as PalmAuthActivity
        val bundle = Bundle()

        try {
            // A null body throws here and is reported as 40104 by the outer catch.
            val responseBody = response.body!!.string()
            val json = JSONObject(responseBody)
            var errorCode = json.optInt("errorCode", 0)

            // Either a positive errorCode or a positive code counts as an error. errorCode wins
            // when both are set.
            if (errorCode > 0 || json.optInt("code") > 0) {
                if (errorCode > 0) {
                    activity.onRefreshError(errorCode, json.optString("error_description"))
                } else {
                    errorCode = json.optInt("code")
                    // 40055 starts one authorization refresh. isAuthInProgress keeps a second
                    // 40055 from refreshing again, so that one is reported instead.
                    if (errorCode == 40055 && !activity.isAuthInProgress) {
                        activity.isAuthInProgress = true
                        activity.presenter.refreshAuthorization(activity)
                    } else {
                        activity.onRefreshError(errorCode, json.optString("message"))
                    }
                }
                // The failure event is sent in every error branch, including the one that starts a
                // refresh.
                sendAuthorizationError(activity, errorCode)
                return
            }

            // The response state must equal the request's state; otherwise the response is
            // rejected.
            if (!TextUtils.equals(json.getString("state"), authParam.getState())) {
                activity.onRefreshError(40104, "state data error")
                return
            }

            // A "code" that optInt read as zero or less reaches here and is handled as the
            // authorization code.
            if (json.has("code")) {
                if (authParam.returnsCodeOnly()) {
                    PalmAuthActivity.authorizeWithCode(activity, json.getString("code"))
                    return
                } else {
                    val finalRes = AccountStore.instance.getAccount(activity)
                    try {
                        if (finalRes != null) {
                            bundle.putString(
                                "user_info", JSONObject()
                                    .put("nickName", finalRes.nickname)
                                    .put("userName", finalRes.username)
                                    .put("avatarUrl", finalRes.avatarUrl)
                                    .toString()
                            )
                            // Only the hashCode of the id is sent, not the id itself.
                            bundle.putString("linked_id", finalRes.xuanniaoId.hashCode().toString())
                            bundle.putString("linked_pkg", activity.getPackageName())
                            bundle.putString("linked_bd", DeviceBrand.getBrand())
                        }
                        bundle.putString(
                            "token_info",
                            JSONObject().put("auth_code", json.getString("code"))
                                .put("open_id", json.optString("open_id")).toString()
                        )
                    } catch (e: Exception) {
                        // Failures while filling the result are only logged. The result is still
                        // delivered with whatever was added.
                        Log.getStackTraceString(e)
                    }
                    try {
                        val successBundle = Bundle()
                        successBundle.putString(
                            "appid",
                            activity.authRequest.getClientInfo().getAppId()
                        )
                        successBundle.putString("version", "2.0.0.27_202308161529")
                        successBundle.putString("ti_s_result", "success")
                        val event = EventTask("sdk_auth_result", 7710)
                        event.putParams(successBundle)
                        event.submit()
                        // The result is delivered before the activity finishes. A failure in
                        // either step is reported as 40104.
                        activity.authRequest.deliverResult(bundle)
                        activity.finish()
                    } catch (e: Exception) {
                        Log.getStackTraceString(e)
                        activity.onRefreshError(40104, e.message)
                    }
                    return
                }
            }

            // A scopes response hands the raw JSON and the request data to the second activity.
            // With neither code nor scopes, nothing is reported and the activity stays open.
            if (json.has("scopes")) {
                val successBundle = Bundle()
                successBundle.putString("appid", activity.authRequest.getClientInfo().getAppId())
                successBundle.putString("version", "2.0.0.27_202308161529")
                successBundle.putString("ti_s_result", "success")
                val event = EventTask("sdk_auth_scope_result", 7710)
                event.putParams(successBundle)
                event.submit()

                val intent = Intent(activity, PalmAuthActivity2::class.java)
                intent.putExtra("scopes", json.toString())
                intent.putExtra("auth_request", activity.authRequest.getRequestData())
                activity.startActivity(intent)
                activity.finish()
            }

        } catch (e: Exception) {
            Log.getStackTraceString(e)
            activity.onRefreshError(40104, e.message)
        }
    }

    private fun sendAuthorizationError(activity: PalmAuthActivity, errorCode: Int) {
        val bundle = Bundle()
        bundle.putString("appid", activity.authRequest.getClientInfo().getAppId())
        bundle.putString("version", "2.0.0.27_202308161529")
        bundle.putString("ti_s_result", "failure")
        bundle.putInt("errcode", errorCode)
        val event = EventTask("sdk_auth_scope_result", 7710)
        event.putParams(bundle)
        event.submit()
    }

    override fun open(fileName: String): DriverConnection {
        val context = b as e0_2
        var resolvedPath = fileName
        // ":memory:" names no file, so it skips path resolution and never takes the file lock.
        if (resolvedPath != ":memory:") {
            val internal = context.c as androidx.room.f_2
            resolvedPath = internal.a.getDatabasePath(resolvedPath).getAbsolutePath()
        }
        val shouldLock = !context.a && !context.b && resolvedPath != ":memory:"
        val handlerRef = DatabaseLock(resolvedPath, shouldLock)
        val lock = handlerRef.lock
        // The in-process lock is held for the whole open, including first-time setup.
        lock.lock()
        try {
            val channelLease = handlerRef.fileLock
            if (channelLease != null) {
                // Only a failure to take the file lock is reported as an unusable database path
                try {
                    channelLease.g()
                } catch (t: Throwable) {
                    throw IllegalStateException(
                        "Unable to open database '" + resolvedPath
                                + "'. Was a proper path / name used in Room's database builder?", t
                    )
                }
            }
            try {
                // Opening again while setup is running on this context throws instead of
                // recursing.
                if (context.b) {
                    throw IllegalStateException("Recursive database initialization detected. Did you try to use the database instance during initialization? Maybe in one of the callbacks?")
                }
                val handler = a as ConnectionDriver
                val db = handler.open(resolvedPath)
                if (!context.a) {
                    try {
                        // The flag is reset in finally, so a failed setup does not block later
                        // opens.
                        context.b = true
                        e0_2.a(context, db)
                    } finally {
                        context.b = false
                    }
                } else {
                    val roomInt = context.c as androidx.room.f_2
                    // WAL uses synchronous NORMAL; every other journal mode uses FULL.
                    if (roomInt.g == RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING) {
                        SqlHelper.execSql(db, "PRAGMA synchronous = NORMAL")
                    } else {
                        SqlHelper.execSql(db, "PRAGMA synchronous = FULL")
                    }
                    e0_2.c(db)
                    val emojiInit = context.d
                    (emojiInit as androidx.emoji2.text.g_2).d(db)
                }
                return db
            } finally {
                // The file channel is closed and cleared whether the open succeeded or not.
                // Closing a FileChannel releases its locks.
                if (channelLease != null) {
                    val finalChannel = channelLease.c as FileChannel?
                    if (finalChannel != null) {
                        try {
                            finalChannel.close()
                        } finally {
                            channelLease.c = null
                        }
                    }
                }
            }
        } finally {
            lock.unlock()
        }
    }

    companion object {
        @JvmField
        var c = 0

        /**
         * This class's loader is set so that parcelables in the bundle can be unparcelled.
         */
        @JvmStatic
        fun k(bundle: Bundle?) {
            bundle?.setClassLoader(a0_2::class.java.classLoader)
        }

        @JvmStatic
        fun o(bundle: Bundle?): Bundle? {
            if (bundle == null) return null
            k(bundle)
            // isEmpty forces unparcelling, so a bad parcel fails here and returns null.
            return try {
                bundle.isEmpty()
                bundle
            } catch (e: BadParcelableException) {
                Log.e("MediaSessionCompat", "Could not unparcel the data.")
                null
            }
        }
    }

    /**
     * The arguments are swapped: the first becomes a and the second b. The Boolean is ignored.
     */
    constructor(any: Any?, obj2: Any?, any2: Boolean) : this(obj2, any)
    constructor(b1: e0_2, other: ConnectionDriver) : this(b1 as Any, other as Any)

    // Resolves the media button receiver and creates the session implementation for the running API level
    constructor(compat: MediaBrowserServiceCompat, s1: String?) : this(ArrayList<Any?>(), null) {
        if (TextUtils.isEmpty(s1)) {
            // A null or empty tag is rejected.
            throw IllegalArgumentException("tag must not be null or empty")
        }
        val name = MediaButtonReceiver.b(compat)
        if (name == null) {
            Log.w("MediaSessionCompat", "Couldn't find a unique registered media button receiver in the given context.")
        }
        val broadcast: PendingIntent?
        if (name != null) {
            val intent = Intent("android.intent.action.MEDIA_BUTTON")
            intent.setComponent(name)
            // API 31 and later require the mutability to be stated; 33554432 is
            // PendingIntent.FLAG_MUTABLE.
            broadcast = PendingIntent.getBroadcast(compat, 0, intent, if (Build.VERSION.SDK_INT >= 31) 33554432 else 0)
        } else {
            broadcast = null
        }
        val sdk = Build.VERSION.SDK_INT
        // The session implementation is picked by API level: 29 and up, then 28, then older.
        if (sdk >= 29) {
            a = x_2(compat, s1)
        } else if (sdk >= 28) {
            a = w_2(compat, s1)
        } else {
            a = u(compat, s1)
        }
        // Callbacks run on the calling thread's looper, or on the main looper when the thread has
        // none.
        val handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
        l(p_2(), handler)
        (a as u).a.setMediaButtonReceiver(broadcast)
        ConcurrentHashMap<Any, Any>()
        val token = (a as u).b
        if (sdk >= 29) {
            i_2(compat, token)
        } else {
            h_2(compat, token)
        }
        // This is computed once: 320 dp in pixels, rounded. For example, density 2.0 gives 640.
        if (c == 0) {
            c = (TypedValue.applyDimension(1, 320.0f, compat.getResources().getDisplayMetrics()) + 0.5f).toInt()
        }
    }

    constructor() : this(null, null)
}
