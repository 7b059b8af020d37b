/*
 * Shows queued dialogs one at a time in priority order. Tasks go into a mutex-guarded priority
 * queue. startProcessing launches one job that polls a task, asks canShow, suspends in show, then
 * recurses to the next task, publishing progress through state and activeTask. clear empties the
 * queue and cancels that job, while cancelProcessing cancels only the job.
 */
package com.transsion.base.deps.dialog

import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import app.support.AppLogUtils
import java.util.PriorityQueue

class DialogQueueManager(
    private val scope: LifecycleCoroutineScope
) {
    /**
     * The lowest priority value is polled first: priorities 5, 1, 3 are shown in the order 1, 3,
     * 5.
     */
    private val queue = PriorityQueue<DialogDescriptor>(compareBy { it.priority })
    /**
     * Guards queue because registering, clearing and polling run in separate coroutines.
     */
    private val mutex = Mutex()
    private var currentJob: Job? = null

    private val mutableState = MutableStateFlow<DialogState>(IdleState.instance)
    val state = mutableState.asStateFlow()

    val activeTask = MutableStateFlow<DialogDescriptor?>(null)

    fun registerAll(vararg tasks: DialogDescriptor) {
        // Tasks are added inside a launched coroutine, so they may not be in the queue yet when
        // this call returns.
        scope.launch {
            mutex.lock()
            tasks.forEach { queue.add(it) }
            mutex.unlock()
        }
    }

    /** 开始执行任务队列 */
    fun startProcessing() {
        // 如果已经在处理中，直接返回
        if (currentJob?.isActive == true) {
            AppLogUtils.logError("DialogQueueManager", "Already processing, ignore startProcessing call", false)
            return
        }

        currentJob = scope.launch {
            processNext()
        }
    }

    fun clear() {
        scope.launch {
            mutex.lock()
            queue.clear()
            activeTask.value?.let {
                AppLogUtils.logError("DialogQueueManager", "Clearing active task: ${it.tag}", false)
            }
            activeTask.value = null
            // Cancelling the job while it is suspended in canShow or show ends the chain, because
            // processNext rethrows CancellationException.
            currentJob?.cancel()
            currentJob = null
            mutableState.value = IdleState.instance
            mutex.unlock()
            AppLogUtils.logError("DialogQueueManager", "Queue cleared", false)
        }
    }

    /** Stops the running queue job; the queued tasks stay until clear. */
    fun cancelProcessing() {
        currentJob?.cancel()
        currentJob = null
    }

    fun isBusy(): Boolean = mutableState.value is ProcessingState || mutableState.value is ShowingDialog

    private suspend fun processNext() {
        mutex.lock()
        // The mutex is released before canShow and show run, so registerAll and clear are not
        // blocked while a dialog is on screen.
        val next = try {
            queue.poll()
        } finally {
            mutex.unlock()
        }

        if (next == null) {
            AppLogUtils.logError("DialogQueueManager", "Queue is empty, processing completed", false)
            // Reached when the queue drains. The job then finishes, so a later startProcessing
            // call starts a new one.
            mutableState.value = CompletedState.instance
            activeTask.value = null
            return
        }

        AppLogUtils.logError("DialogQueueManager", "Processing task: ${next.tag}", false)
        activeTask.value = next

        try {
            val canShow = next.canShow()
            AppLogUtils.logError("DialogQueueManager", "Task ${next.tag} canShow: $canShow", false)

            if (!canShow) {
                AppLogUtils.logError("DialogQueueManager", "Task ${next.tag} skipped", false)
                // A skipped task moves straight on to the next task without touching state.
                processNext()
                return
            }

            mutableState.value = ShowingDialog(next.tag)
            val result = next.show()
            AppLogUtils.logError("DialogQueueManager", "Task ${next.tag} result: $result", false)
            when (result) {
                is LoadingResult -> {
                }

                is IdleResult -> {
                }

                is ErrorResult -> {
                    AppLogUtils.logWarning("DialogQueueManager", "Task ${next.tag} error: ${result.throwable.message}", false)
                }

                is EmptyResult -> {
                }
            }

            processNext()
        } catch (e: CancellationException) {
            // Rethrown so that cancel() stops the chain instead of being treated as a task
            // failure.
            throw e
        } catch (e: Exception) {
            // Any other exception from a task is logged, and processing continues with the next
            // task.
            AppLogUtils.logWarning("DialogQueueManager", "Task ${next.tag} exception: ${e.message}", false)
            processNext()
        }
    }
}
