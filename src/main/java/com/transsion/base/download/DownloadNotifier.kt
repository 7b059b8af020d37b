/*
 * Relays the download manager's task events to UI listeners. The bridge turns each of the seven
 * events into notifyChanged, which posts one onStateChanged per listener to the main looper. The
 * error's exception is not passed on, so listeners read the state from the task bean alone.
 */
package com.transsion.base.download

import android.os.Handler
import android.os.Looper
import com.transsion.base.download.db.DownloadTaskBean
import com.transsion.base.download.listener.DownloadException
import com.transsion.base.download.listener.DownloadStateListener
import com.transsion.base.download.listener.DownloadTaskListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Passes every download task event on to the registered state listeners, on the main thread. It
 * listens to the download manager only while someone listens to it.
 */
object DownloadNotifier {
    /**
     * Copy-on-write, so the main-thread loop can iterate while other threads add or remove
     * listeners.
     */
    private val listeners = CopyOnWriteArrayList<DownloadStateListener>()
    private val mainHandler = Handler(Looper.getMainLooper())

    private val bridge = object : DownloadTaskListener {
        override fun onStart(task: DownloadTaskBean) = notifyChanged(task)
        override fun onWait(task: DownloadTaskBean) = notifyChanged(task)
        override fun onDownloading(task: DownloadTaskBean) = notifyChanged(task)
        override fun onPause(task: DownloadTaskBean) = notifyChanged(task)
        override fun onComplete(task: DownloadTaskBean) = notifyChanged(task)
        override fun onRemove(task: DownloadTaskBean) = notifyChanged(task)
        override fun onError(task: DownloadTaskBean, exception: DownloadException) = notifyChanged(task)
    }

    /**
     * The list is read when the posted block runs, so a listener removed before then is not called
     * for this event.
     */
    private fun notifyChanged(task: DownloadTaskBean) {
        mainHandler.post { listeners.forEach { it.onStateChanged(task) } }
    }

    fun addListener(listener: DownloadStateListener) {
        // addIfAbsent ignores a duplicate. A size of 1 after adding means this was the first
        // listener, so the bridge is registered once.
        if (listeners.addIfAbsent(listener) && listeners.size == 1) {
            BaseDownloadManager.registerListener(bridge)
        }
    }

    fun removeListener(listener: DownloadStateListener) {
        // Only the removal that empties the list unregisters the bridge; removing an unknown
        // listener returns false and does nothing.
        if (listeners.remove(listener) && listeners.isEmpty()) {
            BaseDownloadManager.unregisterListener(bridge)
        }
    }
}
