/*
 * Bundles an integer kind with two untyped slots, primary and secondary, so that one class can
 * serve several unrelated callback and adapter roles. Each role's methods cast the slots to the
 * types they need. In the codec role, calls go straight to a MediaCodec in primary, and an
 * optional loudness control in secondary registers the codec at construction and unregisters it at
 * release. In the other roles, the slots hold a login request and model, a loader and its ad data,
 * an activity and a holder, auth parameters and an auth activity, a work database, a config with
 * its item list, or two event receivers. Only toString reads kind, so a method called on an
 * instance built for another role fails at its cast.
 */
package androidx.work.impl.model

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.media.LoudnessCodecController
import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.Surface
import accountutil.AccountUtils
import legal.PolicyUrls
import androidx.room.RoomDatabase
import androidx.room.TransactionDatabase
import androidx.room.BoundQuery
import androidx.work.impl.WorkDatabase_Impl
import app.rx2.ClickCallback
import codec.CodecAdapter
import com.cloud.hisavana.sdk.MaterialLoader
import com.cloud.hisavana.sdk.PrefsHolder
import com.cloud.hisavana.sdk.common.constant.TaErrorCode
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO
import com.tornetra.fblibrary.excuter.bidding.TrackEvent
import com.transsion.ad.ps.distribute.DistributeRequests
import com.transsion.athena.taaneh.AthenaLog
import com.transsion.fm.login.phone.PhoneLoginModel
import com.transsion.fm.login.phone.bean.LoginSmsCodeRequest
import com.transsion.ga.anateh
import com.transsion.palmsdk.PalmAuthParam
import com.transsion.xuanniao.account.R
import com.transsion.xuanniao.account.auth.view.PalmAuthActivity2
import com.transsion.xuanniao.account.center.view.UserCenterActivity
import com.transsion.xuanniao.account.help.view.WebViewActivity
import accountstore.AccountStore
import common.CollectionUtil
import config.ConfigItem
import config.GlobalConfig
import events.EventReceiver
import eventsinks.EventSink
import framecallback.FrameRenderedCallback
import language.LanguageUtil
import loginconfig.LoginConfig
import loudness.LoudnessControl
import mapping.RequestMapper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import platform.Checks
import platform.SdkLevel
import tracking.EventTracker
import unzip.UnzipCallback
import java.io.IOException
import java.nio.ByteBuffer
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds two values whose meaning depends on [kind]; each kind backs one of the roles this class implements.
 */
class MultiCallback : UnzipCallback, RequestMapper, Callback, CodecAdapter, ClickCallback {
    /**
     * Set once by the constructors: 0 for a work database, 2 for a transaction database, 11 for a
     * codec, and the caller's value otherwise; after that it is read only by toString.
     */
    val kind: Int
    /**
     * Both slots are mutable and unchecked, so a wrong type shows up as a ClassCastException when
     * a method runs, not when the object is built.
     */
    var primary: Any? = null
    var secondary: Any? = null

    /**
     * Stores the three values exactly as given, with no check that they fit the role kind implies.
     */
    public constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Takes secondary before kind and primary, so callers must not mix up the argument order with
     * the three-argument constructor.
     */
    public constructor(secondary: Any?, kind: Int, primary: Any?, flag: Boolean) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * getDependentWorkIds queries through primary, the database itself, and does not go through
     * the dependency DAO kept in secondary.
     */
    public constructor(database: WorkDatabase_Impl) {
        this.kind = 0
        this.primary = database
        this.secondary = database.dependencyDao()
    }

    public constructor(database: TransactionDatabase) {
        this.kind = 2
        this.primary = database
        // Backed by an IdentityHashMap, so the set compares members by reference: two distinct
        // objects that are equals() to each other are both kept.
        val a = Collections.newSetFromMap(IdentityHashMap<Any, Boolean>())
        this.secondary = a
    }

    public constructor(
        codec: MediaCodec,
        loudnessCodecController: LoudnessControl?
    ) {
        this.kind = 11
        this.primary = codec
        this.secondary = loudnessCodecController

        // Registration happens only on API 35 and later, and only when a control is given. It
        // proceeds when the framework controller is null or accepts the codec. checkState then
        // fails if the control's set already held this codec, so a codec cannot be registered
        // twice until release removes it.
        if (SdkLevel.current >= 35 && loudnessCodecController != null) {
            val controller =
                loudnessCodecController.controller as LoudnessCodecController?
            if (controller == null || controller.addMediaCodec(codec)) {
                val isAdd =
                    (loudnessCodecController.codecs as HashSet<MediaCodec>).add(codec)
                Checks.checkState(isAdd)
            }
        }
    }

    public constructor(kind: Int) {
        this.kind = kind
        // Kind 6 gets a config and an empty thread-safe list, which findById and toJson read; kind
        // 8 leaves both slots null; every other value, 1 and 9 included, starts with two empty
        // Rects.
        when (kind) {
            6 -> {
                this.primary = GlobalConfig()
                this.secondary = CopyOnWriteArrayList<Any>()
            }

            8 -> {
            }
            else -> {
                this.primary = Rect()
                this.secondary = Rect()
            }
        }
    }
    public override fun setVideoScalingMode(mode: Int) {
        (primary as MediaCodec).setVideoScalingMode(mode)
    }

    override fun setParameters(params: Bundle) {
        (primary as MediaCodec).setParameters(params)
    }

    public override fun apply(it: Any?): Any? {
        // The sign-in request's JSON body (SwitchableDelegate kind 18), an OkHttp request body.
        val t = it as okhttp3.RequestBody
        // For authType 0, a missing smsCodeUrl is filled from the default and written back to the
        // shared config, so later calls reuse it. Any other authType sends the same body through
        // DistributeRequests instead; in both cases the call's result is returned unchanged.
        return if ((primary as LoginSmsCodeRequest).authType == 0) {
            val api = (secondary as PhoneLoginModel).getApi()
            if (TextUtils.isEmpty(LoginConfig.smsCodeUrl)) {
                LoginConfig.smsCodeUrl = LoginConfig.defaultSmsCodeUrl.value
            }
            api.checkPhoneAccount(LoginConfig.smsCodeUrl, t)
        } else {
            DistributeRequests.requestSmsCode((secondary as PhoneLoginModel).getApi(), t)
        }
    }

    override fun queueInputBuffer(index: Int, offset: Int, flags: Int, presentationTimeUs: Long) {
        (primary as MediaCodec).queueInputBuffer(index, 0, offset, presentationTimeUs, flags)
    }

    override fun getOutputFormat(): MediaFormat {
        return (primary as MediaCodec).outputFormat
    }

    override fun queueSecureInputBuffer(
        index: Int,
        decoderInputBuffer: androidx.media3.decoder.CryptoInfo,
        presentationTimeUs: Long,
        flags: Int
    ) {
        // The decoder's crypto data is converted to the framework form, and the codec gets a fixed
        // offset of 0.
        val cryptoInfo = decoderInputBuffer.frameworkCryptoInfo
        (primary as MediaCodec).queueSecureInputBuffer(
            index,
            0,
            cryptoInfo,
            presentationTimeUs,
            flags
        )
    }

    override fun getInputBuffer(index: Int): ByteBuffer? {
        return (primary as MediaCodec).getInputBuffer(index)
    }

    override fun setOutputSurface(surface: Surface) {
        (primary as MediaCodec).setOutputSurface(surface)
    }

    public override fun flush() {
        (primary as MediaCodec).flush()
    }

    override fun releaseOutputBuffer(index: Int, releaseTimestampNs: Long) {
        (primary as MediaCodec).releaseOutputBuffer(index, releaseTimestampNs)
    }

    override fun dequeueInputBufferIndex(): Int {
        // A timeout of 0 makes this non-blocking: it returns a free buffer index, or a negative
        // value such as -1 when none is available.
        return (primary as MediaCodec).dequeueInputBuffer(0L)
    }

    override fun dequeueOutputBufferIndex(bufferInfo: MediaCodec.BufferInfo): Int {
        var outputIndex: Int
        // Skip INFO_OUTPUT_BUFFERS_CHANGED (-3) results.
        do {
            outputIndex =
                (primary as MediaCodec).dequeueOutputBuffer(bufferInfo, 0L)
        } while (outputIndex == -3)
        // The result is an index of 0 or more, or a negative status other than -3, such as -1 (try
        // again) or -2 (format changed), which callers must handle.
        return outputIndex
    }

    override fun getOutputBuffer(index: Int): ByteBuffer? {
        return (primary as MediaCodec).getOutputBuffer(index)
    }

    override fun setOnFrameRenderedListener(
        listener: androidx.media3.exoplayer.mediacodec.MediaCodecAdapter.OnFrameRenderedListener,
        handler: Handler
    ) {
        // The platform listener is wrapped in FrameRenderedCallback, together with this adapter
        // and the caller's listener, before the codec is given it.
        val callback = FrameRenderedCallback(this, listener, 3)
        (primary as MediaCodec).setOnFrameRenderedListener(callback, handler)
    }

    override fun detachOutputSurface() {
        (primary as MediaCodec).detachOutputSurface()
    }

    override fun onUnzipResult(success: Boolean) {
        val loader = primary as MaterialLoader
        if (success) {
            // The ad data is stored on the loader before notifyLoaded, so listeners see it; a
            // failed unzip instead reports the decompress error code.
            loader.adsDto = secondary as AdsDTO
            loader.notifyLoaded()
        } else {
            val code = TaErrorCode.ERROR_ZIP_MATERIAL_DECOMPRESS_FAILED
            loader.notifyFailed(code)
        }
    }

    /**
     * Passing false returns the buffer to the codec without rendering it.
     */
    override fun discardOutputBuffer(index: Int) {
        (primary as MediaCodec).releaseOutputBuffer(index, false)
    }

    public override fun release() {
        val loudnessCodecController = secondary as LoudnessControl?
        val codec = primary as MediaCodec
        try {
            val sdkInt = SdkLevel.current
            // stop runs only on API 30 to 32. The finally block means the loudness control is
            // unregistered and the codec released even if stop throws; that exception still
            // propagates afterwards.
            if (sdkInt >= 30 && sdkInt < 33) {
                codec.stop()
            }
        } finally {
            if (SdkLevel.current >= 35 && loudnessCodecController != null) {
                loudnessCodecController.removeCodec(codec)
            }
            codec.release()
        }
    }

    public override fun onClick() {
        val palmPlatformImp = primary as UserCenterActivity
        // Logs an event carrying the stored agreement version, which falls back to the resource
        // value when the preference is absent. It then opens the agreement URL for the activity's
        // language. If no URL exists, it passes "usage" to the holder's a method instead.
        val instance = EventTracker.get(palmPlatformImp)
        val host = secondary as com.google.common.reflect.MultiPurposeHolder
        val impl = PrefsHolder.get(host.c as UserCenterActivity)
        val defaultAgreementVersion = (impl.context as Context).getString(R.string.xn_user_agreement_version)
        val currentAgreementVersion = (impl.prefs as SharedPreferences).getString("user_agreement_version", defaultAgreementVersion)
        val bundle = Bundle()
        bundle.putString("uav", currentAgreementVersion)
        instance.logEvent(bundle, "sdk_upgrade_cl")
        val agreementContent = PolicyUrls.userAgreementUrl(LanguageUtil.getLanguage(palmPlatformImp))
        if (TextUtils.isEmpty(agreementContent)) {
            host.a("usage")
        } else {
            WebViewActivity.openUrl(
                palmPlatformImp,
                R.string.xn_user_agreement,
                AccountUtils.buildUrl(agreementContent)
            )
        }
    }

    public override fun onFailure(call: Call, e: IOException) {
        Log.getStackTraceString(e)
        val message = e.message
        val activity = secondary as PalmAuthActivity2
        // Any network failure is reported to the activity as 40104 with the exception's message,
        // and then tracked as a failed auth result.
        activity.onRefreshError(40104, message)
        val bundle = Bundle()
        bundle.putString("appid", (primary as PalmAuthParam).getAppid())
        bundle.putString("version", "2.0.0.27_202308161529")
        bundle.putString("ti_s_result", "failure")
        val event = TrackEvent("sdk_auth_result", 7710)
        event.setParams(bundle)
        event.send()
    }

    /**
     * Checks run in a fixed order: error codes, then state, then the presence of code, then either
     * a code exchange or delivery of the result. Each failing step returns early, so only a
     * response that passes all of them finishes the activity.
     */
    public override fun onResponse(call: Call, response: Response) {
        val params = primary as PalmAuthParam
        val activity = secondary as PalmAuthActivity2
        try {
            // A null body throws here; the outer catch turns that, and any JSON parse error, into
            // error 40104.
            val resp = response.body!!.string()
            val jsonObject = JSONObject(resp)

            var finishErrorCode = jsonObject.optInt("errorCode", 0)

            // errorCode takes precedence: {"errorCode":5} reports 5 with error_description. optInt
            // gives 0 for a code that is missing or not numeric, so a success response whose code
            // is a non-numeric string passes this check.
            if (finishErrorCode > 0 || jsonObject.optInt("code") > 0) {
                if (finishErrorCode > 0) {
                    activity.onRefreshError(finishErrorCode, jsonObject.optString("error_description"))
                } else {
                    finishErrorCode = jsonObject.optInt("code")
                    val finishErrorDesc = jsonObject.optString("message")
                    // Code 40055 triggers one new authorization attempt before the error is reported.
                    if (finishErrorCode == 40055 && !activity.reauthRequested) {
                        activity.reauthRequested = true
                        activity.presenter?.refreshToken(activity)
                    } else {
                        activity.onRefreshError(finishErrorCode, finishErrorDesc)
                    }
                }
                val failureParams = Bundle()
                failureParams.putString("appid", (primary as PalmAuthParam).getAppid())
                failureParams.putString("version", "2.0.0.27_202308161529")
                failureParams.putString("ti_s_result", "failure")
                // The failure event carries the final code, also when a 40055 retry was started
                // rather than reported.
                failureParams.putInt("errcode", finishErrorCode)
                val event = TrackEvent("sdk_auth_result", 7710)
                event.setParams(failureParams)
                event.send()
                return
            }
            // getString throws if state is missing, and that ends up as 40104 in the outer catch;
            // a state that differs from the request's is reported directly.
            if (!TextUtils.equals(
                    jsonObject.getString("state"),
                    params.getState()
                )
            ) {
                activity.onRefreshError(40104, "state data error")
                return
            }
            if (!jsonObject.has("code")) {
                // Without a code, the method returns with no error, no result and no finish, so
                // the activity stays open.
                return
            }
            if (params.isTokenRequestToCallback()) {
                // When the parameters ask for a token request, the code is exchanged instead of
                // being delivered, and no success event is sent here.
                PalmAuthActivity2.exchangeCode(activity, jsonObject.getString("code"))
                return
            }
            val finishParams = Bundle()
            try {
                // Any failure while building user or token info is only logged, so the result is
                // still delivered, possibly with some fields missing.
                val userInfo = AccountStore.instance.getAccount(activity)
                if (userInfo != null) {
                    finishParams.putString(
                        "user_info",
                        JSONObject().put("nickName", userInfo.nickname)
                            .put("userName", userInfo.username)
                            .put("avatarUrl", userInfo.avatarUrl)
                            .toString()
                    )
                    // The linked id is the hash code of the account id as a string, not the id
                    // itself.
                    finishParams.putString("linked_id",
                        userInfo.xuanniaoId.hashCode().toString()
                    )
                    finishParams.putString("linked_pkg", activity.packageName)
                    finishParams.putString("linked_bd", AccountUtils.getBrand())
                }
                finishParams.putString("token_info",
                    JSONObject().put("auth_code", jsonObject.getString("code"))
                            .put("open_id", jsonObject.optString("open_id")).toString())
            } catch (e: Exception) {
                Log.getStackTraceString(e)
            }
            val successParams = Bundle()
            successParams.putString("appid", (primary as PalmAuthParam).getAppid())
            successParams.putString("version", "2.0.0.27_202308161529")
            successParams.putString("ti_s_result", "success")
            val event = TrackEvent("sdk_auth_result", 7710)
            event.setParams(successParams)
            event.send()
            // When authRequest is null, nothing is delivered, but the success event is still sent
            // and the activity still finishes.
            activity.authRequest?.deliverResult(finishParams)
            activity.finish()
        } catch (e: Exception) {
            Log.getStackTraceString(e)
            activity.onRefreshError(40104, e.message)
        }
    }

    override fun toString(): String {
        return when (kind) {
            // Kind 1 prints secondary as endReason and primary as endState; kind 9 prints both
            // slots comma-separated; other kinds use the default identity string.
            1 -> {
                "AnimationResult(endReason=$secondary, endState=$primary)"
            }
            9 -> {
                "$primary, $secondary"
            }
            else -> super.toString()
        }
    }

    /**
     * Linear scan returning the first item whose id matches, so with duplicate ids the earliest
     * wins; an empty or missing list gives null.
     */
    public fun findById(id: Int): ConfigItem? {
        val items = secondary as CopyOnWriteArrayList<ConfigItem>
        if (CollectionUtil.isNotEmpty(items)) {
            for (location in items) {
                if (location.id == id) {
                    return location
                }
            }
        }
        return null
    }

    public fun toJson(): String {
        // Any failure while serializing the config is logged twice and yields an empty string
        // instead of an exception.
        return try {
            val jsonObject = JSONObject()
            jsonObject.put("global_config", (primary as GlobalConfig).toJson())
            jsonObject.toString()
        } catch (e: Exception) {
            AthenaLog.error(Log.getStackTraceString(e))
            anateh.logError(
                "toJSON",
                e
            )
            ""
        }
    }

    /**
     * Returns the ids of work specs that list the given id as a prerequisite, in cursor order, or
     * an empty list when none do.
     */
    public fun getDependentWorkIds(id: String): ArrayList<String> {
        val statement =
            BoundQuery.a(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?")
        statement.w(1, id)
        val database: RoomDatabase = primary as WorkDatabase_Impl
        // Throws if called inside a suspending transaction, because this query blocks the calling
        // thread.
        database.assertNotSuspendingTransaction()
        val cursor = androidx.room.util.query(database, statement, false)
        val list: ArrayList<String>
        try {
            list = ArrayList<String>(cursor.count)
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0))
            }
        } finally {
            cursor.close()
            statement.release()
        }
        return list
    }

    public fun onAnalyticsEvent(
        id: Int,
        extras: Bundle
    ) {
        val message = "Analytics listener received message. ID: " + id + ", Extras: " + extras
        // Building the message costs work on every call, but it is printed only when verbose
        // logging is enabled for that tag.
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", message, null)
        }
        val name = extras.getString("name")
        // Events without a name are dropped. A missing params bundle becomes an empty one, so
        // routing still works.
        if (name != null) {
            var params = extras.getBundle("params")
            if (params == null) {
                params = Bundle()
            }
            // An event whose "_o" param is "clx" goes to primary; any other origin goes to
            // secondary; if the chosen slot is null, the event is dropped.
            val receiver: EventReceiver? = if ("clx" == params.getString("_o")) {
                primary as EventReceiver?
            } else {
                secondary as EventSink?
            }
            receiver?.onEvent(name, params)
        }
    }
}
