/*
 * Completes a suspended fetch. On task success it resumes the waiting coroutine with the config
 * passed at construction; otherwise it logs the error and resumes with a failure.
 */
package com.transsion.base.deps.config

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CancellableContinuation
import remoteconfig.RemoteConfig
import app.support.AppLogUtils
import kotlin.coroutines.resume

private const val TAG = "AppConfig"

class RemoteConfigFetchListener(
    private val continuation: CancellableContinuation<Result<RemoteConfig>>,
    private val config: RemoteConfig
) : OnCompleteListener<Any> {

    override fun onComplete(it: Task<Any>) {
        when (it.isSuccessful) {
            true -> continuation.resume(Result.success(config))
            else -> {
                // A failed task with no exception still produces a failure, so the caller never
                // sees success for an unsuccessful task.
                val ex = it.exception ?: RuntimeException("unknown error")
                AppLogUtils.logWarningThrowable(ex, TAG, false, "fetchAndActivate remote configs failed.")
                continuation.resume(Result.failure(ex))
            }
        }
    }

}
