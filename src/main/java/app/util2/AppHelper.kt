/*
 * Provides a flat decoder base class whose element reads fall through to single-value reads, plus
 * a companion object of shared helpers. The companion holds mutable report state (ops, uploader
 * fields, start time, load duration and success) that the report methods read, and reportPlayTime
 * clears part of that state after each send. The other helpers cover saturating counters on
 * AtomicLong, unsigned parsing, packed line-break formatting, device and app info with an
 * RSA-encrypted timestamp, image decoding with Glide and gif-drawable fallbacks, an app detail
 * deep link, and two Compose views for a contact sheet. initImageLibraries sets the flags that the
 * GIF paths check, so it must run before them.
 */
package app.util2

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Base64
import android.util.Log
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import appinfo.AppInfo
import applog.AppLogger as AppLog
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.cloud.sdk.commonutil.util.AppContextHolder
import com.cloud.sdk.commonutil.util.SdkLogger
import com.transsion.ad.bidding.nativead.NativeBiddingAd
import com.transsion.ad.scene.SceneJson
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.baseui.resource.R
import com.transsion.fm.player.dialog.AudioListDialog
import com.transsion.subtitle_download.task.TaskErrors
import decoding.ElementDecoder
import decoding.ValueDecoder
import eventtrack.EventTracker
import gifdecoder.GifDrawableDecoder
import app.imageloader.ImagePreloader
import imagerender.ImageRenderFlags
import app.login2.PolicyLinkSpan as LoginLinkSpan
import upgrade.RsaConfig
import upgrade.UpgradeStorage
import upgradelog.UpgradeLog
import upgradereport.UpgradeTracker
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.lang.reflect.Field
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import java.util.Collections
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong
import javax.crypto.Cipher
import kotlin.math.min
import kotlinx.serialization.SerializationException

/**
 * Subclasses must supply byte, int, long and short reads, and every other primitive read throws.
 * Every element read ignores its descriptor and index and calls the matching value read, so the
 * decoder behaves as one flat stream of values.
 */
abstract class AppHelper : ValueDecoder, ElementDecoder {
    /**
     * This is open so a subclass can throw a different error. Every unsupported read goes through
     * here, and the message names the concrete class.
     */
    open fun throwUntypedError(): Nothing {
        throw SerializationException("${this::class} can't retrieve untyped values")
    }

    override fun decodeBooleanValue(): Boolean {
        throwUntypedError()
    }

    abstract override fun decodeByteValue(): Byte

    override fun decodeCharValue(): Char {
        throwUntypedError()
    }

    override fun decodeDoubleValue(): Double {
        throwUntypedError()
    }

    override fun decodeFloatValue(): Float {
        throwUntypedError()
    }

    abstract override fun decodeIntValue(): Int

    abstract override fun decodeLongValue(): Long

    /**
     * Returning true means a value always follows, so nullable elements decode as present.
     */
    override fun decodeNotNullMark(): Boolean {
        return true
    }

    abstract override fun decodeShortValue(): Short

    override fun decodeStringValue(): String {
        throwUntypedError()
    }

    override fun decodeBooleanElement(
        descriptor: kotlinx.serialization.descriptors.ValueDescriptor,
        index: Int
    ): Boolean {
        return decodeBooleanValue()
    }

    override fun decodeByteElement(
        descriptor: kotlinx.serialization.internal.GeneratedClassDescriptor, index: Int
    ): Byte {
        return decodeByteValue()
    }

    override fun decodeCharElement(
        descriptor: kotlinx.serialization.internal.GeneratedClassDescriptor, index: Int
    ): Char {
        return decodeCharValue()
    }

    override fun decodeDoubleElement(
        descriptor: kotlinx.serialization.internal.GeneratedClassDescriptor, index: Int
    ): Double {
        return decodeDoubleValue()
    }

    override fun decodeFloatElement(
        descriptor: kotlinx.serialization.descriptors.ValueDescriptor,
        index: Int
    ): Float {
        return decodeFloatValue()
    }

    override fun decodeIntElement(
        descriptor: kotlinx.serialization.descriptors.ValueDescriptor,
        index: Int
    ): Int {
        return decodeIntValue()
    }

    override fun decodeLongElement(
        descriptor: kotlinx.serialization.descriptors.ValueDescriptor,
        index: Int
    ): Long {
        return decodeLongValue()
    }

    override fun decodeNullableSerializableElement(
        descriptor: kotlinx.serialization.descriptors.ValueDescriptor,
        index: Int,
        deserializer: kotlinx.serialization.ValueDeserializer,
        previousValue: Any?
    ): Any? {
        // Unless a subclass overrides decodeNotNullMark, both sides of the condition lead to a
        // decode, so as written this never returns null. previousValue is ignored.
        return if (deserializer.descriptor
                .b() || decodeNotNullMark()
        ) decodeSerializableValue(
            deserializer
        ) else null
    }

    override fun decodeSerializableElement(
        descriptor: kotlinx.serialization.descriptors.ValueDescriptor,
        index: Int,
        deserializer: kotlinx.serialization.ValueDeserializer,
        previousValue: Any?
    ): Any? {
        return decodeSerializableValue(deserializer)
    }

    /**
     * Passes this decoder to the deserializer, which then calls back into the value and element
     * reads above.
     */
    override fun decodeSerializableValue(deserializer: kotlinx.serialization.ValueDeserializer): Any? {
        return deserializer.deserialize(this)
    }

    override fun decodeShortElement(
        descriptor: kotlinx.serialization.internal.GeneratedClassDescriptor, index: Int
    ): Short {
        return decodeShortValue()
    }

    override fun decodeStringElement(
        descriptor: kotlinx.serialization.descriptors.ValueDescriptor,
        index: Int
    ): String {
        return decodeStringValue()
    }

    override fun decodeInlineElement(
        descriptor: kotlinx.serialization.internal.GeneratedClassDescriptor, index: Int
    ): ValueDecoder {
        // beginNestedStructure returns this, so an inline element is read from the same decoder
        // and the same stream.
        return beginNestedStructure(descriptor.h(index))
    }

    /**
     * Enums are treated as untyped here too, so any enum field fails with SerializationException.
     */
    override fun decodeEnumOrdinal(enumDescriptor: kotlinx.serialization.descriptors.ValueDescriptor): Int {
        throwUntypedError()
    }

    /**
     * Nested and structured values get no new decoder; the same instance keeps reading, and
     * endStructure has nothing to close.
     */
    override fun beginNestedStructure(descriptor: kotlinx.serialization.descriptors.ValueDescriptor): ValueDecoder {
        return this
    }

    override fun beginStructure(descriptor: kotlinx.serialization.descriptors.ValueDescriptor): ElementDecoder {
        return this
    }

    override fun endStructure(descriptor: kotlinx.serialization.descriptors.ValueDescriptor) {
    }

    companion object {
        /**
         * Whether a page's subject must be fetched again: it is marked to load its remote url, and
         * it is not a downloaded copy that plays locally.
         */
        @JvmStatic
        fun needsReload(sourceType: com.transsion.fm.player.source.PlayerSourceType, subject: com.transsion.base.deps.player.data.PlayerSubject): Boolean =
            subject.needLoadRemoteUrl && !(sourceType == com.transsion.fm.player.source.PlayerSourceType.DOWNLOAD && subject.isLocalSource)

        /**
         * Cached encrypted GAID, filled from storage together with gaid in getGaid. It is volatile
         * so a write on one thread is seen by readers on other threads.
         */
        @Volatile
        @JvmField
        var gaidEncrypted: String = ""

        /**
         * Cached GAID. While it is empty, each getGaid call reads storage again.
         */
        @Volatile
        @JvmField
        var gaid: String = ""

        /**
         * The uploader fields are copied as they stand into every browse, play-time and click
         * report map, even when they are empty.
         */
        @JvmField
        var uploaderType: String = ""

        @JvmField
        var uploaderId: String = ""

        /**
         * When non-empty, this value replaces the subject's own ops in every report.
         */
        @JvmField
        var ops: String = ""

        /**
         * Load time for the current play session. Zero means unset, and then reportPlayTime
         * reports the whole elapsed time instead. It is reset to zero after each play-time report.
         */
        @JvmField
        var loadDuration: Long = 0L

        /**
         * elapsedRealtime value at which the session started; reportPlayTime subtracts it from the
         * current elapsedRealtime.
         */
        @JvmField
        var startTime: Long = 0L

        /**
         * Sent as is_load_success in the play-time report, then cleared to false.
         */
        @JvmField
        var loadSuccess: Boolean = false

        @JvmField
        var fieldThird: Field? = null

        @JvmField
        var fieldThirdReady: Boolean = false

        @JvmField
        var fieldSecond: Field? = null

        @JvmField
        var fieldSecondReady: Boolean = false

        @JvmField
        var fieldOwnerClass: Class<*>? = null

        @JvmField
        var fieldHandle: Field? = null

        @JvmField
        var fieldHandleReady: Boolean = false

        @JvmField
        var classReady: Boolean = false

        const val VERSION_CODE = 0x10301

        @JvmStatic
        fun lineBreakToString(value: Int): String {
            // Unpacks three byte fields from value: bits 0 to 7 hold the strategy, 8 to 15 the
            // strictness and 16 to 23 the word break. For 0x020302 this gives
            // Strategy.HighQuality, Strictness.Normal and WordBreak.Phrase. Bits above 23 are
            // ignored, and an unknown byte prints Invalid.
            return "LineBreak(strategy=${getStrategyStr(value)}, strictness=${getStrictnessStr(value)}, wordBreak=${getWordBreakStr(value)})"
        }

        private fun getStrategyStr(value: Int): String = when (value and 0xFF) {
            1 -> "Strategy.Simple"
            2 -> "Strategy.HighQuality"
            3 -> "Strategy.Balanced"
            0 -> "Strategy.Unspecified"
            else -> "Invalid"
        }

        private fun getStrictnessStr(value: Int): String = when ((value shr 8) and 0xFF) {
            1 -> "Strictness.None"
            2 -> "Strictness.Loose"
            3 -> "Strictness.Normal"
            4 -> "Strictness.Strict"
            0 -> "Strictness.Unspecified"
            else -> "Invalid"
        }

        private fun getWordBreakStr(value: Int): String =
            when ((value shr 16) and 0xFF) {
                1 -> "WordBreak.None"
                2 -> "WordBreak.Phrase"
                0 -> "WordBreak.Unspecified"
                else -> "Invalid"
            }

        @JvmStatic
        fun addCapped(requested: AtomicLong, n: Long) {
            // Compare-and-set loop that adds n to the outstanding request count, so 5 plus 3
            // stores 8. Long.MAX_VALUE is sticky: once reached, the count never changes. A sum
            // that would wrap is capped there by saturatedAdd. If another thread changes the value
            // between get and compareAndSet, the loop retries with the fresh value.
            while (true) {
                val r = requested.get()
                if (r == Long.MAX_VALUE) {
                    return
                }
                val u = saturatedAdd(r, n)
                if (requested.compareAndSet(r, u)) {
                    return
                }
            }
        }

        @JvmStatic
        fun consumeRequested(requested: AtomicLong, n: Long) {
            // Subtracts n produced items from the request count, using the same retry loop. A
            // count of Long.MAX_VALUE is left untouched.
            while (true) {
                val r = requested.get()
                if (r == Long.MAX_VALUE) {
                    return
                }
                var u: Long
                u = r - n
                // Producing more than was requested is reported to TaskErrors, and the count is
                // clamped to 0 rather than going negative. For example, 3 requested minus 5
                // produced reports -2 and stores 0.
                if (u < 0L) {
                    TaskErrors.onError(IllegalStateException("More produced than requested: $u"))
                    u = 0L
                }
                if (requested.compareAndSet(r, u)) {
                    return
                }
            }
        }

        @JvmStatic
        fun singleSet(element: Any?): Set<Any?> {
            // Returns an immutable one-element set; null is allowed as the element.
            return Collections.singleton(element)
        }

        @JvmStatic
        fun throwIllegalArgument(message: String): Nothing {
            throw IllegalArgumentException(message)
        }

        /**
         * Runs [callable] on [executor] as a WorkManager operation: IN_PROGRESS until it returns,
         * then SUCCESS, or FAILURE with what it threw. The run is a trace section named [label].
         */
        @JvmStatic
        fun traceFuture(
            label: String,
            executor: java.util.concurrent.Executor,
            callable: () -> Unit
        ): androidx.work.Operation {
            // The operation is returned at once, before the executor runs the work, so callers see
            // it reach its final state later.
            val operation = androidx.work.impl.OperationImpl()
            executor.execute {
                // The trace section begins and ends on the same executor thread. endSection is in
                // finally, so the section closes whether callable returns or throws.
                android.os.Trace.beginSection(label)
                try {
                    callable()
                    operation.markState(androidx.work.Operation.SUCCESS)
                } catch (t: Throwable) {
                    // Any Throwable, errors included, is caught and stored in the FAILURE state
                    // instead of reaching the executor.
                    operation.markState(androidx.work.Operation.State.FAILURE(t))
                } finally {
                    android.os.Trace.endSection()
                }
            }
            return operation
        }

        @JvmStatic
        fun reportBrowse(
            playerSubject: PlayerSubject?, duration: Long, isLoadSuccess: Boolean
        ) {
            // Nothing is reported for a null subject. Null subject fields become empty strings, so
            // every key is present in the map.
            playerSubject ?: return
            val map = HashMap<String, String>()
            map["subject_id"] = playerSubject.subjectId ?: ""
            map["subject_type"] = playerSubject.subjectType?.toString() ?: ""
            map["ops"] = ops.ifEmpty { playerSubject.ops ?: "" }
            // Unlike reportPlayTime, the duration and load success here come from the arguments,
            // not from the companion fields.
            map["duration"] = duration.toString()
            map["module_name"] = "detail"
            map["is_load_success"] = isLoadSuccess.toString()
            map["uploader_id"] = uploaderId
            map["uploader_type"] = uploaderType
            AppLog.log("PlayerReport", "reportBrowser map: $map", false)
            EventTracker.trackBrowse("/home/content_player", map)
        }

        /**
         * Reports play time.
         */
        @JvmStatic
        fun reportPlayTime(playerSubject: PlayerSubject?) {
            playerSubject ?: return
            // Duration is measured on the elapsedRealtime clock, so wall-clock changes do not
            // affect it. With startTime 10000 and now 25000, it is 15000.
            val duration: Long = SystemClock.elapsedRealtime() - startTime
            // A load time recorded earlier is kept. Otherwise the whole 15000 is also reported as
            // the load time.
            loadDuration = if (loadDuration == 0L) duration else loadDuration

            val map = HashMap<String, String>()
            map["subject_id"] = playerSubject.subjectId ?: ""
            map["subject_type"] = playerSubject.subjectType?.toString() ?: ""
            map["ops"] = ops.ifEmpty { playerSubject.ops ?: "" }
            map["duration"] = duration.toString()
            map["load_duration"] = loadDuration.toString()
            map["is_load_success"] = loadSuccess.toString()
            map["uploader_id"] = uploaderId
            map["uploader_type"] = uploaderType
            AppLog.log("PlayerReport", "reportPT map: $map", false)
            EventTracker.trackEvent("/home/content_player", "pt", map)
            // Reset after sending so the next session's report does not reuse this session's load
            // time or success flag. startTime is not reset here.
            loadSuccess = false
            loadDuration = 0L
        }

        @JvmStatic
        fun reportClick(playerSubject: PlayerSubject?, moduleName: String) {
            playerSubject ?: return
            val map = HashMap<String, String>()
            map["subject_id"] = playerSubject.subjectId ?: ""
            map["subject_type"] = playerSubject.subjectType?.toString() ?: ""
            map["ops"] = ops.ifEmpty { playerSubject.ops ?: "" }
            // The module name comes from the caller, whereas reportBrowse always sends detail.
            map["module_name"] = moduleName
            map["uploader_id"] = uploaderId
            map["uploader_type"] = uploaderType
            AppLog.log("PlayerReport", "reportClick map: $map", false)
            EventTracker.trackClick("/home/content_player", map)
        }

        @JvmStatic
        fun saturatedMultiply(a: Long, b: Long): Long {
            // Multiplies and clamps to Long.MAX_VALUE on overflow. When neither operand has a bit
            // set at position 31 or above, the product fits in 62 bits, so the division check is
            // skipped. For 3000000000 times 4, the quick test fails, 12000000000 / 3000000000
            // equals 4, and the exact product is returned.
            val result = a * b
            var fail = (a or b) ushr 31 != 0L
            fail = fail && (result / a != b)
            return if (fail) Long.MAX_VALUE else result
        }

        @JvmStatic
        fun saturatedAdd(a: Long, b: Long): Long {
            // With non-negative operands, a sum that wraps past Long.MAX_VALUE turns negative and
            // is replaced by Long.MAX_VALUE, so Long.MAX_VALUE plus 1 gives Long.MAX_VALUE.
            val result = a + b
            return if (result < 0) Long.MAX_VALUE else result
        }

        @JvmStatic
        fun newAudioListDialog(
            selectSubjectId: String,
            albumTitle: String?,
            albumId: String?,
            thumbnailUrl: String?,
            ops: String,
            totalCount: Int,
            ep: Int,
            from: String
        ): AudioListDialog {
            // The arguments go into a Bundle under fixed keys, and the dialog must read them with
            // the same names. Null album fields are stored as null. The thumbnail is passed to
            // ImagePreloader before the dialog is returned.
            val dialog = AudioListDialog()
            val bundle = Bundle()
            bundle.putString("arg_selected_subject_id", selectSubjectId)
            bundle.putInt("arg_total_count", totalCount)
            bundle.putString("arg_album_title", albumTitle)
            bundle.putString("arg_album_id", albumId)
            bundle.putString("arg_thumbnail_url", thumbnailUrl)
            bundle.putInt("arg_ep", ep)
            bundle.putString("arg_ops", ops)
            bundle.putString("arg_from", from)
            dialog.arguments = bundle
            ImagePreloader.preload(thumbnailUrl)
            return dialog
        }

        @JvmStatic
        fun getNativeAd(config: String?): NativeBiddingAd? {
            // Returns null if parsing config or reading hiId fails for any reason, and also if
            // hiId is missing or empty.
            val hiId = runCatching {
                SceneJson.parse(config)?.get("hiId")?.asString
            }.getOrNull()
            if (hiId == null) {
                return null
            }
            if (hiId.isEmpty()) {
                return null
            }
            // Ads are cached per hiId. The first call for an id creates the ad with its config,
            // and later calls with the same id return that instance even if their config differs.
            val cache = NativeBiddingAd.cache
            var ad = cache.value[hiId]
            if (ad == null) {
                ad = NativeBiddingAd()
                ad.hiId = hiId
                ad.config = config
                cache.value[hiId] = ad
            }
            return ad
        }

        /**
         * Open the app detail
         */
        @JvmStatic
        fun openAppDetail(
            pkgName: String, pullType: Int, showCb: Int, callback: () -> Unit
        ) {
            // The shared context's packageManager is used to resolve the link. If it is null, the
            // method returns without running callback.
            val packageName = androidx.work.CommonHelpers.a!!.packageManager ?: return
            try {
                // A pullType of 0 or 1 is sent as the iad parameter and any other value as su, so
                // 2 gives &su=2. A showCb of 1 sets backFloatball=true, and any other value sets
                // false.
                val suParam =
                    if (pullType == 0 || pullType == 1) "&iad=${pullType}" else "&su=${pullType}"
                val uriStr =
                    "palmplay://thirdlauncher.com/?entryType=AppDetail&packageName=$pkgName&_source=ps_updatesdk&backFloatball=${showCb == 1}$suParam"
                val uri = Uri.parse(uriStr)
                val mIntent = Intent(Intent.ACTION_VIEW, uri)
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Each launch carries a freshly encrypted timestamp from getEncryptedUpdateTime.
                mIntent.putExtra("currentUpdateTime", getEncryptedUpdateTime())
                // The activity is started only when some app resolves the intent; otherwise
                // nothing opens and no error is raised.
                if (mIntent.resolveActivity(packageName) != null) {
                    androidx.work.CommonHelpers.a!!.startActivity(mIntent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Runs after the attempt whether the activity started, failed to resolve or threw.
            callback()
        }

        /**
         * Whether the app detail page can be opened.
         */
        @JvmStatic
        fun isAppDetailAvailable(): Boolean {
            val packageName = androidx.work.CommonHelpers.a!!.packageManager
            val uri = Uri.parse("palmplay://thirdlauncher.com/?entryType=AppDetail")
            // Checks only whether the base deep link resolves, without any package parameters.
            return Intent(Intent.ACTION_VIEW, uri).resolveActivity(packageName) != null
        }

        @JvmStatic
        fun startGifDrawable(drawable: Drawable?) {
            try {
                // Starts the drawable only when the Glide flag set by initImageLibraries is on and
                // the drawable is Glide's GifDrawable. Any exception from starting is swallowed.
                if (ImageRenderFlags.glideAvailable && drawable is GifDrawable) {
                    drawable.start()
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Build App Info.
         */
        @JvmStatic
        fun buildAppInfo(context: Application): AppInfo {
            val application = context.applicationContext
            // Every field starts with a default, so anything a later failing step does not reach
            // still has a defined value.
            val appInfo = AppInfo()
            appInfo.packageName = ""
            appInfo.icon = null
            appInfo.appName = ""
            appInfo.versionCode = 0L
            appInfo.versionName = ""
            appInfo.language = ""
            appInfo.extra = ""
            appInfo.countryCode = ""
            appInfo.brand = ""
            appInfo.platform = ""
            appInfo.model = ""
            appInfo.osVersion = "1"
            appInfo.locale = ""

            val pm = application.packageManager
            val packageName = application.packageName
            appInfo.packageName = packageName
            val brand = Build.BRAND
            appInfo.brand = brand
            val model = Build.MODEL
            appInfo.model = model
            // The platform is the upper-cased brand, an underscore, and the upper-cased last token
            // of the model. The model is split on spaces, or on hyphens only when it has no space,
            // so brand Abc with model Note-12 gives ABC_12. A model made only of separators leaves
            // no tokens, the index throws, and the raw model is used instead.
            val platformFlag = try {
                val modelUpper = when {
                    !TextUtils.isEmpty(model) -> {
                        val modelTemp = if (model.contains(" ")) {
                            val parts = model.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                            parts[parts.size - 1]
                        } else if (model.contains("-")) {
                            val parts = model.split("-".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                            parts[parts.size - 1]
                        } else model
                        modelTemp.uppercase()
                    }

                    else -> ""
                }
                Build.BRAND.uppercase() + "_" + modelUpper
            } catch (e: Exception) {
                model
            }
            appInfo.platform = platformFlag
            val osVersion: String = getOsVersion()
            appInfo.osVersion = osVersion

            var countryCode = ""
            // countryCode is the SIM's ISO country code, and it stays empty if the telephony
            // service cannot be read.
            try {
                val telManager =
                    androidx.work.CommonHelpers.a!!.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                countryCode = telManager.simCountryIso
            } catch (_: Exception) {
            }
            appInfo.countryCode = countryCode
            appInfo.locale = Locale.getDefault().toString()

            // On NameNotFoundException, the name, icon, version and language keep their defaults.
            // API 28 and above use longVersionCode, and older releases use the int versionCode.
            try {
                val info = pm.getPackageInfo(packageName, 0)
                val applicationInfo = pm.getApplicationInfo(packageName, 0)
                val appIcon = pm.getDrawable(packageName, applicationInfo.icon, null)
                val tagName = pm.getApplicationLabel(applicationInfo) as String
                val versionCode: Long = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    info.longVersionCode
                } else {
                    info.versionCode.toLong()
                }
                val version: String? = info.versionName
                appInfo.appName = tagName
                appInfo.icon = appIcon
                appInfo.versionCode = versionCode
                appInfo.versionName = version!!
                appInfo.language = getLanguageUpperCase(application)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            // Called to fill and refresh the GAID cache; its return value is not stored in
            // appInfo.
            getGaid()
            return appInfo
        }

        /**
         * Encrypts the current time with the RSA public key stored in the assets.
         */
        @JvmStatic
        fun getEncryptedUpdateTime(): String {
            // The key file's lines are joined without line breaks before Base64 decoding. A read
            // failure leaves the text empty.
            val keyText: String = try {
                val stream: InputStream =
                    androidx.work.CommonHelpers.a!!.resources.assets.open(RsaConfig.keyFileName)
                InputStreamReader(stream).use { reader ->
                    BufferedReader(reader).use { bufferedReader ->
                        val builder = StringBuilder()
                        while (true) {
                            val line = bufferedReader.readLine() ?: break
                            builder.append(line)
                        }
                        builder.toString()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
            val publicKeyBytes = Base64.decode(keyText, Base64.DEFAULT)
            // The plaintext is the current wall-clock time in milliseconds, as decimal UTF-8 text.
            val data = System.currentTimeMillis().toString().toByteArray(Charsets.UTF_8)
            val length = data.size
            val encrypted: ByteArray
            // Input of at most 245 bytes is encrypted in a single RSA call; longer input goes
            // through the chunk loop below.
            if (length <= 245) {
                val key = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(publicKeyBytes))
                val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
                cipher.init(Cipher.ENCRYPT_MODE, key)
                encrypted = cipher.doFinal(data)
            } else {
                // Encrypt in blocks of at most 245 bytes, joined by the separator
                val list = ArrayList<Byte>()
                // Each buffer is sized to the bytes it will hold, so each doFinal sees only real
                // data. For example, 500 bytes give chunks of 245, 245 and 10, with the separator
                // inserted before the second and third.
                var buffer: ByteArray? = ByteArray(245)
                var filled = 0
                var chunkCount = 0
                for (index in 0 until length) {
                    buffer!![filled] = data[index]
                    filled++
                    if (filled == 245 || index == length - 1) {
                        chunkCount++
                        if (chunkCount != 1) {
                            for (b in RsaConfig.chunkSeparator) {
                                list.add(b)
                            }
                        }
                        // A fresh key and cipher are built for each chunk, so each part is an
                        // independent RSA block.
                        val key = KeyFactory.getInstance("RSA")
                            .generatePublic(X509EncodedKeySpec(publicKeyBytes))
                        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
                        cipher.init(Cipher.ENCRYPT_MODE, key)
                        val part = cipher.doFinal(buffer)
                        for (b in part) {
                            list.add(b)
                        }
                        buffer = if (index == length - 1) {
                            null
                        } else {
                            ByteArray(min(245, length - index - 1))
                        }
                        filled = 0
                    }
                }
                encrypted = list.toByteArray()
            }
            // Encoded as Base64 with default flags, which insert line breaks into long output.
            return Base64.encodeToString(encrypted, Base64.DEFAULT)
        }

        /**
         * Returns the cached GAID, reading it from storage when empty.
         */
        @JvmStatic
        fun getGaid(): String {
            // When the cache is empty, a DeferredTask thread is started and both values are read
            // from UpgradeStorage at once. The value returned is whatever storage holds at that
            // moment.
            if (TextUtils.isEmpty(gaid)) {
                val mApp = androidx.work.CommonHelpers.a
                Thread(app.tasks2.DeferredTask(mApp, 4)).start()
                val kv = UpgradeStorage.Companion
                gaid = kv.getStorageInstance(mApp!!).getString("KV_UPGRADE_GAID_VALUE")
                gaidEncrypted = kv.getStorageInstance(mApp!!).getString("KV_UPGRADE_GAID_ENCRYPT_VALUE")
            }
            // The debug log flag is checked again at most every 5 seconds
            val currentTimeMillis = System.currentTimeMillis()
            if (!UpgradeLog.debugEnabled && currentTimeMillis - UpgradeLog.lastDebugCheckTime >= 5000L) {
                UpgradeLog.lastDebugCheckTime = currentTimeMillis
                if (Log.isLoggable("upgradeSdkLog", Log.DEBUG)) {
                    UpgradeLog.debugEnabled = true
                }
            }
            // The tracker is notified on every call, whether or not the cache was filled here.
            UpgradeTracker.instance.onGaidRequested()
            return gaid
        }

        /**
         * get os version.
         */
        @JvmStatic
        fun getOsVersion(): String {
            // Reads the system property by reflection. Any failure is logged and leaves the string
            // empty, which becomes -1.
            val osVersionStr: String = try {
                val clazz = Class.forName("android.os.SystemProperties")
                val get = clazz.getDeclaredMethod("get", String::class.java)
                get.invoke(null, "ro.system.build.version.release") as String
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
            // Leading digits are parsed as the version, so 13.1 gives 13. A leading non-digit maps
            // to its upper-cased character code minus 71.
            val osInterVersion = if (osVersionStr.isEmpty()) {
                -1
            } else {
                if (Character.isDigit(osVersionStr[0])) {
                    osVersionStr.takeWhile { Character.isDigit(it) }.toInt()
                } else {
                    osVersionStr.uppercase(Locale.getDefault())[0].code - 71
                }
            }
            return osInterVersion.toString()
        }

        /**
         * decode drawable.
         */
        @Suppress("DEPRECATION")
        @JvmStatic
        fun decodeDrawable(iconByte: ByteArray?): Drawable? {
            if (iconByte == null) return null
            return try {
                // Data longer than one byte whose first byte is G takes the GIF path. Anything
                // else is decoded as a bitmap using the app context's resources.
                if (iconByte.size > 1 && iconByte[0] == 'G'.code.toByte()) {
                    //gif loading use glide or gif-drawable
                    decodeGifOrBitmap(iconByte)
                } else {
                    BitmapDrawable(
                        AppContextHolder.getContext().resources,
                        BitmapFactory.decodeByteArray(iconByte, 0, iconByte.size)
                    )
                }
            } catch (e: Exception) {
                // Any decoding exception is logged and returns null instead of propagating.
                SdkLogger.Log().w("TornetraImageRender", "getDrawableFromData failed, error=${e.message}")
                null
            }
        }

        @JvmStatic
        fun decodeGifOrBitmap(bytes: ByteArray): Drawable? {
            var result: Drawable? = null
            try {
                if (ImageRenderFlags.glideAvailable) {
                    // submit().get() blocks the calling thread until Glide finishes decoding. No
                    // disk cache is used for these in-memory bytes.
                    val gifDrawable: GifDrawable =
                        Glide.with(AppContextHolder.getContext()).asGif()
                            .useUnlimitedSourceGeneratorsPool(true).priority(Priority.IMMEDIATE)
                            .diskCacheStrategy(DiskCacheStrategy.NONE).load(bytes).submit().get()
                    SdkLogger.Log().d("TornetraImageRender", "glide: getGifDrawableFromData succees")
                    result = gifDrawable
                }
            } catch (e: Exception) {
                SdkLogger.Log()
                    .w("TornetraImageRender", "glide: getGifDrawableFromData failed, error=${e.message}")
            }
            // The fallback order is Glide, then gif-drawable through GifDrawableDecoder, then a
            // plain bitmap. Each step is tried only when the previous one produced nothing.
            if (result == null) {
                result = GifDrawableDecoder.decode(bytes)
                if (result == null) {
                    result = BitmapDrawable(
                        AppContextHolder.getContext().resources,
                        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    )
                }
            }
            return result
        }

        @JvmStatic
        fun initImageLibraries() {
            try {
                // Sets the flag that startGifDrawable and decodeGifOrBitmap read.
                ImageRenderFlags.glideAvailable = true
                SdkLogger.Log().d("TornetraImageRender", "init glide succeed")
            } catch (e: Throwable) {
                SdkLogger.Log().w("TornetraImageRender", "init glide error=${e.message}")
            }

            // gif-drawable is marked available only if its class can be loaded; a missing class is
            // logged rather than thrown.
            try {
                Class.forName("pl.droidsonroids.gif.GifDrawable")
                GifDrawableDecoder.available = true
                SdkLogger.Log().d("TornetraImageRender", "init gif-drawable succeed")
            } catch (e: Throwable) {
                SdkLogger.Log().w("TornetraImageRender", "init gif-drawable error=${e.message}")
            }
        }

        @JvmStatic
        fun getLanguageUpperCase(context: Context): String {
            // Uses the language of the configuration's primary locale, so en becomes EN.
            return context.resources.configuration.locale.language.uppercase()
        }

        @JvmStatic
        fun setPrivacySpans(context: Context, view: AppCompatTextView) {
            val sScheme = context.getString(com.transsion.fm.login.R.string.login_sign_up_privacy);
            val sPoly = context.getString(com.transsion.fm.login.R.string.login_privacy);
            val sUser = context.getString(com.transsion.fm.login.R.string.login_user_agreement);

            val oTxt = SpannableString(sScheme)

            // The second argument differs per span: 0 for the policy text and 1 for the agreement
            // text.
            val nSpanPri = LoginLinkSpan(context, 0);
            val nSpanUser = LoginLinkSpan(context, 1);

            // Both link texts are found case-insensitively inside the full sentence. A text that
            // is not found gets its span starting at index 0.
            var nIdxPri = sScheme.indexOf(sPoly, 0, true);
            var nIdxUser = sScheme.indexOf(sUser, 0, true);

            if (nIdxPri < 0) nIdxPri = 0;
            if (nIdxUser < 0) nIdxUser = 0;

            oTxt.setSpan(nSpanPri, nIdxPri, nIdxPri + sPoly.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            oTxt.setSpan(nSpanUser, nIdxUser, nIdxUser + sUser.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            view.text = oTxt;
            // LinkMovementMethod is what lets the clickable spans in a TextView receive taps.
            view.movementMethod = LinkMovementMethod.getInstance();
        }

        /**
         * Parses a decimal unsigned int, or returns null when the text is not a valid value.
         */
        @JvmStatic
        fun parseUIntOrNull(s: String): UInt? {
            // An empty string, a lone sign, or a first character below '0' other than '+' gives
            // null. So -1 and + both fail, while +12 gives 12.
            val length = s.length
            if (length == 0) return null
            val firstChar = s[0]
            val start: Int
            if (firstChar < '0') {
                if (length == 1 || firstChar != '+') return null
                start = 1
            } else {
                start = 0
            }
            // Before each multiply, result is checked against a cheap first limit. Only when that
            // limit is exceeded is the exact bound UInt.MAX_VALUE / 10 = 429496729 computed and
            // applied, and exceeding the exact bound rejects the input.
            val limitForMaxRadix = 119304647u
            var limitBeforeMul = limitForMaxRadix
            val radix = 10u
            var result = 0u
            for (index in start until length) {
                // Character.digit accepts any Unicode decimal digit, not only ASCII 0 to 9.
                val digit = Character.digit(s[index].code, 10)
                if (digit < 0) return null
                if (result > limitBeforeMul) {
                    if (limitBeforeMul == limitForMaxRadix) {
                        limitBeforeMul = UInt.MAX_VALUE / radix
                        if (result > limitBeforeMul) return null
                    } else {
                        return null
                    }
                }
                // The add can still wrap, which is caught by comparing with the value before
                // adding. 4294967295 parses, while 4294967296 wraps to 0 and returns null.
                result *= radix
                val beforeAdding = result
                result += digit.toUInt()
                if (result < beforeAdding) return null
            }
            return result
        }

        /**
         * Parses a decimal unsigned long, or returns null when the text is not a valid value.
         */
        @JvmStatic
        fun parseULongOrNull(s: String): ULong? {
            val length = s.length
            if (length == 0) return null
            val firstChar = s[0]
            val start: Int
            if (firstChar < '0') {
                if (length == 1 || firstChar != '+') return null
                start = 1
            } else {
                start = 0
            }
            // Uses the same scheme as parseUIntOrNull, with the exact bound ULong.MAX_VALUE / 10 =
            // 1844674407370955161. 18446744073709551615 parses, and 18446744073709551616 returns
            // null.
            val limitForMaxRadix = 512409557603043100uL
            var limitBeforeMul = limitForMaxRadix
            val radix = 10uL
            var result = 0uL
            for (index in start until length) {
                val digit = Character.digit(s[index].code, 10)
                if (digit < 0) return null
                if (result > limitBeforeMul) {
                    if (limitBeforeMul == limitForMaxRadix) {
                        limitBeforeMul = ULong.MAX_VALUE / radix
                        if (result > limitBeforeMul) return null
                    } else {
                        return null
                    }
                }
                result *= radix
                val beforeAdding = result
                result += digit.toUInt()
                if (result < beforeAdding) return null
            }
            return result
        }

        @Composable
        @JvmStatic
        fun ContactUsContent(dismiss: () -> Unit) {
            // The colors are read once per composition and reused for the card background and the
            // contact row border.
            val moduleColor = colorResource(R.color.module_01)
            val lineColor = colorResource(R.color.line_01)
            val context = LocalContext.current
            Column(
                modifier = Modifier
                    .background(moduleColor, RoundedCornerShape(8.dp))
                    .padding(horizontal = 12.dp)
            ) {
                // The title and the spacer both take weight 1 with zero base width, so they split
                // the free width evenly. The close icon sits after them at the end, and tapping it
                // calls dismiss.
                Row(modifier = Modifier.padding(vertical = 12.dp)) {
                    Text(
                        text = stringResource(com.transsion.fm.me.R.string.me_menu_contact_us),
                        modifier = Modifier.width(0.dp).weight(1f),
                        color = colorResource(R.color.text_01),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = FontFamily.SansSerif,
                        overflow = TextOverflow.Ellipsis
                    )
                    Spacer(modifier = Modifier.width(0.dp).weight(1f))
                    Icon(
                        painter = painterResource(R.drawable.ic_close),
                        contentDescription = "open",
                        modifier = Modifier
                            .width(21.dp)
                            .height(21.dp)
                            .clickable { dismiss() },
                        tint = colorResource(R.color.text_02)
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(1.dp, lineColor, RoundedCornerShape(8.dp))
                        .padding(horizontal = 12.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(com.transsion.fm.me.R.drawable.ic_me_whats_app),
                        contentDescription = "contact us",
                        modifier = Modifier.width(32.dp).height(32.dp)
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    Text(
                        text = stringResource(com.transsion.fm.me.R.string.contact_us_name),
                        color = colorResource(R.color.text_01),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = FontFamily.SansSerif,
                        overflow = TextOverflow.Ellipsis
                    )
                }
                Spacer(modifier = Modifier.height(24.dp))
                // The join button runs SwitchedAction, passing it the composition's context and
                // dismiss.
                ContactJoinButton(
                    stringResource(com.transsion.fm.me.R.string.contact_us_join_button),
                    { app.deferred.SwitchedAction(16, context, dismiss).invoke() }
                )
                Spacer(modifier = Modifier.height(24.dp))
            }
        }

        @Composable
        @JvmStatic
        fun ContactJoinButton(
            text: String,
            onCLick: () -> Unit,
        ) {
            val gradientStart = colorResource(R.color.brand_gradient_start)
            val gradientEnd = colorResource(R.color.brand_gradient_end)
            // The gradient runs vertically from y 0 to 100 pixels, and the end color repeats
            // beyond that. The button is 44.dp tall, so how much of the gradient shows depends on
            // screen density.
            val gradientBrush = Brush.linearGradient(
                colors = listOf(gradientStart, gradientEnd),
                start = Offset(0f, 0f),
                end = Offset(0f, 100f)
            )

            // The container color is transparent and the elevation is zero, so the gradient the
            // modifier draws shows through as a pill with 100.dp corners.
            Button(
                onClick = onCLick,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .background(gradientBrush, RoundedCornerShape(100.dp)),
                colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                elevation = ButtonDefaults.buttonElevation(defaultElevation = 0.dp)
            ) {
                Text(text = text)
            }
        }
    }
}
