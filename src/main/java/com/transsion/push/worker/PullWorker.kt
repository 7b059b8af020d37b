/*
 * Runs as a WorkManager coroutine job that waits a random 0 to 119 seconds, pulls messages with
 * the APP_INNER trigger and then refreshes notifications. An Exception from the pull or the
 * refresh is printed and swallowed, so those failures still end in success and are not retried.
 */
package com.transsion.push.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.transsion.fm.push.api.TriggerSource
import com.transsion.push.notification.NotificationHelper
import com.transsion.push.utils.MessagePullHelper
import kotlinx.coroutines.delay
import kotlin.random.Random

class PullWorker(private val appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {
    override suspend fun doWork(): Result {
        val random = Random.nextInt( 0, 2* 60 )
        delay(random* 1000L)
        try {
            MessagePullHelper.pullMessages(
                appContext,
                TriggerSource.APP_INNER
            )
            NotificationHelper.refresh()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return Result.success()
    }
}
