package com.transsion.subtitle_download.task

import android.os.Handler

/** The handler the running countdown task listens on (message 2 cancels it); null before one runs. */
object TaskDispatcher {
    @JvmField
    var handler: Handler? = null
}
