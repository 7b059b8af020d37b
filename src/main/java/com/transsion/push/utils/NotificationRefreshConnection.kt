package com.transsion.push.utils

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

/** The start-up's binding to the notification refresh service: it keeps the service bound. */
class NotificationRefreshConnection : ServiceConnection {

    @Volatile
    var connected = false
        private set

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        connected = true
        PushLogUtils.LOG.info("notification refresh service connected")
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        connected = false
        PushLogUtils.LOG.warn("notification refresh service disconnected")
    }
}
