/*
 * Fetches remote configuration in the background as a WorkManager coroutine worker. It starts a
 * config fetch, checks the type of any registered account service, and then turns the outcome of
 * the remote-config request into the work result.
 */
package com.transsion.base.project.worker

import app.memo.AccountService
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.transsion.base.ServiceLocator
import com.transsion.base.deps.config.FirebaseInitializer
import com.transsion.base.deps.config.RemoteConfigFetcher
import app.support.AppLogUtils.Companion.logError

class ConfigRequestWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context,
    workerParams
) {
    override suspend fun doWork(): Result {
        logError("AppInit", "ConfigRequestWorker doWork", false)

        RemoteConfigFetcher.fetchSimbaConfigs(true)

        // 已注册的服务无法转换为预期类型
        val accountService: Any? = ServiceLocator.get(AccountService::class.java)
        // An absent service passes this check, but a registered object of another type makes
        // doWork throw, so the remote-config request below is never made.
        if (accountService != null && accountService !is AccountService) {
            throw ClassCastException()
        }

        val isSuccess = FirebaseInitializer.requestRemoteConfig()
        // A false request gives Result.failure(), which WorkManager does not retry on its own,
        // unlike Result.retry().
        return if (isSuccess) {
            Result.success()
        } else {
            Result.failure()
        }
    }
}
