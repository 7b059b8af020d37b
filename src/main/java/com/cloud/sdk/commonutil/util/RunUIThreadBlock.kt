package com.cloud.sdk.commonutil.util

import kotlinx.coroutines.CoroutineScope

// Coroutine body that runs the task in the scope it is launched in
internal fun runUIThreadBlock(runnable: Runnable): suspend CoroutineScope.() -> Unit = {
    runnable.run()
}
