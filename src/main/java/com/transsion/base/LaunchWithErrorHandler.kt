/*
 * Launches coroutines that catch any Throwable from block, pass it to the optional onError and
 * then report it through BaseViewModelExt.reportError. The report name comes from frame 3 of a
 * stack trace captured when launchWithCatch is called, written as Class$method. If the trace is
 * shorter, it falls back to the ViewModel's class name, or to an empty string for a plain
 * CoroutineScope.
 */
package com.transsion.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 携程异常,统计崩溃
 */
fun ViewModel.launchWithCatch(
    block: suspend CoroutineScope.() -> Unit,
    onError: (suspend (throwable: Throwable) -> Unit)? = null,
    stack: Array<StackTraceElement> = Throwable().stackTrace
): Job {
    // viewModelScope cancels this job when the ViewModel is cleared.
    return viewModelScope.launch {
        try {
            block()
        } catch (e: Throwable) {
            // onError runs before reporting; if onError throws, reportError is not reached.
            onError?.invoke(e)
            // With five frames, stack[3] might give "HomeViewModel$load"; with three or fewer
            // frames, the ViewModel's class name is used instead.
            val name = if (stack.size > 3)
                "${stack[3].className}\$${stack[3].methodName}"
            else this@launchWithCatch.javaClass.name
            BaseViewModelExt.reportError(name, e)
        }
    }
}

/**
 * 携程异常,统计崩溃
 */
fun CoroutineScope.launchWithCatch(
    block: suspend CoroutineScope.() -> Unit,
    onError: (suspend (throwable: Throwable) -> Unit)? = null,
    stack: Array<StackTraceElement> = Throwable().stackTrace
): Job {
    return launch {
        try {
            block()
        } catch (e: Throwable) {
            onError?.invoke(e)
            val name = if (stack.size > 3)
                "${stack[3].className}\$${stack[3].methodName}"
            else ""
            BaseViewModelExt.reportError(name, e)
        }
    }
}

/**
 * The same with the error handler given as a trailing lambda (`launchWithCatch({ ... }) { ... }`).
 */
fun CoroutineScope.launchWithCatch(
    block: suspend CoroutineScope.() -> Unit,
    onError: suspend (throwable: Throwable) -> Unit,
): Job = launchWithCatch(block, onError, Throwable().stackTrace)
