package com.transsion.push.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import com.transsion.lib.push.R
import com.transsion.push.PushManager
import com.transsion.push.utils.MessagePullHelper
import org.json.JSONArray
import org.json.JSONObject

/**
 * Posts the pulled push messages that have not been shown yet. Each message is posted once;
 * expired ones and everything while the push switch is off are left alone. It needs the push
 * engine started (PushManager.init), which every pull does.
 */
object NotificationHelper {
    const val CHANNEL_ID = "push_normal"
    private const val KEY_SHOWN_IDS = "shown_ids"

    /** Posts the stored messages not shown yet; returns how many were posted. */
    @JvmStatic
    fun refresh(): Int {
        val pushManager = PushManager.getInstance()
        val context: Context = pushManager.context ?: return 0
        if (!pushManager.isNotificationSwitchOn) return 0
        val prefs = context.getSharedPreferences(MessagePullHelper.PREFS, Context.MODE_PRIVATE)
        val messages = runCatching {
            JSONArray(prefs.getString(MessagePullHelper.KEY_MESSAGES, null) ?: "[]")
        }.getOrElse { JSONArray() }
        val shown = prefs.getStringSet(KEY_SHOWN_IDS, null)?.toMutableSet() ?: mutableSetOf()
        val now = System.currentTimeMillis()
        var posted = 0
        for (i in 0 until messages.length()) {
            val msg = messages.optJSONObject(i) ?: continue
            val id = msg.optString("id")
            if (id.isEmpty() || id in shown) continue
            if (msg.has("validUntil") && msg.optLong("validUntil") in 1 until now) continue
            if (post(context, msg)) {
                shown.add(id)
                posted++
            }
        }
        if (posted > 0) prefs.edit().putStringSet(KEY_SHOWN_IDS, shown).apply()
        return posted
    }

    private fun post(context: Context, msg: JSONObject): Boolean {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            ?: return false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(
                    CHANNEL_ID,
                    context.getString(R.string.push_channel_normal),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            )
        }
        val id = msg.optString("id")
        val deeplink = msg.optString("deeplink")
        // A message with a deep link opens it inside this app; one without opens the app.
        val intent = if (deeplink.isNotEmpty()) {
            Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)).setPackage(context.packageName)
        } else {
            context.packageManager.getLaunchIntentForPackage(context.packageName)
        } ?: return false
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("extra_message_id", id)
            .putExtra("MESSAGE_TYPE", msg.optString("msgType"))
            .putExtra("extra_channel_id", CHANNEL_ID)
            .putExtra("extra_source", "local_push")
        val notificationId = id.hashCode()
        val contentIntent = PendingIntent.getActivity(
            context, notificationId, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.push_small_logo)
            .setContentTitle(msg.optString("title"))
            .setContentText(msg.optString("content"))
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .build()
        manager.notify(notificationId, notification)
        return true
    }
}
