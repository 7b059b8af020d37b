/*
 * Runs one deferred action chosen by an integer kind, casting the untyped target and payload to
 * whatever that kind expects. Kinds 0, 1 and 17 are single calls: finishing a scheduled job
 * without rescheduling, relaying two values to a receiver, and cancelling a work request by id.
 * Kind 18 pushes a new locale into every tracked activity state and keeps a shared pending-change
 * counter in the locale callback up to date. Kinds 19 and 20 form a pair: 20 writes a country list
 * as JSON into a cache file named after its language, and 19 reads that file back for the current
 * language and hands it to a network callback, falling back to built-in data when nothing is
 * cached.
 */
package app.dispatch2

import android.app.job.JobParameters
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.util.LongSparseArray
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.translation.ViewTranslationResponse
import android.webkit.WebView
import android.widget.ImageView

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.offline.DownloadService
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView

import com.applovin.sdk.AppLovinAd
import com.cloud.hisavana.sdk.common.constant.TaErrorCode
import com.cloud.hisavana.sdk.data.bean.inapp.CachedAdInfos
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.gson.Gson
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity
import com.transsion.xuanniao.account.login.view.CountrySelectActivity
import com.transsion.xuanniao.account.model.data.CountryData
import com.transsion.xuanniao.account.model.data.CountryListReq

import account.TaggedHolder
import ads.AdMaterialUtils
import app.account.PalmConfigHolder
import app.callbacks.CallbackAdapter
import app.core.CompositeHolder
import app.dispatch3.CheckUtils
import app.network.BaseNetCallback
import app.support.AppLogUtils
import app.tasks2.EventCallback
import config.SdkConfig
import locale.LocaleManager
import locale.LocaleManagerCallback
import app.locale.LocaleState
import playback.CountryUpdateCallback
import relay.RelayArgs
import relay.RelayTarget
import valueutil.ValueUtils

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.RandomAccessFile
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Locale
import java.util.UUID

/**
 * Runnable that performs one of several deferred actions, selected by [kind], on [target] and [payload].
 */
class TaskRunner(val kind: Int, val target: Any?, val payload: Any?) : Runnable {

    /**
     * A kind without a branch throws IllegalArgumentException, and a target or payload of the
     * wrong type for its kind throws ClassCastException.
     */
    override fun run() {
        // Kinds are sparse: only 0, 1 and 17 through 20 have branches.
        when (kind) {
            // needsReschedule is passed as false, so the scheduler treats the job as done and does
            // not run it again.
            0 -> (target as JobInfoSchedulerService).jobFinished(payload as JobParameters, false)
            // The payload supplies both arguments through its first and second members, delivered
            // in that order.
            1 -> { val receiver = target as RelayTarget; val args = payload as RelayArgs; receiver.deliver(args.first, args.second) }
            17 -> { (target as androidx.work.WorkManager).cancelWorkById(payload as UUID) }
            // Applies the new locale to every tracked activity that is still alive.
            18 -> {
                AppLogUtils.logError("LocaleManager", "notify changed()-> ", false)
                val callback = (target as LocaleManager).callback
                // This branch runs on the main thread only, since it changes activity resources
                // and views; on any other thread it throws before any locale state is touched.
                if (Thread.currentThread() != Looper.getMainLooper().thread) {
                    throw UnsupportedOperationException()
                }
                val localeStates = callback.localeStates
                val activityCount = localeStates.size()
                // With no tracked states nothing can be pending, so the counter is reset to zero
                // and no activity is passed to updateActivity.
                if (activityCount <= 0) {
                    callback.waitChangedCount = 0
                } else {
                    // The counter is copied to a local, adjusted per state and written back only
                    // after the loop. It counts states whose expectLocale is set, that is, states
                    // still waiting for a change.
                    var waitChangedCount = callback.waitChangedCount
                    for (i in 0 until activityCount) {
                        val localeState = localeStates.valueAt(i) as LocaleState?
                        AppLogUtils.logError("LocaleManagerCB", "setLocaleChanged()-> localeState = $localeState", false)
                        if (localeState != null) {
                            val activity = localeState.activity
                            // Finishing or destroyed activities are skipped, and their
                            // expectLocale and share of the counter are left as they were.
                            val activityFinished = activity.isFinishing || activity.isDestroyed
                            ValueUtils.logBoolean("setLocaleChanged()-> activityFinished = ", "LocaleManagerCB", activityFinished, false)
                            if (!activityFinished) {
                                // Both non-null assertions here throw if a live state has no
                                // activityLocale or the payload is null; the payload is read only
                                // inside the loop, so a null payload passes when no live state
                                // exists.
                                val currentSupportLocale = localeState.activityLocale!!
                                val currentSupportLanguage = currentSupportLocale.language
                                val languageNeedToBeSet = (payload as Locale?)!!
                                val newLanguage = languageNeedToBeSet.language
                                val expectLocale = localeState.expectLocale
                                val dirSame = TextUtils.getLayoutDirectionFromLocale(currentSupportLocale) == TextUtils.getLayoutDirectionFromLocale(languageNeedToBeSet)
                                AppLogUtils.logError("LocaleManagerCB", "setLocaleChanged()-> locale = $languageNeedToBeSet , activityLocale = $currentSupportLocale , expectLocale = $expectLocale , isSameDirection = $dirSame", false)
                                // Only the language is compared, so a change from en-US to en-GB
                                // counts as already applied and just clears any pending
                                // expectation, decrementing the counter once if the state was
                                // pending.
                                if (currentSupportLanguage == newLanguage) {
                                    localeState.expectLocale = null
                                    if (expectLocale != null) { waitChangedCount--; AppLogUtils.logError("LocaleManagerCB", "setLocaleChanged()-> waitChangedCount--", false) }
                                } else {
                                    // The target locale is recorded, and the state is counted as
                                    // pending only if it was not already, so repeated calls do not
                                    // count it twice.
                                    localeState.expectLocale = languageNeedToBeSet
                                    if (expectLocale == null) { waitChangedCount++; AppLogUtils.logError("LocaleManagerCB", "setLocaleChanged()-> waitChangedCount++", false) }
                                    // Same layout direction lets the change be applied in place.
                                    // Example: counter 0, activity on en, new locale fr, no
                                    // expectation: ++ gives 1, both are left-to-right, -- gives 0.
                                    // With ar instead, directions differ and the state stays
                                    // pending at 1 with expectLocale ar.
                                    if (dirSame) {
                                        val config = activity.resources.configuration
                                        val resources = activity.resources
                                        val displayMetrics = resources.displayMetrics
                                        localeState.activityLocale = languageNeedToBeSet
                                        localeState.expectLocale = null
                                        waitChangedCount--
                                        config.setLocale(languageNeedToBeSet)
                                        // The activity's own configuration is edited and pushed
                                        // back with the current display metrics, then the content
                                        // view tree is refreshed so visible text picks up the new
                                        // locale.
                                        resources.updateConfiguration(config, displayMetrics)
                                        val content: View? = activity.window.decorView.findViewById(android.R.id.content)
                                        if (content != null) LocaleManagerCallback.refreshView(content)
                                    }
                                }
                            }
                        }
                    }
                    callback.waitChangedCount = waitChangedCount
                    // The activity stored under currentActivityKey is passed on after the loop,
                    // whether or not it was skipped as finishing.
                    val currentKey = callback.currentActivityKey
                    if (currentKey != null) {
                        val current = localeStates.get(currentKey) as LocaleState?
                        if (current != null) callback.updateActivity(current.activity)
                    }
                }
            }

            // Loads the cached country list, falling back to the built-in one when there is no cache.
            19 -> {
                val request = CountryListReq()
                // The request carries the app id and the language resource string; only the
                // language is used below, to build the cache file path.
                request.appId = PalmConfigHolder.palmConfig.appId
                val context = target as BaseActivity
                request.language = context.resources.getString(com.transsion.xuanniao.account.R.string.xn_language)
                val path = androidx.media3.common.ReportHelpers.k(StringBuilder().append(context.cacheDir.getAbsolutePath()).append("/"), request.language, ".txt")
                val builder = StringBuilder()
                val file = File(path)
                // A directory at that path is not read, which leaves the buffer empty and selects
                // the fallback.
                if (!file.isDirectory) {
                    // A missing file is ignored and leaves the buffer empty. On another
                    // IOException the text read so far is kept, which may then fail to parse and
                    // end in handleError.
                    try {
                        val stream: InputStream = FileInputStream(file)
                        try {
                            val reader = BufferedReader(InputStreamReader(stream))
                            while (true) {
                                // readLine strips line terminators, so lines are joined with no
                                // separator; JSON parsing does not need them.
                                val line = reader.readLine() ?: break
                                builder.append(line)
                            }
                        } finally {
                            stream.close()
                        }
                    } catch (fnf: FileNotFoundException) {
                    } catch (e: IOException) { e.message }
                }
                val cached = builder.toString()
                val empty = TextUtils.isEmpty(cached)
                val netCallback = payload as BaseNetCallback
                // An empty cache falls back to the country data built from the context.
                if (empty) {
                    val b = CountryData.makeCountryData(context)
                    netCallback.dispatchSuccess(b)
                } else {
                    try {
                        // Any exception here goes to handleError with null arguments: a parse
                        // error, a result of null or with a null countries list failing in the
                        // loop, or an exception thrown by dispatchSuccess itself.
                        val cacheCountryData = Gson().fromJson(cached, CountryData::class.java)
                        // Selection flags are cleared so no earlier selection survives a reload.
                        for (country in cacheCountryData.countries) country.isSelected = false
                        netCallback.dispatchSuccess(cacheCountryData)
                    } catch (e: Exception) { netCallback.handleError(null, null) }
                }

            }

            // Caches the country list as JSON in the cache directory.
            20 -> {
                val countryData = target as CountryData?
                if (countryData != null && countryData.countries?.isNotEmpty() == true) {
                    val saveStr = Gson().toJson(countryData)
                    val context = payload as CountrySelectActivity;
                    val absolutePath = context.cacheDir.absolutePath;
                    // The file is named after the first country's language, so kind 19 finds it
                    // only when its language resource string matches this value.
                    val localLanguage = countryData.countries.get(0).language
                    val langFileName = androidx.media3.common.ReportHelpers.k(StringBuilder(), localLanguage, ".txt")

                    try {
                        val languagePathFile = File(absolutePath);
                        // Errors in this and the following steps are caught and dropped; nothing
                        // is reported to the caller.
                        if (!languagePathFile.exists()) {
                            languagePathFile.mkdir()
                        }
                    } catch (e: Exception) {
                        e.toString()
                    }

                    try {
                        val languageFile = File(absolutePath + "/" + langFileName);
                        if (!languageFile.exists()) {
                            languageFile.createNewFile();
                        }
                    } catch (e: Exception) {
                        e.printStackTrace();
                    }

                    val finalPath = (absolutePath +
                        "/" +
                        langFileName);
                    try {
                        val languageFile = File(finalPath)
                        if (!languageFile.exists()) {
                            languageFile.parentFile.mkdirs()
                            languageFile.createNewFile()
                        }
                        // "rwd": every update to the file content is written synchronously.
                        var randomAccessFile = RandomAccessFile(languageFile, "rwd");
                        try {
                            // Truncating first matters when the new JSON is shorter: writing 80
                            // bytes over a 100-byte file would otherwise leave 20 stale bytes and
                            // break the JSON on the next read.
                            randomAccessFile.setLength(0);
                            // toByteArray encodes UTF-8, the same charset the default reader in
                            // kind 19 uses on Android.
                            randomAccessFile.write(saveStr.toByteArray())
                        } finally {
                            // Closing in finally releases the file handle even when the write
                            // throws.
                            randomAccessFile.close()
                        }
                    } catch (e: Exception) {
                        e.toString()
                    }

                }
            }

            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }

}
