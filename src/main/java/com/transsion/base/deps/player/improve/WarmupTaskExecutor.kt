/*
 * Runs warmup blocks one at a time on a private single-thread dispatcher and tracks unfinished
 * jobs in waitingJobs. When three jobs are already tracked, a new submission cancels the oldest
 * one. submit launches and enqueues each job under the executor's lock, and each job removes
 * itself when its block ends. submitTask lets a running block drop its own job from the queue
 * early, so it stops counting toward the limit.
 */
package com.transsion.base.deps.player.improve

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import app.support.AppLogUtils
import java.util.concurrent.Executors

/**
 * 任务开始执行：从等待列表中移除当前 Job，然后执行 block
 */
internal suspend fun WarmupTaskExecutor.submitTask(
    tag: String,
    block: suspend () -> Unit,
    scope: CoroutineScope
) {
    // The Job comes from the scope that is passed in; if that scope has no Job, nothing is
    // removed.
    val coroutineJob = scope.coroutineContext[Job]
    synchronized(this) {
        waitingJobs.remove(coroutineJob)
    }
    AppLogUtils.logError("WarmUp", "【WarmupTaskExecutor】start $tag", false)
    block()
}

internal class WarmupTaskExecutor(
    val scope: CoroutineScope
) {
    /**
     * With a single thread, warmups never overlap, and blocking network reads in one task delay
     * all the others.
     */
    val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    val waitingJobs = ArrayDeque<Job>()

    /**
     * Keep warmup work bounded and prevent the waiting queue from growing without limit.
     */
    fun submit(url: String, block: suspend CoroutineScope.() -> Unit) {
        synchronized(this) {
            if (waitingJobs.size >= WAITING_TASK_LIMIT) {
                waitingJobs.removeFirst().cancel()
                AppLogUtils.logError("WarmUp", "【WarmupTaskExecutor】drop oldest waiting, new=$url", false)
            }
            val job = scope.launch(dispatcher) {
                AppLogUtils.logDebugIfEnabled("WarmUp", "【WarmupTaskExecutor】start warmup($url)", false)
                try {
                    block.invoke(this)
                } finally {
                    synchronized(this@WarmupTaskExecutor) {
                        waitingJobs.remove(coroutineContext.job)
                    }
                }
            }
            waitingJobs.addLast(job)
        }
    }

    companion object {
        private const val WAITING_TASK_LIMIT = 3
    }
}
