package app.context2

import android.content.ContentValues
import android.net.Uri
import android.os.Handler
import app.dispatch3.DispatchRunnable
import logging.AppLog
import messaging.MessageHub
import app.support.AppLogUtils
import app.utils.AppUtils2
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object CommandDispatcher {
    /**
     * Exceptions thrown inside a queued task are raised on this worker thread and never reach the
     * catch blocks below.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    fun sendToClient(clientPackageName: String?, cmdId: Int, content: ContentValues?) {
        AppLog.logWithSuffix(cmdId, "sendCommandToClient cmdId = ", "ProcessMessenger", true);
        try {
            val contentValues: ContentValues = AppUtils2.addCommonValues(cmdId, content)
            val uri = Uri.Builder()
                .authority("$clientPackageName.client")
                .scheme("content").appendPath("cmd")
                .build()
            executor.execute(DispatchRunnable(23, contentValues, uri))
        } catch (e: Exception) {
            AppLogUtils.logWarningThrowable(e, "ProcessMessenger", true, "sendCommandToClient error")
        }

    }

    @JvmStatic
    fun sendToServer(cmdId: Int, content: ContentValues?) {
        AppLog.logWithSuffix(cmdId, "sendCommandToServer cmdId = ", "ProcessMessenger", true);
        try {
            val contentValues: ContentValues = AppUtils2.addCommonValues(cmdId, content)

            val hub = MessageHub.instance
            val message = cmdId.toString()
            (hub.handler as Handler).post(DispatchRunnable(25, hub, message))

            val uri = Uri.Builder()
                .authority("fmradio.server.example")
                .scheme("content").appendPath("cmd")
                .build()

            executor.execute(DispatchRunnable(23, contentValues, uri))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
