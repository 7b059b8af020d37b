package com.transsion.base.deps.dialog

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.support.AppLogUtils
import java.util.PriorityQueue

private const val TAG = "DialogQueueManager"

class DialogQueueManager {
    private val scope = MainScope()
    private val mutex = Mutex()

    // 使用优先级队列管理弹窗任务
    private val queue = PriorityQueue<DialogDescriptor>(compareBy<DialogDescriptor> { it.priority })
    // 当前状态
    private val mutableState = MutableStateFlow<DialogState?>(null)

    // 注册弹窗任务
    fun registerAll(vararg tasks: DialogDescriptor) {
        // The add runs later in a launched coroutine under the mutex, so tasks may not be queued
        // yet when this returns.
        scope.launch {
            mutex.withLock {
                tasks.forEach {
                    queue.add(it)
                    AppLogUtils.logError(TAG, "Registered task: ${it.tag}, priority: ${it.priority}", false)
                }
                AppLogUtils.logError(TAG, "Registered ${tasks.size} tasks, queue size: ${queue.size}", false)
            }
        }
    }

    // 依次取出并执行队列中的弹窗任务
    protected suspend fun processNext() {
        val oldInfo = mutableState.compareAndSet(null, ProcessingState)
        if (oldInfo) return
        AppLogUtils.logError(TAG, "check and show", false)
        // The queue orders by ascending priority, so priority 1 is shown before priority 5. An
        // empty queue ends this run.
        val current = queue.poll() ?: run {
            AppLogUtils.logError(TAG, "Queue is empty, no more dialogs to process", false)
            mutableState.compareAndSet(ProcessingState, null)
            return
        }
        val tag = current.tag
        mutableState.compareAndSet(ProcessingState, ShowingDialog(tag))
        AppLogUtils.logError(TAG, "Showing dialog: $tag, priority: ${current.priority}", false)
        try {
            // An exception from the callback is logged and rethrown, which stops the remaining
            // dialogs in this run.
            current.callback()
        } catch (e: Exception) {
            AppLogUtils.logError(TAG, "Error showing dialog: ${e.message}", false)
            throw e
        }
        // Calls itself once per shown dialog until the queue is empty.
        processNext()
    }

    // 开始处理队列
    fun startProcessing() {
        scope.launch {
            // Reset state to processing
            mutableState.value = ProcessingState
            AppLogUtils.logError(TAG, "Start processing dialog queue", false)
            // State is set first, so the compare-and-set from null in processNext fails and it
            // goes on to poll.
            processNext()
        }
    }
    // 清空队列
    fun clear() {
        scope.launch {
            mutex.withLock {
                queue.clear()
                AppLogUtils.logError(TAG, "Queue cleared", false)
            }
        }
    }

}
