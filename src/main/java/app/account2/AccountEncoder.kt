/*
 * Holds standalone helpers for the account screens: formatting, masking and validation of user
 * input, RSA encryption and signature checks, device identity, theme lookups, analytics events and
 * zipping. It also defines an abstract kotlinx.serialization encoder. The functions do not call
 * one another except through packInts, resolveThemeAttr and addToZip, and most keep no state of
 * their own. The shared state is the "AccountPrefs" shared preferences file: logout writes its
 * login flag, and getDeviceId caches its id there. The companion object of AccountEncoder
 * re-exposes a subset of the functions as JVM statics.
 */
package app.account2

import account.AdIdServiceProxy
import account.BinderConnection
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewParent
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import app.account.AdIdResult
import app.analytics3.SoundDownloadingAdTracker
import app.analytics4.AnalyticsReporter
import app.network.AccountManager
import app.network.NetRequestSender
import app.ui2.MultiStateHolder
import androidx.compose.ui.graphics.Color
import ads.util.AccountHolder
import com.google.gson.Gson
import com.transsion.ad.bidding.nativead.NativeAdBidder
import com.transsion.ad.scene.NonAdSceneConfigCache
import com.transsion.core.deviceinfo.DeviceInfo
import com.transsion.gslb.GslbSdk
import com.transsion.subtitle_download.task.TaskHelper
import com.transsion.widgetslib.dialog.DialogParams
import com.transsion.xuanniao.account.R
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity
import com.transsion.xuanniao.account.model.data.AccountRes
import com.transsion.security.api.hap.StoreManagerLite
import config.DeviceBrand
import database.DbStatement
import dialogs.DialogButtonListener
import geometry.PackedOffset
import hyperion.hap.IStoreManager
import io.reactivex.exceptions.ProtocolViolationException
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.Signature
import java.security.interfaces.RSAPublicKey
import java.security.spec.X509EncodedKeySpec
import java.util.UUID
import java.util.regex.Pattern
import javax.crypto.Cipher
import kotlin.reflect.KClass
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationException
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Encoder
import navigation.NavigationHelper
import org.apache.tools.zip.ZipEntry
import org.apache.tools.zip.ZipOutputStream
import reporting.PlayReporter

/**
 * Puts high in the upper 32 bits and low in the lower 32. The mask on low stops sign extension:
 * packInts(1, -1) gives 0x00000001FFFFFFFF, but without the mask the sign-extended -1 would OR
 * every bit and give -1.
 */
fun packInts(high: Int, low: Int): Long =
    (high.toLong() shl 32) or (low.toLong() and 0xFFFFFFFF)

/**
 * The check makes calls from the main thread fail at once with IllegalStateException.
 * getPackageInfo throws NameNotFoundException when the store package is missing, so no bind is
 * tried then. A bind that fails, or a null binder, falls through to the IOException. The unbind in
 * finally runs on the success path and on any exception once the bind has succeeded.
 */
fun fetchAdvertisingId(context: Context): AdIdResult {
    check(Looper.myLooper() != Looper.getMainLooper()) { "Cannot be called from the main thread" }

    context.packageManager.getPackageInfo("com.android.vending", 0)

    val connection = BinderConnection(6)
    val intent = Intent("com.google.android.gms.ads.identifier.service.START")
    intent.setPackage("com.google.android.gms")

    if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
        try {
            val binder = connection.awaitBinder()
            if (binder != null) {
                val proxy = AdIdServiceProxy(5)
                proxy.remote = binder
                val advertisingId = proxy.getAdvertisingId()
                proxy.isTrackingLimited()
                return AdIdResult(advertisingId)
            }
        } finally {
            context.unbindService(connection)
        }
    }

    throw IOException("Google Play connection failed")
}

/**
 * Calls the hidden SystemProperties.getBoolean through reflection with false as its default, so an
 * unset property reads as false. The class object is passed as the receiver, which a static method
 * ignores. IllegalArgumentException is rethrown, and any other reflection failure returns false.
 */
fun isTestMode(context: Context): Boolean? {
    return try {
        val systemProperties = context.classLoader
            .loadClass("android.os.SystemProperties")
        val method = systemProperties
            .getMethod("getBoolean", String::class.java, Boolean::class.javaPrimitiveType)
        method.invoke(systemProperties, "debug.palmsdk.test_mode", false) as Boolean?
    } catch (e: IllegalArgumentException) {
        throw e
    } catch (e: Exception) {
        false
    }
}

/**
 * Returns minutes and seconds as "mm:ss", and minutes are not capped at 59. For example, 65000 ms
 * gives "01:05" and 3,700,000 ms gives 3700 s, which is "61:40". A positive value under one second
 * gives "00:00", and zero or a negative value gives "".
 */
fun formatDuration(millis: Long): String {
    if (millis <= 0) return ""
    val totalSeconds = millis / 1000
    val seconds = totalSeconds % 60
    val builder = StringBuilder()
    val minutes = totalSeconds / 60
    if (minutes < 10) builder.append("0")
    builder.append(minutes).append(":")
    if (seconds < 10) builder.append("0")
    builder.append(seconds)
    return builder.toString()
}

/**
 * Each key maps to 1 when its profile field is filled and 0 otherwise. "IC" is the one key that is
 * inverted: it is 1 when no username changes remain. A gender of -1 counts as unset. The JSON key
 * order follows the HashMap iteration order, not the order written here. A null res gives "".
 */
fun buildCompletionJson(res: AccountRes?): String {
    if (res == null) return ""
    val fields = HashMap<String, Int>()
    val gson = Gson()
    fields["AS"] = if (!res.avatarUrl.isNullOrEmpty()) 1 else 0
    fields["IC"] = if (res.usernameModifyRemainTimes > 0) 0 else 1
    fields["NE"] = if (!res.fullName.isNullOrEmpty()) 1 else 0
    fields["SS"] = if (res.gender.toInt() != -1) 1 else 0
    fields["BS"] = if (!res.birthday.isNullOrEmpty()) 1 else 0
    fields["CS"] = if (!res.state.isNullOrEmpty()) 1 else 0
    fields["SN"] = if (!res.signature.isNullOrEmpty()) 1 else 0
    fields["DS"] = if (res.haveAddress) 1 else 0
    fields["NN"] = if (!res.nickname.isNullOrEmpty()) 1 else 0
    return gson.toJson(fields)
}

/**
 * The key comes from the "xradio.account.publicKey" system property when it is set, and from the
 * embedded default otherwise. Either value must be Base64 X.509 DER.
 */
fun encryptRsa(plaintext: String): String {
    val keyBytes = Base64.decode(
        System.getProperty("xradio.account.publicKey", "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC591VlH9xM+TZYuWM4WZnxKYryc6xrGWco+jDFRfMNyLmET3bcEPnaCkZNcuVxjFvofiXfN4yNXFFY7iSysLzZ5GdnvAwYne8ONRxJuX2ixvMYduBhaPj2AAfEHZ6H3yo2kV6q8CX3CGzmLkz8pDPia9wmafjXSxObaPFgOEF0GwIDAQAB"),
        0
    )
    val publicKey = KeyFactory.getInstance("RSA")
        .generatePublic(X509EncodedKeySpec(keyBytes)) as RSAPublicKey
    // PKCS#1 v1.5 padding limits the plaintext to the modulus length in bytes minus 11. A longer
    // UTF-8 encoding makes doFinal throw.
    val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
    // 1 is Cipher.ENCRYPT_MODE. In the encode call below, flag 2 is Base64.NO_WRAP, so the output
    // has no line breaks.
    cipher.init(1, publicKey)
    val encrypted = cipher.doFinal(plaintext.toByteArray())
    return Base64.encodeToString(encrypted, 2)
}

/**
 * Gives two uppercase hex digits per byte, joined by colons. For example, [0x0A, 0x80] gives
 * "0A:80". An empty array gives "".
 */
fun bytesToColonHex(bytes: ByteArray): String {
    val builder = StringBuilder(bytes.size * 2)
    for (i in bytes.indices) {
        // A negative byte is sign-extended, so 0x80 gives "ffffff80". The last two characters are
        // kept below, and a single digit gets a leading zero.
        var hex = Integer.toHexString(bytes[i].toInt())
        val len = hex.length
        if (len == 1) hex = "0$hex"
        if (len > 2) hex = hex.substring(len - 2, len)
        builder.append(hex.uppercase())
        if (i < bytes.size - 1) builder.append(':')
    }
    return builder.toString()
}

/**
 * Sends a "no_password_show" event with hint as its "source" before the dialog is built. The
 * holder's extra must be a DialogParams, or the cast throws ClassCastException. The two button
 * listeners differ only by the 1 or 0 passed with the activity.
 */
fun showSetPasswordDialog(activity: Activity, dismissLabel: String, hint: String) {
    val tracker = SoundDownloadingAdTracker.getInstance(activity)
    val params = Bundle()
    params.putString("source", hint)
    tracker.sendEvent(params, "no_password_show")

    val holder = MultiStateHolder(activity, R.style.dialog_soft_input)
    val note = activity.getString(R.string.xn_set_pwd_note)
    val dialogParams = holder.extra as DialogParams
    dialogParams.title = note
    dialogParams.positiveText = dismissLabel
    holder.setPositiveButton(
        activity.getString(R.string.xn_dialog_set_pwd),
        DialogButtonListener(activity, 1)
    )
    holder.setNegativeButton(
        activity.getString(R.string.xn_not_set_pwd),
        DialogButtonListener(activity, 0)
    )
    holder.show()
}

/**
 * Reads the current window flags first, so addFlags or clearFlags runs only when FLAG_SECURE
 * actually has to change. While the flag is set, the platform blocks screenshots of the window.
 */
fun setSecureFlag(activity: Activity, secure: Boolean) {
    val window = activity.window
    if (secure) {
        if ((window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE) != 0) return
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    } else {
        if ((window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE) == 0) return
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}

/**
 * Clears the account first, then marks the preferences as logged out with an asynchronous apply(),
 * then clears the cache. Last, it blanks the stored "account" string, but only when the account
 * manager has a net sender.
 */
fun logout(context: Context) {
    val accountManager: AccountManager = AccountHolder.accountManager
    accountManager.clearAccount(context, "", "")
    val prefs = context.applicationContext.getSharedPreferences("AccountPrefs", Context.MODE_PRIVATE)
    prefs.edit().putBoolean("is_logged_in", false).apply()

    val user = accountManager.getCurrentUser(context)
    if (user != null) {
        NavigationHelper.mode
    }

    accountManager.clearCache(context)
    val netSender = accountManager.netSender as NetRequestSender?
    if (netSender != null) {
        val storeManager =
            StoreManagerLite.getInstance(netSender.context.applicationContext) as IStoreManager
        storeManager.saveString("account", "")
    }
}

/**
 * Returns false when the package is missing, because getPackageInfo throws NameNotFoundException
 * and the catch handles it. Otherwise the result follows ApplicationInfo.enabled, which is false
 * when the user has disabled the app.
 */
fun isChromeEnabled(context: Context): Boolean {
    return try {
        val pm = context.packageManager
        val info = pm.getPackageInfo("com.android.chrome", 0)
        if (info != null) {
            pm.getApplicationInfo("com.android.chrome", 0).enabled
        } else {
            false
        }
    } catch (e: Exception) {
        false
    }
}

/**
 * Expects signature as Base64 text over the raw data bytes and checks it with MD5withRSA against
 * the embedded key. Any failure, such as malformed Base64 or a bad key, is logged and gives false
 * rather than throwing.
 */
fun verifySignature(signature: String, data: ByteArray): Boolean {
    return try {
        val keyBytes = Base64.decode(
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC591VlH9xM+TZYuWM4WZnxKYryc6xrGWco+jDFRfMNyLmET3bcEPnaCkZNcuVxjFvofiXfN4yNXFFY7iSysLzZ5GdnvAwYne8ONRxJuX2ixvMYduBhaPj2AAfEHZ6H3yo2kV6q8CX3CGzmLkz8pDPia9wmafjXSxObaPFgOEF0GwIDAQAB",
            0
        )
        val publicKey = KeyFactory.getInstance("RSA")
            .generatePublic(X509EncodedKeySpec(keyBytes))
        val sig = Signature.getInstance("MD5withRSA")
        sig.initVerify(publicKey)
        sig.update(data)
        val signatureBytes = Base64.decode(signature.toByteArray(), 0)
        val verified = sig.verify(signatureBytes)
        Log.e("account id", "checkSignature:$verified")
        verified
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}

/**
 * getSpans returns every span of the same class that overlaps the range. Only those with exactly
 * this start, end and EXCLUSIVE_EXCLUSIVE flag are removed, so repeated calls do not stack
 * duplicates, and other overlapping spans survive.
 */
fun replaceSpan(builder: SpannableStringBuilder, span: Any, start: Int, end: Int) {
    val existing = builder.getSpans(start, end, span.javaClass)
    for (s in existing) {
        if (builder.getSpanStart(s) == start &&
            builder.getSpanEnd(s) == end &&
            builder.getSpanFlags(s) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        ) {
            builder.removeSpan(s)
        }
    }
    builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/**
 * Null or empty text gives null. Malformed Base64 makes Base64.decode throw
 * IllegalArgumentException, and bytes that are not an image make BitmapFactory return null.
 */
fun decodeBase64Bitmap(text: String?): Bitmap? {
    if (TextUtils.isEmpty(text)) return null
    val bytes = Base64.decode(text, 0)
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
}

/**
 * Hashes only the first signing certificate. It returns "" when there is no signature or when any
 * step throws.
 */
fun getSignatureMd5(activity: BaseActivity): String {
    try {
        val pm = activity.packageManager
        val info = pm.getPackageInfo(activity.packageName, PackageManager.GET_SIGNATURES)
        val digest = MessageDigest.getInstance("MD5")
        val sigs = info.signatures
        if (sigs != null && sigs.size > 0) {
            val md5 = digest.digest(sigs[0].toByteArray())
            val sb = StringBuilder()
            for (b in md5) {
                // OR-ing with 256 makes each byte three hex digits "1xx", and substring(1, 3)
                // keeps the two low digits with any leading zero. For example, 0x0A becomes 0x10A,
                // then "10a", then "0a". Unlike bytesToColonHex, the digits are not separated.
                sb.append(Integer.toHexString(b.toInt() and 0xFF or 256).substring(1, 3))
            }
            return sb.toString().uppercase()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return ""
}

/**
 * A cached id other than the empty value or the literal below is returned at once. Otherwise an id
 * is taken from the provider's first row, or from the fallback when there are no rows, then from
 * DeviceInfo, then from a random UUID. The chosen id is written back, so later calls skip the
 * lookups.
 */
fun getDeviceId(context: Context): String {
    val prefs = context.applicationContext.getSharedPreferences("AccountPrefs", Context.MODE_PRIVATE)
    var deviceId: String? = ""
    var cachedId = prefs.getString("key_device_id", "")
    if (TextUtils.isEmpty(cachedId) || "00000000-0000-0000-0000-000000000000" == cachedId) {
        val uri = Uri.parse("content://com.obdaza.DeviceInfoProvider")
        var cursor: Cursor? = null
        var providerId: String? = ""
        try {
            // Query failures are swallowed, which leaves providerId as "". That has length 0, so
            // it is then discarded and DeviceInfo is tried instead.
            cursor = context.contentResolver.query(uri, null, null, null, null)
            if (cursor != null && cursor.count > 0) {
                cursor.moveToFirst()
                providerId = cursor.getString(cursor.getColumnIndex("cpuid"))
                cursor.getString(cursor.getColumnIndex("clientid"))
            } else {
                providerId = PlayReporter.getFallbackDeviceId(context)
            }
        } catch (e: Exception) {
            e.message
        } finally {
            if (cursor != null && !cursor.isClosed) {
                cursor.close()
            }
        }
        // ids shorter than four characters are discarded
        if (providerId == null || providerId.length >= 4) {
            deviceId = providerId
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceInfo.getUniqueId()
        }
        if (!TextUtils.isEmpty(deviceId) && "00000000-0000-0000-0000-000000000000" != deviceId) {
            cachedId = deviceId
        } else {
            cachedId = UUID.randomUUID().toString()
        }
        prefs.edit().putString("key_device_id", cachedId).apply()
    }
    return cachedId ?: ""
}

/**
 * With no pending cause, any exception from close propagates. With a cause, a close failure is
 * caught and passed together with the cause to the helper, so the close failure does not replace
 * the original cause.
 */
fun closeResource(autoCloseable: DbStatement?, cause: Throwable?) {
    if (autoCloseable != null) {
        if (cause == null) {
            autoCloseable.close()
        } else {
            try {
                autoCloseable.close()
            } catch (closeException: Throwable) {
                com.facebook.biddingkit.logging.BiddingKitGlobals.c(cause, closeException)
            }
        }
    }
}

/**
 * Returns 1 when the password is empty or its length is outside 6..50, and 2 when it has no ASCII
 * letter. It returns 3 when every character is the same and 4 when each character code is one
 * above the previous. Otherwise it returns -1. For example, "aaaaaa" gives 3 and "abcdef" gives 4.
 * "123456" gives 2, because the letter check comes first. "fedcba" gives -1, because only
 * ascending runs count.
 */
fun checkPasswordStrength(password: String?): Int {
    if (password.isNullOrEmpty() || password.length < 6 || password.length > 50) return 1
    val hasLetter = Pattern.compile("[a-z]").matcher(password).find() ||
        Pattern.compile("[A-Z]").matcher(password).find()
    if (!hasLetter) return 2

    var allSame = true
    var allSequential = true
    for (i in 0 until password.length - 1) {
        val diff = password[i + 1] - password[i]
        if (diff != 0) allSame = false
        if (diff != 1) allSequential = false
    }
    if (allSame) return 3
    if (allSequential) return 4
    return -1
}

fun getLanguageName(activity: BaseActivity): String {
    // The value comes from the string resource of the current locale. A null resources object
    // gives "".
    return activity.resources?.getString(R.string.xn_language) ?: ""
}

fun isValidNumericCode(input: String?): Boolean {
    if (TextUtils.isEmpty(input)) return false
    // The whole string must be 6 to 15 ASCII digits. For example, "12345" and "+123456" both fail.
    return input!!.matches(Regex("^[0-9]{6,15}$"))
}

@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalSerializationApi::class)
fun findSerializer(serializer: PolymorphicSerializer<*>, encoder: Encoder, value: Any): SerializationStrategy<Any> {
    // Looks up the serializer registered in the encoder's module for the value's runtime class
    // under baseClass. If none is registered, the message uses simpleName, and falls back to
    // toString for classes without one, such as anonymous classes.
    val baseClass = serializer.baseClass as KClass<Any>
    val found = encoder.serializersModule.getPolymorphic(baseClass, value)
    if (found == null) {
        val kClass = value::class
        val simpleName = kClass.simpleName ?: kClass.toString()
        throw SerializationException(
            "Class '$simpleName' is not registered for polymorphic serialization in the scope of '${baseClass.simpleName}'."
        )
    }
    return found
}

fun buildAccountUrl(endpoint: String): String {
    // Environments 1, 2 and 3 pick the dev, test and pre hosts, and any other value picks
    // production. The chosen host goes through GslbSdk.getDomain, and endpoint is appended with no
    // separator added.
    val domain = when (DeviceBrand.environment) {
        1 -> "https://dev-account.service.example"
        2 -> "https://test-account.service.example"
        3 -> "https://pre-account.service.example"
        else -> "https://account.service.example"
    }
    return GslbSdk.getDomain(domain, true) + endpoint
}

/**
 * Returns null when the scene has no "hiSspId", or when the config lookup throws. Otherwise it
 * returns the one shared bidder for that id from the static instances map, creating and storing it
 * on first request.
 */
fun getNativeAdBidder(scene: String): NativeAdBidder? {
    var sspId: String? = null
    try {
        val sceneConfig = NonAdSceneConfigCache.getSceneConfig(scene)
        if (sceneConfig != null) {
            sspId = sceneConfig["hiSspId"]?.asString
        }
    } catch (e: Throwable) {
        // a failed lookup is treated as a missing id
    }
    if (sspId.isNullOrEmpty()) return null

    val instances = NativeAdBidder.instances
    var bidder = (instances.value as MutableMap<String, NativeAdBidder>)[sspId]
    if (bidder == null) {
        bidder = NativeAdBidder()
        bidder.sspId = sspId
        (instances.value as MutableMap<String, NativeAdBidder>)[sspId] = bidder
    }
    return bidder
}

/**
 * Keeps up to the first three characters of the local part and always adds "***". For example, a
 * local part "abcdef" shows as "abc***", and "ab" shows as "a***". Input without "@", or starting
 * with it, gives "". Only the first two "@" parts are used. If an exception occurs, the input is
 * returned unchanged.
 */
fun maskEmail(email: String?): String? {
    return try {
        if (email != null && "" != email && email.indexOf("@") > 0) {
            val parts = email.split("@".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (parts[0].length < 3) {
                "${parts[0][0]}***@${parts[1]}"
            } else {
                "${parts[0].substring(0, 3)}***@${parts[1]}"
            }
        } else ""
    } catch (e: Exception) {
        e.printStackTrace()
        email
    }
}

/**
 * Input in "country-number" form becomes "+country number". When the number has 6 or more digits,
 * only its first three and last two are shown: "44-1234567" becomes "+44 123***67". Without a
 * dash, "1234567" becomes "123***67", and anything shorter than 6 is returned as is. An input
 * ending in "-" makes parts[1] throw, and the catch returns the input.
 */
fun maskPhone(phone: String?): String? {
    return try {
        if (phone != null && "" != phone) {
            if (phone.contains("-")) {
                val parts = phone.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (parts[1].length < 6) {
                    "+${parts[0]} ${parts[1]}"
                } else {
                    "+${parts[0]} ${parts[1].substring(0, 3)}***${parts[1].substring(parts[1].length - 2)}"
                }
            } else if (phone.length < 6) {
                phone
            } else {
                "${phone.substring(0, 3)}***${phone.substring(phone.length - 2)}"
            }
        } else ""
    } catch (e: Exception) {
        e.printStackTrace()
        phone
    }
}

/**
 * Turns "44-1234567" into "+44 1234567", using only the first two dash parts. Input without a dash
 * comes back unchanged, and null or empty input gives "".
 */
fun formatPhone(phone: String?): String? {
    return try {
        if (phone != null && "" != phone) {
            if (phone.contains("-")) {
                val parts = phone.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                "+${parts[0]} ${parts[1]}"
            } else {
                phone
            }
        } else ""
    } catch (e: Exception) {
        e.printStackTrace()
        phone
    }
}

/**
 * Treats color as packed Compose Color bits and multiplies its current alpha by alpha. For
 * example, a color alpha of 0.5 with an alpha of 0.8 gives 0.4. A NaN alpha, or one of 1 or more,
 * returns the color unchanged.
 */
fun withAlpha(color: Long, alpha: Float): Long {
    if (alpha.isNaN() || alpha >= 1.0f) return color
    val c = Color(color.toULong())
    return c.copy(alpha = c.alpha * alpha).value.toLong()
}

fun walkParents(ic: InputConnection?, outAttrs: EditorInfo, v: TextView) {
    if (ic != null && outAttrs.hintText == null) {
        var parent: ViewParent? = v.parent
        while (parent is View) {
            parent = parent.parent
        }
    }
}

/**
 * Sends a "browse" event for the radio detail page. subject_type is fixed at "2" and opt_type at
 * "ON_AIR", the tab index is sent as the string "position", and null ids go into the map as null.
 */
fun trackBrowseRadioDetail(
    pageTabIndex: Int, entranceSubjectId: String?, subjectId: String?,
    ops: String, programId: String?
) {
    AnalyticsReporter.reportEvent(
        "/home/online_radio_detail", "browse", mapOf(
            Pair("entrance_subject_id", entranceSubjectId),
            Pair("page_tab_name", "overview"),
            Pair("subject_id", subjectId),
            Pair("subject_type", "2"),
            Pair("position", pageTabIndex.toString()),
            Pair("opt_type", "ON_AIR"),
            Pair("ops", ops),
            Pair("program_id", programId)
        )
    )
}

/**
 * Has the same fields as the browse event, except that module_name replaces the fixed
 * page_tab_name "overview".
 */
fun trackClickRadioDetail(
    pageTabIndex: Int, entranceSubjectId: String?, subjectId: String?,
    moduleName: String?, ops: String, programId: String?
) {
    AnalyticsReporter.reportEvent(
        "/home/online_radio_detail", "click", mapOf(
            Pair("entrance_subject_id", entranceSubjectId),
            Pair("subject_id", subjectId),
            Pair("subject_type", "2"),
            Pair("position", pageTabIndex.toString()),
            Pair("module_name", moduleName),
            Pair("opt_type", "ON_AIR"),
            Pair("ops", ops),
            Pair("program_id", programId)
        )
    )
}

/**
 * Only reports the violation through TaskHelper.reportUnhandledError and does not throw to the
 * caller.
 */
fun reportMultipleSubscribe(consumer: Class<*>) {
    val name = consumer.name
    TaskHelper.reportUnhandledError(
        ProtocolViolationException(
            "It is not allowed to subscribe with a(n) $name multiple times. Please create a fresh instance of $name and subscribe that to the target source instead."
        )
    )
}

fun resolveThemeAttr(context: Context, attrRes: Int): TypedValue? {
    val typedValue = TypedValue()
    // resolveRefs is true, so attributes that point at other resources are followed to their final
    // value. It returns null when the theme does not define the attribute.
    return if (context.theme.resolveAttribute(attrRes, typedValue, true)) typedValue else null
}

fun getThemeBoolean(context: Context, attrRes: Int, defaultValue: Boolean): Boolean {
    val typedValue = resolveThemeAttr(context, attrRes)
    // 18 is TypedValue.TYPE_INT_BOOLEAN, so any nonzero data reads as true. A missing attribute,
    // or one of any other type, gives defaultValue.
    return if (typedValue != null && typedValue.type == 18) {
        typedValue.data != 0
    } else defaultValue
}

fun requireThemeAttr(context: Context, attrRes: Int, warningTag: String): TypedValue {
    // Unlike resolveThemeAttr, this throws IllegalArgumentException for a missing attribute. The
    // message names warningTag and the attribute's resource name.
    return resolveThemeAttr(context, attrRes) ?: throw IllegalArgumentException(String.format(
        "%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
        warningTag,
        context.resources.getResourceName(attrRes)
    ))
}

/**
 * Rounds each float half to the nearest Int and repacks the pair. For example, 10.4 and 20.6
 * become 10 and 21.
 */
fun roundPackedSize(packed: Long): Long {
    val width = Math.round(PackedOffset.getX(packed))
    val height = Math.round(PackedOffset.getY(packed))
    return packInts(width, height)
}

/**
 * A null path returns without calling the callback. The target file is created or truncated, and
 * entry names are written in GBK. basePath is the directory itself, or a file's parent, so entry
 * names are relative. For example, the directory "/a/logs" holding "x.txt" and "sub/y.txt" gives
 * the entries "x.txt", "sub/" and "sub/y.txt". The result reaches callback through addToZip.
 */
fun zipDirectory(path: String?, zipFilePath: String, callback: (Boolean) -> Unit) {
    if (path == null) return
    var fos: FileOutputStream? = null
    var os: OutputStream? = null
    var zos: ZipOutputStream? = null
    try {
        fos = FileOutputStream(zipFilePath)
        os = BufferedOutputStream(fos)
        zos = ZipOutputStream(os)
        zos.setEncoding("GBK")
        val sourceDir = File(path)
        val basePath = if (sourceDir.isDirectory) sourceDir.path else sourceDir.parent
        addToZip(sourceDir, basePath, zos, callback)
        zos.closeEntry()
        zos.close()
        os.close()
        fos.close()
    } catch (e: IOException) {
        e.printStackTrace()
        zos?.closeEntry()
        zos?.close()
        os?.close()
        fos?.close()
        callback(false)
    }
}

/**
 * Adds every child of a directory, or the single file passed in, as an entry named from its path
 * after basePath plus the separator. Subdirectories get an entry ending in "/" and are then
 * recursed into. A nested failure is caught through the inner callback and rethrown, so the
 * caller's callback gets false only once. A null listFiles result also counts as a failure.
 */
fun addToZip(parentFile: File, basePath: String, zos: ZipOutputStream, callback: ((Boolean) -> Unit)?) {
    var inputStream: InputStream? = null
    var bis: BufferedInputStream? = null
    try {
        val files = if (parentFile.isDirectory) {
            parentFile.listFiles() ?: throw IOException("Cannot list ${parentFile.path}")
        } else arrayOf(parentFile)
        val buffer = ByteArray(1024)

        for (currentFile in files) {
            if (currentFile.isDirectory) {
                val relativePath = currentFile.path.substring(basePath.length + 1) + "/"
                zos.putNextEntry(ZipEntry(relativePath))
                var nestedOk = true
                addToZip(currentFile, basePath, zos) { nestedOk = it }
                if (!nestedOk) throw IOException("Cannot add ${currentFile.path}")
            } else {
                val relativePath = currentFile.path.substring(basePath.length + 1)
                inputStream = FileInputStream(currentFile)
                bis = BufferedInputStream(inputStream)
                zos.putNextEntry(ZipEntry(relativePath))
                var bytesRead: Int
                // Copies through a 1024-byte buffer until read returns -1. Both streams are closed
                // per file before the next entry.
                while (bis.read(buffer, 0, 1024).also { bytesRead = it } != -1) {
                    zos.write(buffer, 0, bytesRead)
                }
                inputStream.close()
                bis.close()
            }
        }
        callback?.invoke(true)
    } catch (e: IOException) {
        callback?.invoke(false)
        e.printStackTrace()
        inputStream?.close()
        bis?.close()
    }
}

/**
 * Acts as both the Encoder and the CompositeEncoder. beginStructure returns this and endStructure
 * does nothing, so nested structures are written flat. Each element method calls the beginElement
 * hook, then the matching value encoder. Subclasses must supply int, byte, short and long.
 * Boolean, char, float, double, string and enum go to encodeUnsupported, which throws unless it is
 * overridden, and null always throws. Inline values are written as their underlying value,
 * collection sizes are ignored, and defaults are always encoded.
 */
@OptIn(ExperimentalSerializationApi::class)
abstract class AccountEncoder : Encoder, CompositeEncoder {
    abstract override fun encodeInt(value: Int)
    abstract override fun encodeByte(value: Byte)
    abstract override fun encodeShort(value: Short)
    abstract override fun encodeLong(value: Long)

    override fun encodeBoolean(value: Boolean) = encodeUnsupported(value)
    override fun encodeByteElement(descriptor: SerialDescriptor, index: Int, value: Byte) {
        this.beginElement(descriptor, index)
        encodeByte(value)
    }

    override fun encodeShortElement(descriptor: SerialDescriptor, index: Int, value: Short) {
        this.beginElement(descriptor, index)
        encodeShort(value)
    }

    override fun encodeChar(value: Char) = encodeUnsupported(value)
    override fun encodeIntElement(descriptor: SerialDescriptor, index: Int, value: Int) {
        this.beginElement(descriptor, index)
        encodeInt(value)
    }

    override fun encodeFloat(value: Float) = encodeUnsupported(value)
    override fun encodeDouble(value: Double) = encodeUnsupported(value)
    override fun encodeCharElement(descriptor: SerialDescriptor, index: Int, value: Char) {
        this.beginElement(descriptor, index)
        encodeChar(value)
    }

    override fun encodeString(value: String) = encodeUnsupported(value)
    override fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long) {
        this.beginElement(descriptor, index)
        encodeLong(value)
    }

    override fun encodeEnum(enumDescriptor: SerialDescriptor, index: Int) = encodeUnsupported(index)
    override fun encodeDoubleElement(descriptor: SerialDescriptor, index: Int, value: Double) {
        this.beginElement(descriptor, index)
        encodeDouble(value)
    }

    override fun encodeNull() = throw SerializationException("'null' is not supported by default")
    override fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean) {
        this.beginElement(descriptor, index)
        encodeBoolean(value)
    }

    override fun encodeFloatElement(descriptor: SerialDescriptor, index: Int, value: Float) {
        this.beginElement(descriptor, index)
        encodeFloat(value)
    }

    override fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String) {
        this.beginElement(descriptor, index)
        encodeString(value)
    }

    override fun encodeInline(descriptor: SerialDescriptor): Encoder = this
    override fun encodeInlineElement(descriptor: SerialDescriptor, index: Int): Encoder {
        this.beginElement(descriptor, index)
        return encodeInline(descriptor.getElementDescriptor(index))
    }

    override fun beginStructure(descriptor: SerialDescriptor): CompositeEncoder = this

    override fun endStructure(descriptor: SerialDescriptor) {
    }

    override fun <T : Any> encodeNullableSerializableElement(
        descriptor: SerialDescriptor, index: Int, serializer: SerializationStrategy<T>, value: T?
    ) {
        this.beginElement(descriptor, index)
        // Passes the possibly null value to PlayReporter.encodeNullable rather than to
        // encodeSerializableValue.
        PlayReporter.encodeNullable(this, serializer, value)
    }

    override fun <T> encodeSerializableElement(
        descriptor: SerialDescriptor, index: Int, serializer: SerializationStrategy<T>, value: T
    ) {
        this.beginElement(descriptor, index)
        encodeSerializableValue(serializer, value)
    }

    override fun beginCollection(descriptor: SerialDescriptor, collectionSize: Int): CompositeEncoder =
        beginStructure(descriptor)

    override fun <T> encodeSerializableValue(serializer: SerializationStrategy<T>, value: T) {
        serializer.serialize(this, value)
    }

    override fun shouldEncodeElementDefault(descriptor: SerialDescriptor, index: Int): Boolean = true

    /**
     * Does nothing here. It is the hook subclasses override to react to the descriptor and index
     * before each element's value.
     */
    open fun beginElement(descriptor: SerialDescriptor, index: Int) {
    }

    open fun encodeUnsupported(value: Any) {
        throw SerializationException("Non-serializable ${value::class} is not supported by ${this::class} encoder")
    }

    /** The account helpers above, under the name the account screens call them by. */
    companion object {
        @JvmStatic fun buildAccountUrl(endpoint: String) = app.account2.buildAccountUrl(endpoint)
        @JvmStatic fun formatDuration(millis: Long) = app.account2.formatDuration(millis)
        @JvmStatic fun buildCompletionJson(res: AccountRes?) = app.account2.buildCompletionJson(res)
        @JvmStatic fun encryptRsa(plaintext: String) = app.account2.encryptRsa(plaintext)
        @JvmStatic fun showSetPasswordDialog(activity: Activity, dismissLabel: String, hint: String) =
            app.account2.showSetPasswordDialog(activity, dismissLabel, hint)
        @JvmStatic fun setSecureFlag(activity: Activity, secure: Boolean) = app.account2.setSecureFlag(activity, secure)
        @JvmStatic fun logout(context: Context) = app.account2.logout(context)
        @JvmStatic fun isChromeEnabled(context: Context) = app.account2.isChromeEnabled(context)
        @JvmStatic fun decodeBase64Bitmap(text: String?) = app.account2.decodeBase64Bitmap(text)
        @JvmStatic fun getSignatureMd5(activity: BaseActivity) = app.account2.getSignatureMd5(activity)
        @JvmStatic fun getDeviceId(context: Context) = app.account2.getDeviceId(context)
        @JvmStatic fun checkPasswordStrength(password: String?) = app.account2.checkPasswordStrength(password)
        @JvmStatic fun getLanguageName(activity: BaseActivity) = app.account2.getLanguageName(activity)
        @JvmStatic fun isValidNumericCode(input: String?) = app.account2.isValidNumericCode(input)
        /** A phone number the account screens accept: the same 6 to 15 digits as a numeric code. */
        @JvmStatic fun isValidPhone(input: String?) = app.account2.isValidNumericCode(input)
        /** The password login mode keeps the screen out of screenshots; the code mode lets them again. */
        @JvmStatic fun setPasswordMode(activity: Activity, passwordMode: Boolean) =
            app.account2.setSecureFlag(activity, passwordMode)
        @JvmStatic fun maskEmail(email: String?) = app.account2.maskEmail(email)
        @JvmStatic fun maskPhone(phone: String?) = app.account2.maskPhone(phone)
        @JvmStatic fun formatPhone(phone: String?) = app.account2.formatPhone(phone)
        @JvmStatic fun trackBrowseRadioDetail(
            pageTabIndex: Int, entranceSubjectId: String?, subjectId: String?, ops: String, programId: String?
        ) = app.account2.trackBrowseRadioDetail(pageTabIndex, entranceSubjectId, subjectId, ops, programId)
        @JvmStatic fun trackClickRadioDetail(
            pageTabIndex: Int, entranceSubjectId: String?, subjectId: String?, moduleName: String?, ops: String,
            programId: String?
        ) = app.account2.trackClickRadioDetail(pageTabIndex, entranceSubjectId, subjectId, moduleName, ops, programId)
    }
}
