package com.transsion.base

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

// The launch forms that take their scope or view model as the first argument; each runs
// launchWithCatch on it.

fun launch(
    scope: CoroutineScope,
    work: suspend CoroutineScope.() -> Unit,
    error: (suspend (throwable: Throwable) -> Unit)? = null
): Job = scope.launchWithCatch(work, error)

fun launchInScope(
    scope: CoroutineScope,
    block: suspend CoroutineScope.() -> Unit,
    onError: (suspend (throwable: Throwable) -> Unit)? = null
): Job = scope.launchWithCatch(block, onError)

fun launchInViewModel(
    viewModel: ViewModel,
    block: suspend CoroutineScope.() -> Unit,
    onError: (suspend (throwable: Throwable) -> Unit)? = null
): Job = viewModel.launchWithCatch(block, onError)
