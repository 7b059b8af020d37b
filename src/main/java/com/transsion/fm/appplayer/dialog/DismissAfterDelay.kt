/*
 * Waits 200 ms, then dismisses the dialog on Main, allowing state loss.
 */
package com.transsion.fm.appplayer.dialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun AppSleepTimerDialog.dismissAfterDelay() {
    delay(200L)
    withContext(Dispatchers.Main) { dismissAllowingStateLoss() }
}
