/*
 * Performs deferred app startup in one fixed sequence. It initializes downloads and resumes their
 * tasks, starts feedback logging, and registers network monitoring and listeners. It then wires
 * push callbacks, schedules a periodic pull job and local notifications, and optionally reports
 * process exit reasons. Exceptions in the notification block are caught, so exit monitoring still
 * runs. An exception escaping any earlier step stops the worker before it returns success.
 */
package com.transsion.base.project.worker

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Build
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import voiceapi.AudioService
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.transsion.base.ServiceLocator
import com.transsion.base.download.BaseDownloadManager
import com.transsion.fm.download.JalvaRelManager
import com.transsion.fm.me.feedback.FeedbackLogInitializer
import com.transsion.push.helper.NotificationRefreshService
import com.transsion.push.notification.NotificationRegistry
import com.transsion.push.tpush.FcmPushHelper
import com.transsion.push.tpush.PushListenerHub
import com.transsion.push.utils.NotificationHelper
import com.transsion.push.utils.NotificationRefreshConnection
import com.transsion.push.worker.PullWorker
import configimpl.ConfigServiceImpl
import app.remoteconfig.ConfigManager
import net.ixrino.AppConfig
import monitor.DateFormats
import java.util.concurrent.TimeUnit
import kotlin.random.Random

class IdealInitWorker(val context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    override fun doWork(): Result {

        // 下载
        ServiceLocator.get(AudioService::class.java)?.apply {
            // This cast throws if the registered AudioService is not a JalvaRelManager.
            this as JalvaRelManager
            init()
        }
        // Runs even when no AudioService is registered, unlike ConnectivityCallback, which only
        // resumes tasks after checking isInitialized.
        BaseDownloadManager.recoveryDownloadTask()

        // 日志服务
        FeedbackLogInitializer.initOnce()

        // 网络状态监听
        val networkMonitor = AppConfig.getInstance()
        try {
            val connectivityManager = Utils.getApp()?.applicationContext
                ?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            // A null ConnectivityManager skips registration with no retry; only a
            // SecurityException schedules the delayed retry below.
            connectivityManager?.registerNetworkCallback(NetworkRequest.Builder().build(), networkMonitor)
        } catch (e: SecurityException) {
            // 稍后重试注册
            AppConfig.getMainHandler().postDelayed({ networkMonitor.registerCallback() }, 500L)
        }
        // Runs whether or not registration succeeded.
        networkMonitor.updateNetworkState()
        val connectivityCallback = ConnectivityCallback()
        val listeners = AppConfig.getInstance().listeners
        if (!listeners.contains(connectivityCallback)) {
            listeners.add(connectivityCallback)
        }

        // PushSDK
        val hubListeners = AppConfig.getInstance().listeners
        // hubListeners is the same list as listeners; PushListenerHub is used as a single
        // instance, so this check stops it being added twice when the worker runs again.
        if (!hubListeners.contains(PushListenerHub)) {
            hubListeners.add(PushListenerHub)
        }
        // Push init failures are swallowed, and pushCallback is still assigned.
        runCatching { FcmPushHelper.initPush(context) }
        FcmPushHelper.pushCallback = PushListenerHub.pushCallback
        // This cast sits outside any try, so a config service of another type throws out of
        // doWork.
        PushListenerHub.configService?.let {
            (it as ConfigServiceImpl).registerListener(PushListenerHub)
        }

        // 本地通知栏
        try {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            // nextLong's upper bound is exclusive, so the interval is 15 to 29 minutes; a draw of
            // 22 means a pull every 22 minutes. Under KEEP, an existing unique_pull keeps its
            // interval, so the draw only matters on first enqueue.
            val pullRequest = PeriodicWorkRequestBuilder<PullWorker>(Random.nextLong(15L, 30L), TimeUnit.MINUTES)
                .setConstraints(constraints)
                .addTag("pull")
                .build()
            runCatching {
                WorkManager.getInstance(context.createDeviceProtectedStorageContext())
                    .enqueueUniquePeriodicWork("unique_pull", ExistingPeriodicWorkPolicy.KEEP, pullRequest)
            }
            val config = NotificationHelper.loadMsgConfig()
            if (config != null) {
                NotificationHelper.applyMsgConfig(context, config)
            }
            // Assigned even when null, so a missing stored config clears any previous msgConfig.
            NotificationHelper.msgConfig = config
            NotificationHelper.scheduleNotifications(context)
            NotificationHelper.showPendingNotifications(context)
            NotificationRegistry.restore()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val bean = ConfigManager.getInstance().getConfig("sa_notification_refresh", true)
                // Only the exact value "false" disables binding; a null bean or any other value
                // binds the service.
                if (bean?.value != "false") {
                    context.bindService(
                        Intent(context, NotificationRefreshService::class.java),
                        NotificationRefreshConnection(),
                        Context.BIND_AUTO_CREATE
                    )
                }
            }
        } catch (e: Exception) {
            // Any exception in this block skips the remaining notification steps but not exit
            // monitoring.
            e.printStackTrace()
        }

        // 退出监控
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val bean = ConfigManager.getInstance().getConfig("app_exit_monitor_enable", true)
            if (bean?.value != "false") {
                // Runs on the IO pool, so the worker returns success without waiting for the
                // report.
                ThreadUtils.getIoPool().execute { DateFormats.reportExitReasons(context) }
            }
        }

        return Result.success()
    }

}
