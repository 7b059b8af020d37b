package com.transsion.audio.floating.mediasession

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.support.AppLogUtils
import com.transsion.audio.floating.floatingview.FloatingViewManager

class MusicNotificationBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
       // Runs when the player notification is dismissed. It releases the player and shows the paused
       // state.
       when (intent?.action) {
           "com.tmroom.gogo.player.player.mediasession.NotificationUtil.DeleteIntent" -> {
                    // 通知关闭
                   FloatingViewManager.player?.release()
                    FloatingViewManager.pause()
                   AppLogUtils.log("media notification", "notify delete intent", true)
                }
            }
    }
}
