package com.transsion.version.update

import android.app.Activity
import android.content.Context
import ads.util.ServiceLocator
import app.analytics4.AnalyticsReporter
import app.support.AppLogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.atomic.LongAdder
import kotlin.coroutines.cancellation.CancellationException

/**
 * Asks the server whether a newer version exists, keeps the newer version's code for the "new
 * version" badges and hands the answer on to UpdateVersionRequest; also counts and reports shows of
 * the update dialog.
 */
class UpdateTracker private constructor() {

    /**
     * Returns whether a newer version exists. A failed request counts as no update.
     *
     * @param appPath the server path of this app's update config
     * @param manual whether the user asked for the check
     */
    suspend fun checkUpdate(activity: Activity, fromPage: String, appPath: String, manual: Boolean): Boolean {
        val info = try {
            val md5 = withContext(Dispatchers.IO) { basePkgMd5(activity) }
            ServiceLocator.getInstance().getNetService(UpdateApi::class.java).checkUpdate(appPath, md5).data
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLogUtils.logWarning(TAG, "check-update failed $fromPage: $e", false)
            null
        } ?: return false
        if (!info.hasUpdate) {
            UpdateStorage.getMmkv().remove(KEY_TARGET_VERSION_CODE)
            return false
        }
        UpdateStorage.getMmkv().putInt(KEY_TARGET_VERSION_CODE, info.versionCode.toInt())
        UpdateVersionRequest.startCheckUpdate(activity, fromPage, info, manual)
        return true
    }

    /** The MD5 of the installed APK, in hex; empty when it can't be read. */
    private fun basePkgMd5(context: Context): String {
        val apk = File(context.applicationInfo.sourceDir ?: return "")
        if (!apk.isFile) return ""
        val digest = MessageDigest.getInstance("MD5")
        apk.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                digest.update(buffer, 0, n)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    companion object {
        private const val TAG = "update"
        private const val KEY_TARGET_VERSION_CODE = "target_version_code"

        /** How many times an update dialog was shown automatically in this process. */
        @JvmField
        val showCounter = LongAdder()

        @Volatile
        private var tracker: UpdateTracker? = null

        @JvmStatic
        fun getInstance(): UpdateTracker =
            tracker ?: synchronized(this) { tracker ?: UpdateTracker().also { tracker = it } }

        fun reportShown(info: RemoteVersionInfo?) {
            report(mapOf("version_name" to info?.versionName, "force" to info?.forceUpdate?.toString()))
        }

        fun reportShown(from: String) {
            report(mapOf("from" to from))
        }

        private fun report(params: Map<String, String?>) {
            AnalyticsReporter.reportEvent("update_dialog", "show", params + ("count" to showCounter.sum().toString()))
        }
    }
}
