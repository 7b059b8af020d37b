/*
 * Runs deferred MainActivity startup work once the main thread's queue goes idle. It registers
 * four startup dialog tasks, routes dialog queue state to the activity and starts processing. It
 * then sets up install referrer, restores the floating player view and may show it, and finally
 * starts the activity's idle task.
 */
package com.transsion.fm.main

import android.os.MessageQueue
import androidx.lifecycle.lifecycleScope
import com.transsion.audio.floating.floatingview.FloatingViewManager
import com.transsion.base.ServiceLocator
import com.transsion.fm.main.dialog.FmTabGuideDialogTask
import com.transsion.fm.main.dialog.GdprDialogTask
import com.transsion.fm.main.dialog.ListenNowDialogTask
import com.transsion.fm.main.dialog.NotificationPermissionDialogTask
import com.transsion.fm.player.api.PlayerMarker
import com.transsion.fm.push.api.NoticePermissionFrom
import gdpr.GdprState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class MainActivityIdleHandler(val activity: MainActivity) : MessageQueue.IdleHandler {
    override fun queueIdle(): Boolean {
        // 注册启动弹窗队列
        activity.dialogManager.registerAll(
            GdprDialogTask(
                activity,
                activity.gdprManager
            ),
            NotificationPermissionDialogTask(
                activity,
                NoticePermissionFrom.APP_START
            ),
            ListenNowDialogTask(activity.hashCode(), MainActivityProvider(activity, 3)),
            FmTabGuideDialogTask(MainActivityProvider(activity, 4))
        )
        // Every emission of the dialog queue state goes to the activity's handleDialogState;
        // collection ends with the activity's lifecycle scope.
        activity.dialogManager.state.onEach {
            activity.handleDialogState(it)
        }.launchIn(activity.lifecycleScope)

        // Processing starts only after every task is registered and the state collector has been
        // launched.
        activity.dialogManager.startProcessing()

        // 初始化 Install Referrer
        activity.initInstallReferrer()

        FloatingViewManager.initScreenSize(activity)
        // 恢复小窗
        ServiceLocator.getService(
            PlayerMarker::class.java
        )?.restoreFloatingView(activity.application)
        // The view is shown only when the activity does not ignore it and GDPR is not pending. For
        // example, ignoreFloatView false with GDPR pending gives false, so nothing is shown.
        val forceShowForScreen: Boolean =
            if (activity.ignoreFloatView) {
                false
            } else {
                !GdprState.isPending()
            }
        if (forceShowForScreen) {
            FloatingViewManager.showIfNeeded(activity, activity.hashCode().toString())
        }

        activity.startIdealTask()


        // Returning false removes this handler from the message queue, so all of this work runs a
        // single time.
        return false
    }
}
