package unnamed

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.daldalia.xradio.core.MainApp
import com.daldalia.xradio.service.NotificationWork
import java.util.concurrent.TimeUnit

/**
 * Keeps the app's own notifications polled in the background: one periodic NotificationWork, every
 * "self_notification_looper_duration" minutes (16 until the server sets another period).
 */
object NotificationWorkController {
    const val WORK_NAME = "self_notification_work"
    private const val DEFAULT_PERIOD_MINUTES = 16L

    /** Makes sure the polling is scheduled; [restart] drops a schedule already made and starts anew. */
    @JvmStatic
    fun startControlBgWork(restart: Boolean) {
        val period = SpUtil.getLong(MainApp.getInstance(), "self_notification_looper_duration", DEFAULT_PERIOD_MINUTES)
        enqueue(period, if (restart) ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE else ExistingPeriodicWorkPolicy.KEEP)
    }

    /**
     * Polls every [minutes] minutes from now on (WorkManager's floor of 15 applies): the schedule is
     * updated in place, or dropped and started anew when [restart] is set.
     */
    @JvmStatic
    fun usePeriod(minutes: Long, restart: Boolean) {
        enqueue(minutes, if (restart) ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE else ExistingPeriodicWorkPolicy.UPDATE)
    }

    private fun enqueue(minutes: Long, policy: ExistingPeriodicWorkPolicy) {
        val request = PeriodicWorkRequest.Builder(
            NotificationWork::class.java,
            minutes.coerceAtLeast(PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS / 60000),
            TimeUnit.MINUTES
        ).build()
        WorkManager.getInstance(MainApp.getInstance()).enqueueUniquePeriodicWork(WORK_NAME, policy, request)
    }
}
