package com.transsion.base.deps.player.improve

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import app.support.AppLogUtils

/**
 * 任务开始执行：从等待列表中移除当前 Job，然后执行 block
 */
internal suspend fun WarmupTaskExecutor.submitTask(
    tag: String,
    block: suspend () -> Unit,
    scope: CoroutineScope
) {
    val coroutineJob = scope.coroutineContext[Job]
    // Removal is locked on the executor itself and finishes before block starts running.
    synchronized(this) {
        waitingJobs.remove(coroutineJob)
    }
    AppLogUtils.logError("WarmUp", "【WarmupTaskExecutor】start $tag", false)
    block()
}
