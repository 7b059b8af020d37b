/*
 * Bundles several unrelated helpers behind two untyped slots, primary and secondary, plus an
 * integer tag; which constructor or factory built the object decides what those slots hold. Each
 * method casts the slots to the types it expects, so it only works on an instance built for that
 * role. The tag-0 singleton holds an application context and lazily opens a private preferences
 * file for encrypted and plain strings. Other roles cover a cross-process file lock, a two-level
 * serializer cache, ad view touch and error callbacks, Remote Config rollout parsing, a map
 * snapshot and a Messenger sender.
 */
package account

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import com.cloud.hisavana.sdk.AdBase
import com.cloud.hisavana.sdk.AdInfo
import com.cloud.hisavana.sdk.AdViewCallback
import com.cloud.hisavana.sdk.AdmViewController
import com.cloud.hisavana.sdk.RsaCrypter
import com.cloud.hisavana.sdk.common.athena.AthenaReporter2
import com.cloud.hisavana.sdk.common.constant.TaErrorCode
import com.cloud.hisavana.sdk.common.widget.TadmWebView
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
import com.transsion.sdk.oneid.OneIdUtils
import functions.BinaryFunction
import keystore.KeyStoreHelper
import keystore.KeyStoreProvider
import mapping.ClassMappings
import reflect.TypeClass
import rollouts.ActiveRollouts
import rollouts.RolloutEntryBuilder
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.internal.TypeArgsCacheEntry
import kotlinx.serialization.internal.TypeArgsSerializerCache
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

// Shared holder whose role is selected by [tag].
class TaggedHolder : AdViewCallback, TypeArgsSerializerCache {

    @JvmField
    var secondary: Any? = null
    @JvmField
    var primary: Any? = null
    @JvmField
    val tag: Int

    /** Tag 5 (a route parameter): the parameter's key, which the router's resolvers look up. */
    @JvmField
    var value: Any? = null

    /** Tag 5 (a route parameter): the parameter's type name, which the service resolver loads. */
    @JvmField
    var handle: Any? = null

    /**
     * Leaves both slots null; only the getInstance path fills primary, with a context.
     */
    constructor(tag: Int) {
        this.tag = tag
    }

    /**
     * The value and handle parameters go to primary and secondary, not to the value and handle
     * fields of the same names.
     */
    constructor(tag: Int, value: Any?, handle: Any?) {
        this.tag = tag
        this.primary = value
        this.secondary = handle
    }

    /**
     * Fills only primary; secondary stays null until a method sets it.
     */
    constructor(value: Any?, tag: Int) {
        this.tag = tag
        this.primary = value
    }

    /**
     * Stores in the opposite order to the three-argument constructor: value goes to secondary and
     * handle to primary. acquireFileLock relies on this, passing the channel first and the lock
     * second.
     */
    constructor(value: Any?, tag: Int, handle: Any?, flag: Boolean) {
        this.tag = tag
        this.secondary = value
        this.primary = handle
    }

    /**
     * Tag 4 starts with an empty HashMap in secondary; primary stays null until getUnmodifiableMap
     * takes a snapshot.
     */
    constructor() {
        this.tag = 4
        this.secondary = HashMap<Any, Any>()
    }

    /**
     * Tag 8 is the cache used by b: secondary holds the compute function, and primary holds the
     * outer class-keyed map.
     */
    constructor(compute: BinaryFunction<*, *, *>) {
        this.tag = 8
        this.secondary = compute
        this.primary = ConcurrentHashMap<Any, Any>()
    }

    companion object {
        /**
         * Set only by getInstance; callers of the preference and onEvent tag-0 paths share this
         * one object.
         */
        @JvmField
        var instance: TaggedHolder? = null

        /**
         * Synchronized, so concurrent first calls create one holder. It stores the application
         * context so the singleton keeps no activity or service context alive.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): TaggedHolder {
            if (instance == null) {
                val holder = TaggedHolder(0)
                holder.primary = context.applicationContext
                instance = holder
            }
            return instance!!
        }

        /**
         * Opens or creates generatefid.lock in the app's files directory and blocks in lock()
         * until it holds an exclusive lock, which other processes also respect. On success it
         * returns a tag-7 holder for releaseLock; on failure it logs, frees what it got and
         * returns null.
         */
        @JvmStatic
        fun acquireFileLock(context: Context): TaggedHolder? {
            var channel: FileChannel? = null
            var lock: FileLock? = null
            try {
                val lockFile = File(context.filesDir, "generatefid.lock")
                val raf = RandomAccessFile(lockFile, "rw")
                channel = raf.channel
                lock = channel!!.lock()
                return TaggedHolder(channel, 7, lock, false)
            } catch (e: IOException) {
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
            } catch (e: Error) {
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
            } catch (e: OverlappingFileLockException) {
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
            }


            // Cleanup is reached only on failure. A lock or channel acquired before the error is
            // released and closed here so the file is not left locked.
            try {
                lock?.release()
            } catch (e: IOException) {

            }
            try {
                channel?.close()
            } catch (e: IOException) {

            }
            return null
        }
    }

    /**
     * Looks up a result in two levels: by the Java class mapped from key, then by the arguments
     * list. On a miss it computes a serializer with the stored function. Failures are wrapped by
     * runCatching and cached too, so a key that failed keeps returning that failure.
     */
    override fun b(key: TypeClass, arguments: ArrayList<*>): Result<Any?> {
        var innerKX: TypeArgsCacheEntry

        @Suppress("UNCHECKED_CAST")
        val classKeyedMap = primary as ConcurrentHashMap<Any, TypeArgsCacheEntry>

        val cacheKey = ClassMappings.toJavaClass(key)

        val existingInnerMap = classKeyedMap[cacheKey]
        if (existingInnerMap == null) {
            val newInnerKX = TypeArgsCacheEntry()
            // putIfAbsent makes racing threads share whichever entry was inserted first, so no
            // inner map is lost.
            val winnerInnerMap = classKeyedMap.putIfAbsent(cacheKey, newInnerKX)
            innerKX = winnerInnerMap ?: newInnerKX
        } else {
            innerKX = existingInnerMap
        }

        @Suppress("UNCHECKED_CAST")
        val argumentKeyedMap = innerKX.a as ConcurrentHashMap<Any, Result<Any?>>

        val existingResult = argumentKeyedMap[arguments]

        val result: Result<Any?>
        if (existingResult == null) {
            val computed: Result<Any?> = runCatching {
                @Suppress("UNCHECKED_CAST")
                val compute = secondary as BinaryFunction<Any?, Any?, Any?>
                compute.invoke(key, arguments) as kotlinx.serialization.KSerializer<*>?
            }
            val newResult = computed

            // Under a race the function may run more than once, but every caller gets the first
            // stored Result.
            val raceWinner = argumentKeyedMap.putIfAbsent(arguments, newResult)

            result = raceWinner ?: newResult
        } else {
            result = existingResult
        }

        return result
    }


    /**
     * Needs the context in primary; it throws if that is missing or preferences cannot be opened.
     * It encrypts with RsaCrypter only after ensureKeyPair reports success, then stores the result
     * as single-line Base64 text. All errors are logged and rethrown.
     */
    fun putEncryptedString(key: String?, value: String?) {
        val context = primary as Context? ?: throw Exception("context is null")
        if ((secondary as SharedPreferences?) == null) {
            secondary = openPreferences(context)
        }
        val sp = secondary
        if (sp == null) throw Exception("sp is null")

        try {
            synchronized(KeyStoreProvider::class.java) {}
            val keyStoreResult = KeyStoreHelper.instance.ensureKeyPair()
            if (!keyStoreResult) throw Exception("keystore encrypt error")
            val encrypted = RsaCrypter().encrypt(value)
            val encoded = Base64.encode(encrypted, Base64.NO_WRAP)
            val encryptedStr = String(encoded)
            if (TextUtils.isEmpty(encryptedStr)) throw Exception("rsaCrypter encrypt error")
            val editor = (secondary as SharedPreferences).edit()
            editor.putString(key, encryptedStr).apply()
        } catch (e: Exception) {
            OneIdUtils.logger.error(Log.getStackTraceString(e))
            throw e
        }
    }

    /**
     * The reverse of putEncryptedString: read, Base64-decode, RSA-decrypt. Keystore or decryption
     * errors are logged and rethrown, while an absent value yields an empty string.
     */
    fun getDecryptedString(key: String?): String {
        val context = primary as Context? ?: throw Exception("context is null")
        if ((secondary as SharedPreferences?) == null) {
            secondary = openPreferences(context)
        }
        val sp = secondary
        if (sp == null) throw Exception("sp is null")

        try {
            synchronized(KeyStoreProvider::class.java) {}
            val keyStoreResult = KeyStoreHelper.instance.ensureKeyPair()
            if (!keyStoreResult) throw Exception("keystore decrypt error")
            val encryptedStr = (secondary as SharedPreferences).getString(key, "")
            // A missing or empty entry returns "" without decrypting. So does any value containing
            // an underscore, which standard Base64 never produces, so putEncryptedString did not
            // write it.
            if (TextUtils.isEmpty(encryptedStr) || encryptedStr!!.contains("_")) return ""
            val decoded = Base64.decode(encryptedStr, Base64.NO_WRAP)
            val decrypted = RsaCrypter().decrypt(decoded)
            val decryptedStr = String(decrypted)
            if (TextUtils.isEmpty(decryptedStr)) throw Exception("rsaCrypter decrypt error")
            return decryptedStr
        } catch (e: Exception) {
            OneIdUtils.logger.error(Log.getStackTraceString(e))
            throw e
        }
    }

    /**
     * Writes text unencrypted to the same preferences file as the encrypted entries. It quietly
     * does nothing without a context or preferences, and errors are only logged.
     */
    fun putPlainString(key: String?, value: String?) {
        val context = primary as Context? ?: return
        if ((secondary as SharedPreferences?) == null) {
            secondary = openPreferences(context)
        }
        val sp = secondary as SharedPreferences? ?: return
        try {
            sp.edit().putString(key, value).apply()
        } catch (e: Exception) {
            OneIdUtils.logger.error(Log.getStackTraceString(e))
        }
    }

    /**
     * Returns "" when the context or preferences are missing, the key is absent, or reading fails,
     * so callers cannot tell these cases apart.
     */
    fun getPlainString(key: String?): String? {
        val context = primary as Context? ?: return ""
        if ((secondary as SharedPreferences?) == null) {
            secondary = openPreferences(context)
        }
        val sp = secondary as SharedPreferences? ?: return ""
        return try {
            sp.getString(key, "")
        } catch (e: Exception) {
            OneIdUtils.logger.error(Log.getStackTraceString(e))
            ""
        }
    }

    /**
     * The file name is the OneIdUtils prefix plus "_tcrypto", opened in private mode 0. The result
     * is also cached in secondary. Any exception, including a null context, yields null.
     */
    fun openPreferences(context: Context?): SharedPreferences? {
        return try {
            val name = OneIdUtils.getPrefsPrefix(context) + "_tcrypto"
            val preferences = context!!.getSharedPreferences(name, 0)
            secondary = preferences
            preferences
        } catch (e: Exception) {
            null
        }
    }

    override fun onDismiss() {
    }

    /**
     * Copies the four floats into the controller's left, top, right and bottom in that order. It
     * then returns whatever applyBounds computes for the web view in secondary.
     */
    override fun onTouch(left: Float, top: Float, scaledTouchSlop: Float, requestedHorizontalScrollPolicy: Float, flag: Boolean): Int {
        val controller = this.primary as AdmViewController
        controller.left = left
        controller.top = top
        controller.right = scaledTouchSlop
        controller.bottom = requestedHorizontalScrollPolicy
        return controller.applyBounds(this.secondary as TadmWebView)
    }

    /**
     * For tag 0, records statusCode as an int under the url key in the preferences file. For any
     * other tag, it treats primary as an ad view controller and reports a material load error.
     */
    override fun onEvent(url: String?, statusCode: Int) {
        when (this.tag) {
            0 -> {
                val context = primary as Context? ?: return
                if ((secondary as SharedPreferences?) == null) {
                    secondary = openPreferences(context)
                }
                val sp = secondary as SharedPreferences? ?: return
                try {
                    sp.edit().putInt(url, statusCode).apply()
                } catch (e: Exception) {
                    OneIdUtils.logger.error(Log.getStackTraceString(e))
                }
            }
            else -> {
                val controller = primary as AdmViewController
                val errorListener: AdBase? = controller.adInfo
                // Nothing is reported when the controller has no ad info. A status of 404 is sent
                // as the string "404" under s_err_code.
                if (errorListener != null) {
                    errorListener.onLoadError()
                    val err = Bundle()
                    err.putString("s_err_code", "" + statusCode)
                    err.putString("error_url", url)
                    val errorCode = TaErrorCode.ERROR_SHOW_ADM_LOAD_MATERIAL_ERROR
                    val adInfo: AdInfo = controller.adInfo
                    // Tracking is skipped when the ad info has no listener, and any Throwable from
                    // it is swallowed so the error callback cannot fail.
                    try {
                        val error = adInfo.listener
                        if (error != null) {
                            AthenaReporter2.trackLoadError(errorCode.errorCode, error.getSlotId(), error.getRequestId(), AthenaReporter2.getAdSource(adInfo), err)
                        }
                    } catch (e: Throwable) {
                        // ignore
                    }
                }
            }
        }
    }

    /**
     * Turns each rolled-out entry in the stored JSON array into an ActiveRollouts assignment
     * tagged with the stored version number. A JSONException in any entry aborts the whole parse
     * with a client exception.
     */
    fun parseRolloutsState(container: com.google.firebase.remoteconfig.internal.StoredConfigs): ActiveRollouts {
        val rolledOutKeysJSONArray: JSONArray = container.g
        val rolloutsVersionNumber: Long = container.f
        val rolloutsStateBuilder = HashSet<Any?>()
        for (i in 0 until rolledOutKeysJSONArray.length()) {
            try {
                val rolloutExperimentJson: JSONObject = rolledOutKeysJSONArray.getJSONObject(i)
                val rolloutId = rolloutExperimentJson.getString("rolloutId")
                val affectedParameterKeys = rolloutExperimentJson.getJSONArray("affectedParameterKeys")
                if (affectedParameterKeys.length() > 1) {
                    val warningTemplate = "Rollout has multiple affected parameter keys." +
                            "Only the first key will be included in RolloutsState. " +
                            "rolloutId: %s, affectedParameterKeys: %s"
                    val warning = String.format(warningTemplate, rolloutId, affectedParameterKeys)
                    Log.w("FirebaseRemoteConfig", warning)
                }
                // Only the first affected key is used. An empty key array gives the key "".
                val affectedParameterKey = affectedParameterKeys.optString(0, "")
                // getString throws when the key is absent, which falls through to the store in
                // primary, then to "". For example, key x missing from secondary but "5" in
                // primary gives parameter value "5".
                val activeKeyValue: String = try {
                    val segment = (secondary as com.google.firebase.remoteconfig.internal.ConfigPrefsStore).c()
                    segment?.b?.getString(affectedParameterKey)
                } catch (ignored: JSONException) {
                    null
                } ?: try {
                    val defaultValueSegment = (primary as com.google.firebase.remoteconfig.internal.ConfigPrefsStore).c()
                    defaultValueSegment?.b?.getString(affectedParameterKey) ?: ""
                } catch (e: JSONException) {
                    ""
                }
                val rolloutAssignment = RolloutEntryBuilder()
                if (rolloutId == null) throw NullPointerException("Null rolloutId")
                rolloutAssignment.rolloutId = rolloutId
                val variantId = rolloutExperimentJson.getString("variantId")
                if (variantId == null) throw NullPointerException("Null variantId")
                rolloutAssignment.variantId = variantId
                if (affectedParameterKey != null) {
                    rolloutAssignment.parameterKey = affectedParameterKey
                    rolloutAssignment.parameterValue = activeKeyValue
                    rolloutAssignment.templateVersion = rolloutsVersionNumber
                    // Sets bit 1 of presenceFlags, keeping any other bits already set, before
                    // building the entry.
                    rolloutAssignment.presenceFlags = (rolloutAssignment.presenceFlags.toInt() or 1).toByte()
                    rolloutsStateBuilder.add(rolloutAssignment.build())
                } else {
                    throw NullPointerException("Null parameterKey")
                }
            } catch (e: JSONException) {
                throw FirebaseRemoteConfigClientException("Exception parsing rollouts metadata to create RolloutsState.", e)
            }
        }
        return ActiveRollouts(rolloutsStateBuilder)
    }

    /**
     * Synchronized so only one snapshot is made. The first call copies secondary into an
     * unmodifiable map cached in primary, so later changes to secondary are not seen. Writes
     * through the returned map throw UnsupportedOperationException.
     */
    @Synchronized
    fun getUnmodifiableMap(): MutableMap<*, *> {
        if (primary == null) {
            primary = Collections.unmodifiableMap(HashMap(secondary as HashMap<*, *>))
        }
        return primary as MutableMap<*, *>
    }

    /**
     * Releases the lock and then closes the channel of a tag-7 holder from acquireFileLock;
     * IOExceptions are logged and ignored.
     */
    fun releaseLock() {
        try {
            (primary as FileLock).release()
            (secondary as FileChannel).close()
        } catch (e: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
        }
    }

    /**
     * Sends through the Messenger in secondary with arg1 always set to 1; errors from send reach
     * the caller.
     */
    fun sendMessage(what: Int, bundle: Bundle?, replyTo: Messenger?) {
        val msg = Message.obtain()
        msg.what = what
        msg.arg1 = 1
        msg.data = bundle
        msg.replyTo = replyTo
        (secondary as Messenger).send(msg)
    }

}
