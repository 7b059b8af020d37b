/*
 * Implements four unrelated interfaces on one class: a favorite toggle for the listen-now dialog,
 * a timestamp search over a peeked byte window, an OkHttp callback for an authorization request,
 * and a passthrough SQLite driver. The untyped fields b and a are cast inside each method to
 * whatever that role needs, so an instance only works for the role its constructor arguments were
 * built for; calling another role's method fails with ClassCastException. The companion helpers
 * prepare incoming Bundles by setting this class's loader and forcing them to unparcel.
 */
package android.support.v4.media.session

import accountstore.AccountStore
import app.account2.AccountEncoder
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
import androidx.core.view.ViewCompat
import androidx.media.MediaBrowserServiceCompat
import androidx.media.session.MediaButtonReceiver
import androidx.room.RoomDatabase
import bytes.ByteArrays
import callbacks.FavoriteResultCallback
import com.cloud.tornetra.sdk.TornetraUtils
import com.transsion.base.deps.favorite.FavoriteResourceType
import com.transsion.base.player.action.favorite.FavoriteActionListener
import com.transsion.base.player.action.favorite.DefaultFavoriteActionDelegate
import com.transsion.fm.home.listennow.ListenNowDialogFragment
import com.transsion.fm.home.listennow.core.ListenNowCallback
import com.transsion.fm.home.listennow.core.PlaybackCoordinator
import com.transsion.palmsdk.PalmAuthParam
import com.transsion.xuanniao.account.R
import com.transsion.xuanniao.account.auth.view.PalmAuthActivity
import com.transsion.xuanniao.account.auth.view.PalmAuthActivity2
import device.DeviceBrand
import mpeg.PackHeaderReader
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import app.player.ui.PlayerUiState
import seeker.SearchResult
import seeker.SeekInput
import seeker.TimestampSearcher
import androidx.sqlite.SQLiteDriver as ConnectionDriver
import androidx.sqlite.SQLiteConnection as DriverConnection
import java.io.IOException
import java.lang.ref.WeakReference
import java.nio.channels.FileChannel
import java.util.concurrent.ConcurrentHashMap

/**
 * b and a have no fixed type; each method casts them, e.g. b is a PlaybackCoordinator for
 * favorites but a PalmAuthActivity for the HTTP callback.
 */
class MultiRoleCallback(@JvmField var b: Any?, @JvmField var a: Any?) : ConnectionDriver, FavoriteActionListener, Callback, TimestampSearcher {

    override fun handleFavorite(
        state: PlayerUiState,
        resourceType: FavoriteResourceType,
        onResult: FavoriteResultCallback?,
    ) {
        // The dialog's scheduled task is cancelled before anything else, so it cannot fire while
        // the favorite request is pending.
        val coordinator = b as PlaybackCoordinator
        (coordinator.dialogRef.fragment as ListenNowDialogFragment).cancelScheduledTask()
        val isFavorite = state.isFavorite
        // next is the state being requested, so an item that is currently a favorite reports
        // "unfavorite" and passes false on.
        val next = !isFavorite
        val host = coordinator.dialogRef
        val action = if (!isFavorite) "favorite" else "unfavorite"
        (host.fragment as ListenNowDialogFragment).reportPlayEvent(action)
        // ListenNowCallback carries the coordinator, the old state, the requested value and the
        // caller's onResult, so the delegate's result reaches the dialog before the original
        // callback.
        val callback = ListenNowCallback(coordinator, state, next, onResult)
        (a as DefaultFavoriteActionDelegate).handleFavorite(state, resourceType, callback)
    }

    override fun findSyncPosition(
        input: SeekInput,
        targetTimestampUs: Long,
    ): SearchResult {
        val startPosition = input.position
        // Caps the peeked window at 20000 bytes or what remains of the input, whichever is
        // smaller; position 5000 with length 12000 gives 7000.
        val limit = Math.min(20000L, (input.length - startPosition)).toInt()
        val buffer = b as com.google.android.exoplayer2.util.ByteReader
        buffer.y(limit)
        input.peekFully(buffer.c, 0, limit, false)
        // -9223372036854775807L is the marker for "no SCR seen yet", and readScrValue returns the
        // same value when it has none.
        var lastScrValueUs = -9223372036854775807L
        var lastScrOffset = -1
        var lastReadOffset = -1
        while (buffer.a() >= 4) {
            val startCode = ByteArrays.peekInt(buffer.a, buffer.c)
            // Anything other than 442 at the peeked position is passed with C(1) and the scan
            // tries again.
            if (startCode != 442) {
                buffer.C(1)
                continue
            }
            buffer.C(4)
            val scrValueUs = PackHeaderReader.readScrValue(buffer)
            if (scrValueUs != -9223372036854775807L) {
                val tsUs = (a as com.google.android.exoplayer2.util.TimestampAdjuster).adjustTsTimestamp(scrValueUs)
                // The first SCR past the target returns -1 with that timestamp if nothing earlier
                // was seen; otherwise it returns 0 at the offset of the last SCR that was not past
                // the target.
                if (tsUs > targetTimestampUs) {
                    return if (lastScrValueUs == -9223372036854775807L) SearchResult(
                        -1,
                        tsUs,
                        startPosition
                    ) else SearchResult(0, -9223372036854775807L, startPosition + lastScrOffset)
                }
                // A timestamp within 100000 below the target counts as close enough; with a target
                // of 1000000, tsUs 950000 returns here at the current offset.
                if (100000L + tsUs > targetTimestampUs) {
                    return SearchResult(0, -9223372036854775807L, startPosition + buffer.a)
                }
                // Offset and value are saved only after both checks pass, so they always describe
                // an SCR at or before the target.
                lastScrOffset = buffer.a
                lastScrValueUs = tsUs
            }
            // packLimit is captured before skipping; every guard below that finds too few bytes
            // falls back to it instead of reading past the window.
            val packLimit = buffer.b
            // Skips the rest of the pack: header stuffing, optional system header and PES packets
            run skipPack@{
                if (buffer.a() < 10) {
                    buffer.B(packLimit)
                    return@skipPack
                }
                buffer.C(9)
                // Masking with 7 keeps the stuffing length between 0 and 7.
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
                    // Skipping stops at a 442 or 441 code, or at any value whose bits above the
                    // low 8 are not exactly 1; 480 ushr 8 is 1 so it continues, 512 ushr 8 is 2 so
                    // it stops.
                    if (codeToCheck == 442 || codeToCheck == 441 || codeToCheck.ushr(8) != 1) {
                        break
                    }
                    buffer.C(4)
                    if (buffer.a() < 2) {
                        buffer.B(packLimit)
                        break
                    }
                    val pesLength = buffer.w()
                    // The jump is clamped with Math.min to buffer.b, so a length that runs past
                    // the window cannot overshoot.
                    buffer.B(Math.min(buffer.b, buffer.a + pesLength))
                }
            }
            lastReadOffset = buffer.a
        }
        // When the window runs out with no return, the last SCR seen comes back as -2 at the
        // position reached by the scan; with no SCR at all the result is NO_MATCH.
        return if (lastScrValueUs != -9223372036854775807L) SearchResult(
            -2,
            lastScrValueUs,
            startPosition + lastReadOffset
        ) else SearchResult.NO_MATCH
    }

    /**
     * Any transport failure is reported to the activity as error 40104 and tracked as a failed
     * scope result.
     */
    override fun onFailure(call: Call, e: IOException) {
        Log.getStackTraceString(e)
        val msg = e.message
        val activity = b as PalmAuthActivity
        activity.onRefreshError(40104, msg)

        val bundle = Bundle()
        bundle.putString("appid", activity.authRequest.authParam.appid)
        bundle.putString("version", "2.0.0.27_202308161529")
        bundle.putString("ti_s_result", "failure")
        bundle.putInt("errcode", 40104)
        TornetraUtils.trackEvent(
            "sdk_auth_scope_result",
            7710,
            bundle
        )
    }

    /**
     * a holds the request's PalmAuthParam and b the activity, so the returned state can be checked
     * against the one sent.
     */
    override fun onResponse(call: Call, response: Response) {
        val authParam = a as PalmAuthParam
        val activity = b as PalmAuthActivity
        val bundle = Bundle()

        try {
            // A null body fails the !! and, like any parse error, lands in the outer catch as
            // 40104.
            val responseBody = response.body!!.string()
            val json = JSONObject(responseBody)
            var errorCode = json.optInt("errorCode", 0)

            if (errorCode > 0 || json.optInt("code") > 0) {
                if (errorCode > 0) {
                    activity.onRefreshError(errorCode, json.optString("error_description"))
                } else {
                    errorCode = json.optInt("code")
                    // isAuthInProgress allows one token refresh per 40055; a second 40055 while it
                    // is set is reported as an error.
                    if (errorCode == 40055 && !activity.isAuthInProgress) {
                        activity.isAuthInProgress = true
                        activity.presenter.refreshToken(activity)
                    } else {
                        activity.onRefreshError(errorCode, json.optString("message"))
                    }
                }
                // The failure event is tracked even when a refresh was started instead of an error
                // being shown.
                sendAuthorizationError(activity, errorCode)
                return
            }

            // A state that differs from the one sent is rejected before the code or scopes are
            // used.
            if (!TextUtils.equals(json.getString("state"), authParam.getState())) {
                activity.onRefreshError(40104, "state data error")
                return
            }

            if (json.has("code")) {
                if (authParam.isTokenRequestToCallback) {
                    PalmAuthActivity.exchangeCode(activity, json.getString("code"))
                    return
                } else {
                    val finalRes = AccountStore.instance.getAccount(activity)
                    // Failures while filling user or token info are only logged, so the result is
                    // still delivered with whatever was already put.
                    try {
                        if (finalRes != null) {
                            bundle.putString(
                                "user_info", JSONObject()
                                    .put("nickName", finalRes.nickname)
                                    .put("userName", finalRes.username)
                                    .put("avatarUrl", finalRes.avatarUrl)
                                    .toString()
                            )
                            // Only the hash of xuanniaoId is sent, never the value itself.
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
                        Log.getStackTraceString(e)
                    }
                    try {
                        val successBundle = Bundle()
                        successBundle.putString(
                            "appid",
                            activity.authRequest.authParam.appid
                        )
                        successBundle.putString("version", "2.0.0.27_202308161529")
                        successBundle.putString("ti_s_result", "success")
                        TornetraUtils.trackEvent("sdk_auth_result", 7710, successBundle)
                        activity.authRequest.deliverResult(bundle)
                        activity.finish()
                    } catch (e: Exception) {
                        Log.getStackTraceString(e)
                        activity.onRefreshError(40104, e.message)
                    }
                    return
                }
            }

            // A response with neither a code nor scopes ends with no result and no error.
            if (json.has("scopes")) {
                val successBundle = Bundle()
                successBundle.putString("appid", activity.authRequest.authParam.appid)
                successBundle.putString("version", "2.0.0.27_202308161529")
                successBundle.putString("ti_s_result", "success")
                TornetraUtils.trackEvent("sdk_auth_scope_result", 7710, successBundle)

                val intent = Intent(activity, PalmAuthActivity2::class.java)
                // The whole JSON response is passed on so the next activity can read the scopes
                // from it.
                intent.putExtra("scopes", json.toString())
                intent.putExtra("auth_request", activity.authRequest.authRequestId)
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
        bundle.putString("appid", activity.authRequest.authParam.appid)
        bundle.putString("version", "2.0.0.27_202308161529")
        bundle.putString("ti_s_result", "failure")
        bundle.putInt("errcode", errorCode)
        TornetraUtils.trackEvent("sdk_auth_scope_result", 7710, bundle)
    }

    /**
     * Opens through the driver held in a. Room's own connection manager, which resolved the path,
     * took the file lock and configured each connection, is internal to Room (real Room wraps
     * its drivers itself), so this wrapper only hands the open on.
     */
    override fun open(fileName: String): DriverConnection {
        // a must be a ConnectionDriver, otherwise the cast throws.
        val handler = a as ConnectionDriver
        return handler.open(fileName)
    }

    companion object {
        @JvmField
        var c = 0

        @JvmStatic
        fun k(bundle: Bundle?) {
            bundle?.setClassLoader(MultiRoleCallback::class.java.classLoader)
        }

        @JvmStatic
        fun o(bundle: Bundle?): Bundle? {
            if (bundle == null) return null
            k(bundle)
            return try {
                // isEmpty() forces the Bundle to unparcel now, with the class loader set above, so
                // a bad parcel surfaces here instead of at a later read.
                bundle.isEmpty()
                bundle
            } catch (e: BadParcelableException) {
                Log.e("MediaSessionCompat", "Could not unparcel the data.")
                null
            }
        }
    }

    /**
     * The first argument becomes a and the second becomes b; the boolean is ignored.
     */
    constructor(any: Any?, obj2: Any?, any2: Boolean) : this(obj2, any)

    constructor() : this(null, null)
}
