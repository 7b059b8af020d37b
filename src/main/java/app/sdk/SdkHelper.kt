/*
 * Bundles unrelated adapters into one class: each interface override converts, logs, loads or
 * resolves a value on its own, and the overrides share state only through static fields. The
 * typeface overrides f and c both end in the companion's createTypeface; c first builds a
 * weight-suffixed family name and keeps its face only when the framework returns something other
 * than the default faces. The apply override turns the first WorkSpec.WorkInfoPojo of a list into
 * a WorkInfo, while logLong splits long messages into pieces of at most 4000 characters.
 * getDatabase and loadCountries each create a shared value on first use and reuse it afterwards,
 * in MbAdDatabase.instance and the countries array.
 */
package app.sdk

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Typeface
import android.os.SystemClock
import android.util.Log
import androidx.compose.ui.text.font.TypefaceFactory
import androidx.compose.ui.text.font.TypefaceStyles
import androidx.compose.ui.text.font.FontStyles
import androidx.compose.ui.text.font.FontWeightValue
import androidx.compose.ui.text.font.PlatformFontFamily
import androidx.media3.exoplayer.upstream.Loader
import androidx.room.DatabaseBuilders
import androidx.work.WorkInfo
import androidx.work.impl.model.WorkSpec
import app.common2.AppUtils
import app.screen.ScreenModeProvider
import com.blankj.utilcode.util.CommonUtils
import com.google.android.gms.tasks.OnFailureListener
import com.transsion.ad.db.MbAdDatabase
import com.transsion.base.deps.R
import com.transsion.base.download.db.MultiDatabaseCallback
import com.transsion.fm.login.api.bean.Country
import contract.ExtendedSource
import convert.LongConverter
import functional2.ValueConsumer
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException
import logging.LogPrinter
import functional2.Mapper
import report.PlayReporter
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.UUID
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no instance fields, so each override depends only on its arguments and static state, and
 * one object can serve as every listed interface at once.
 */
class SdkHelper : TypefaceFactory,
    Loader.Loadable, LongConverter,
    OnFailureListener,
    Mapper,
    LogPrinter,
    ValueConsumer,
    ExtendedSource,
    ScreenModeProvider{

    /**
     * Returns its argument unchanged, so any Long passes through this converter as is.
     */
    override fun loge(value: Long): Long {
        return value
    }

    override fun cancelLoad() {
    }

    /**
     * A null or non-Throwable argument makes the cast throw here instead of reaching
     * AppUtils.handleUndeliverableError.
     */
    override fun accept(p0: Any?) {
        val throwable = p0 as Throwable
        AppUtils.handleUndeliverableError(OnErrorNotImplementedException(throwable))
    }

    /**
     * A null or empty list yields null; otherwise the first element must be a
     * WorkSpec.WorkInfoPojo, and any further elements are ignored.
     */
    override fun apply(p0: Any?): Any? {
        val result = p0 as MutableList<*>?

        val p = if (result != null && result.size > 0) result[0] as WorkSpec.WorkInfoPojo else null
        var output: Any? = null
        p?.let{
            val states = it.progress
            // An empty progress list falls back to Data.EMPTY.
            val state = if (states.isNotEmpty()) states[0] as androidx.work.Data else androidx.work.Data.EMPTY
            // UUID.fromString throws IllegalArgumentException if the pojo's id is not a UUID
            // string.
            val uuid= UUID.fromString(it.id)
            val set = HashSet(it.tags)
            val input = it.intervalDuration
            var periodicityInfo: WorkInfo.PeriodicityInfo? = null
            // A zero interval means there is no periodicity info.
            if (input != 0L) {
                periodicityInfo = WorkInfo.PeriodicityInfo(input,it.flexDuration)
            }
            // Long.MAX_VALUE stays for every state except ENQUEUED; only enqueued work gets the
            // value from PlayReporter.calculateNextRunTime.
            var runDuration = Long.MAX_VALUE
            if (it.state == WorkInfo.State.ENQUEUED) {
                val isPeriodic: Boolean = it.runAttemptCount > 0
                // The boolean argument input != 0L is true exactly when periodicityInfo was built
                // above, so the two always agree.
                runDuration = PlayReporter.calculateNextRunTime(isPeriodic, it.runAttemptCount, it.backoffPolicy, it.backoffDelayDuration, it.lastEnqueueTime, it.periodCount,
                    input != 0L,
                    it.initialDelay, it.flexDuration, input, it.nextScheduleTimeOverride)
            }
            output = WorkInfo(
                uuid, it.state, set, it.output, state, it.runAttemptCount, it.generation,
                it.constraints, it.initialDelay, periodicityInfo, runDuration, it.stopReason
            )

        }
        return output
    }

    /**
     * Reports folded unconditionally, whatever the device state.
     */
    override fun isFolded(): Boolean {
        return true
    }

    /**
     * Non-PiP LTR returns the offset unchanged. Non-PiP RTL adds CommonUtils.c(4f). PiP replaces the
     * offset entirely.
     */
    override fun resolveMode(offset: Int, inPip: Boolean, rtl: Boolean): Int {
        // Example: offset 10 with inPip false and rtl false returns 10; inPip true and rtl false
        // returns 0 whatever the input.
        var offset = offset
        if (inPip) {
            if (rtl) {
                // The dimension is read as a float from the resources of the object
                // CommonUtils.f() returns, then truncated toward zero by toInt, so 52.7 becomes
                // 52.
                offset = CommonUtils.f().resources.getDimension(R.dimen.home_operate_tab_height).toInt()
            } else {
                offset = 0
            }
        } else if (rtl) {
            offset += CommonUtils.c(4f)
        }
        return offset
    }

    /**
     * Delegates with a null family, so the result depends only on weight and style; weight may be
     * null here, unlike in c.
     */
    override fun f(weight: FontWeightValue?, style: Int): Typeface? {
        return createTypeface(null, weight, style)
    }

    override fun c(
        x: PlatformFontFamily,
        weight: FontWeightValue,
        style: Int
    ): Typeface? {
        // Integer division buckets the weight's a value by hundreds. For example, 250 gives 2 and
        // the name x.a plus "-light", and 550 gives 5 and "-medium". Buckets 4 and 6..7, and
        // values of 1100 or more, keep x.a unchanged.
        val typeface: String = when (weight.a / 100) {
            in 0..1 -> {
                "${x.a}-thin"
            }
            in 2..3 -> {
                "${x.a}-light"
            }
            4 -> {
                // special case
                x.a
            }
            5 -> {
                "${x.a}-medium"
            }
            in 6..7 -> {
                x.a
            }
            in 8..10 -> {
                "${x.a}-black"
            }
            else -> {
                // regular default
                x.a
            }
        }
        var result: Typeface? = null
        // The name can be empty only when x.a is empty, because every suffixed name has text; that
        // case skips the check and goes straight to the fallback.
        if (typeface.isNotEmpty()) {
            // Only accept the named typeface if the framework did not fall back to a default one.
            val frameworkFamily = createTypeface(typeface, weight, style)
            val customHighFontsUsed =
                (frameworkFamily != Typeface.create(Typeface.DEFAULT,
                    TypefaceStyles.e(weight, style)))
            // Comparing against createTypeface(null, weight, style) also catches the shared
            // Typeface.DEFAULT that helper returns for the plain style with weight
            // FontWeightValue.f.
            val customLowFontsUsed = frameworkFamily == createTypeface(null, weight, style)
            if (customHighFontsUsed && !customLowFontsUsed) {
                result = frameworkFamily
            }
        }
        // Anything not accepted above falls back to the plain family name.
        return result ?: createTypeface(x.a, weight, style)

    }

    /**
     * Locks NtpClient.a for the whole method and NtpClient.b around each read or write of fields c
     * and d, always in that order. Two callers therefore cannot both run NtpClient.a(); the second
     * sees c true and returns. If NtpClient.a() throws, c stays unset and a later call runs again.
     */
    override fun load() {
        synchronized(androidx.media3.exoplayer.util.NtpClient.a) {
            synchronized(androidx.media3.exoplayer.util.NtpClient.b) {
                if (androidx.media3.exoplayer.util.NtpClient.c) {
                    return
                }
            }

            // The inner lock is not held during this call, only the outer one.
            val offset: Long = androidx.media3.exoplayer.util.NtpClient.a()
            synchronized(androidx.media3.exoplayer.util.NtpClient.b) {
                SystemClock.elapsedRealtime()
                androidx.media3.exoplayer.util.NtpClient.d = offset
                androidx.media3.exoplayer.util.NtpClient.c = true
            }
        }

    }

    override fun onFailure(ex: Exception) {
        ex.message
    }

    /**
     * A null value is allowed and prints as "Thread: name: null , threadId: null"; a non-Thread
     * value makes the cast throw.
     */
    override fun describeThread(value: Any?): String {
        val thread = value as Thread?
        return StringBuilder().append("Thread: name: ").append(thread?.getName())
            .append(" , threadId: ")
            .append(thread?.getId()).toString()
    }
    /**
     * getPackageInfo throws PackageManager.NameNotFoundException for a package that is not
     * installed, and the returned array may be null.
     */
    fun getSignatures(pm: PackageManager, packageName: String): Array<Signature>? {
        val packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
        return packageInfo.signatures
    }

    /**
     * A null environment makes the child inherit this process's environment; reading the Process
     * streams and waiting on it is left to the caller.
     */
    fun execCommand(cmd: Array<String>): Process {
        val runtime = Runtime.getRuntime()
        return runtime.exec(cmd, null)
    }

    fun runCommand(cmd: Array<String>): Process {
        return execCommand(cmd)
    }

    /**
     * Double-checked creation: the unlocked read returns an existing MbAdDatabase.instance without
     * locking, and the locked re-read stops two threads that both saw null from building two
     * databases.
     */
    fun getDatabase(context: Context): MbAdDatabase {
        var adDatabase = MbAdDatabase.instance
        if (adDatabase == null) {
            synchronized(this) {
                adDatabase = MbAdDatabase.instance
                if (adDatabase == null) {
                    // Create database here
                    val builder = DatabaseBuilders.c(
                        context.applicationContext,
                        MbAdDatabase::class.java,
                        "mb-ad-plans-db"
                    )
                    // All thirteen MIGRATION constants, 1 through 13, are passed to builder.a in
                    // one call.
                    builder.a(
                        MbAdDatabase.MIGRATION_1,
                        MbAdDatabase.MIGRATION_2,
                        MbAdDatabase.MIGRATION_3,
                        MbAdDatabase.MIGRATION_4,
                        MbAdDatabase.MIGRATION_5,
                        MbAdDatabase.MIGRATION_6,
                        MbAdDatabase.MIGRATION_7,
                        MbAdDatabase.MIGRATION_8,
                        MbAdDatabase.MIGRATION_9,
                        MbAdDatabase.MIGRATION_10,
                        MbAdDatabase.MIGRATION_11,
                        MbAdDatabase.MIGRATION_12,
                        MbAdDatabase.MIGRATION_13
                    )
                    // MultiDatabaseCallback(3) is added to builder.d before builder.b() is called.
                    builder.d.add(MultiDatabaseCallback(3))
                    MbAdDatabase.instance = builder.b() as MbAdDatabase
                    adDatabase = MbAdDatabase.instance
                }
            }
        }
        // Non-null here: either the first read found an instance or the locked block assigned one,
        // and the cast above throws rather than storing null.
        return adDatabase!!
    }

    override fun logLong(priority: Int, tag: String, msg: String) {
        val msgLength = msg.length
        var lineStart = 0
        while (lineStart < msgLength) {
            // Newlines at a piece's start are skipped rather than printed, so the break chosen
            // below never opens the next piece, and runs of blank lines vanish.
            if (msg[lineStart] == '\n') {
                lineStart++
                continue
            }
            // A piece ending exactly at a newline or at the end of msg is taken as is; otherwise a
            // newline is looked for.
            var end = Math.min(lineStart + 4000, msgLength)
            if (end != msg.length && msg[end] != '\n') {
                // split at the last line break inside the chunk, if there is one
                var i = end - 1
                // The scan stops before lineStart, so a piece with no newline after its first
                // character is cut hard at 4000 characters.
                while (lineStart < i) {
                    if (msg[i] == '\n') {
                        end = i
                        break
                    }
                    i--
                }
            }
            // Example: a 5000-character msg with one newline at index 3500 prints 0..3500, skips
            // the newline, then prints 3501..5000, which is 1499 characters.
            Log.println(priority, tag, msg.substring(lineStart, end))
            lineStart = end
        }
    }

    companion object {
        @JvmField
        var instance: SdkHelper? = null
        /**
         * Cache of the parsed asset array; once set, loadCountries reuses it and no longer reads
         * the asset.
         */
        @JvmField
        var countries: JSONArray? = null

        @JvmStatic
        fun createTypeface(
            family: String?,
            weight: FontWeightValue?,
            style: Int
        ): Typeface? {
            // Only this combination returns the shared Typeface.DEFAULT instance. It applies when
            // FontStyles.a(style, 0) holds, the weight is FontWeightValue.f and the family is null or empty.
            if (FontStyles.a(
                    style,
                    0
                ) && weight == FontWeightValue.f && (family == null || family.isEmpty())
            ) {
                return Typeface.DEFAULT
            }
            // Reached for every other case: a non-empty family goes to Typeface.create by name,
            // otherwise to Typeface.defaultFromStyle with the same TypefaceStyles.e value.
            val typefaceStyle = TypefaceStyles.e(weight, style)
            return if (family != null && family.isNotEmpty()) {
                Typeface.create(family, typefaceStyle)
            } else Typeface.defaultFromStyle(typefaceStyle)
        }

        @JvmStatic
        fun loadCountries(application: Application): ArrayList<Country> {
            val al_countries: ArrayList<Country> = ArrayList<Country>()
            // The asset is read and parsed only while countries is null, so a failed parse leaves
            // it null and the next call tries again.
            if (countries == null) {
                val assetManager = application.assets
                var code: String
                // Lines are concatenated without their line breaks, which JSON parsing tolerates
                // between tokens.
                code = try {
                    val `is` = assetManager.open("sdk_country_cc_mcc.json")
                    val buf = StringBuilder()
                    var br: BufferedReader? = null
                    try {
                        br = BufferedReader(InputStreamReader(`is`))
                        var str = br.readLine()
                        while (str != null) {
                            buf.append(str)
                            str = br.readLine()
                        }
                    } catch (ex: IOException) {
                        // a read error keeps what was read so far
                    } finally {
                        try {
                            br?.close()
                        } catch (ex: IOException) {
                        }
                    }
                    buf.toString()
                } catch (ex: IOException) {
                    ex.printStackTrace()
                    ""
                }
                // If the asset could not be opened, code is empty, JSONArray throws, the exception
                // is printed and countries stays null, so the method returns an empty list.
                try {
                    countries = JSONArray(code)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            if (countries == null) {
                return al_countries
            }
            // Each object needs "cn" and "pcc", while "mcc" and "alpha2" are optional. A
            // JSONException on any entry prints it and stops the loop, so the list keeps only the
            // entries before the bad one.
            for (i in 0 until countries!!.length()) {
                try {
                    val jo: JSONObject = countries!!.getJSONObject(i)
                    val countryItem = Country()
                    countryItem.setCountry(jo.getString("cn"))
                    countryItem.setCode(jo.getString("pcc"))
                    if (jo.has('m'.toString() + "cc")) {
                        countryItem.setMcc(jo.getString('m'.toString() + "cc"))
                    }
                    if (jo.has("alpha2")) {
                        countryItem.setCountry_s(jo.getString("alpha2"))
                    }
                    al_countries.add(countryItem)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    break
                }
            }
            return al_countries
        }
    }
}
