/*
 * Reports each process exit recorded since the last report as an analytics event, then stores the
 * newest reported exit time in shared preferences so the next call skips those exits. Below
 * Android 11 (R) it returns at once.
 */
package monitor

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import app.analytics4.AnalyticsReporter

/**
 * The app-exit monitor (Android 11 and later): reports why the app's processes ended, each exit
 * newer than the last one reported.
 */
object DateFormats {
    private const val PREFS = "app_exit_monitor"
    private const val KEY_LAST_EXIT = "last_exit_timestamp"
    private const val MAX_REASONS = 10

    @JvmStatic
    fun reportExitReasons(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return
        val manager = context.getSystemService(ActivityManager::class.java) ?: return
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val lastReported = prefs.getLong(KEY_LAST_EXIT, 0L)
        // A failing history query counts as no exits, so nothing is sent and the stored time stays
        // unchanged.
        val exits = runCatching {
            // Process id 0 asks for exits of any process, and MAX_REASONS caps the list at ten.
            manager.getHistoricalProcessExitReasons(context.packageName, 0, MAX_REASONS)
        }.getOrDefault(emptyList()).filter { it.timestamp > lastReported }
        if (exits.isEmpty()) return
        for (exit in exits) {
            AnalyticsReporter.reportEvent(
                "app_exit", "exit", mapOf(
                    "reason" to exit.reason.toString(),
                    "status" to exit.status.toString(),
                    "importance" to exit.importance.toString(),
                    "process" to exit.processName,
                    "description" to exit.description,
                    "timestamp" to exit.timestamp.toString()
                )
            )
        }
        // Stores the newest time among those reported: exits at 500 and 800 after a stored 300
        // store 800.
        prefs.edit().putLong(KEY_LAST_EXIT, exits.maxOf { it.timestamp }).apply()
    }
}
