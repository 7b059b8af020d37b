package com.cloud.hisavana.sdk

import com.cloud.sdk.commonutil.util.TaskExecutor

/** Counts the displays of default ads (source 4), per creative and code seat and per day. */
object CreativeTracker {

    /** One more display of the creative in its code seat, counted off the main thread (DisplayUpdateTask action 0). */
    @JvmStatic
    fun track(adCreativeId: String?, codeSeatId: String?) {
        TaskExecutor.execute(DisplayUpdateTask(adCreativeId, codeSeatId, 0))
    }
}
