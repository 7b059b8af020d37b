/*
 * Sets up push delivery: it registers a custom notification style, asks Firebase for a token,
 * initializes the push SDK and attaches PushEventListener. It also handles topic subscription. The
 * token and client id are written back by the callbacks in this package, and each of those
 * callbacks re-registers through PushRegisterManager only once pushCallback is set.
 */
package com.transsion.push.tpush

import android.content.Context
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import com.transsion.lib.push.R
import com.transsion.push.PushManager
import com.transsion.push.bean.PushNotification

object FcmPushHelper {
    @Volatile
    var clientId: String = ""

    @Volatile
    var pushToken: String = ""

    /**
     * While this is null, the callbacks in this package only store tokens and skip registration.
     */
    var pushCallback: PushCallback? = null

    private val tokenCompleteListener: OnCompleteListener<String> by lazy {
        TokenFetchListener()
    }

    fun initPush(context: Context) {
        PushManager.getInstance().addCustomNotification(
            PushNotification.Builder().setSmallIcon(R.drawable.push_small_logo)
                .setType(1)
                .setShowDefaultLargeIcon(false).build()
        )
        // The token arrives asynchronously in TokenFetchListener, so pushToken may still be empty
        // when initPush returns.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(tokenCompleteListener)
        PushManager.getInstance().init(context)
        PushManager.getInstance().registerPushListener(PushEventListener())
    }

    /**
     * The callback gets false for any failed task.
     */
    fun subscribeTopic(topic: String, callback: (Boolean) -> Unit) {
        FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener { task ->
            callback(task.isSuccessful)
        }
    }

    fun unsubscribeTopic(topic: String) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic).addOnCompleteListener(UnregisterTopicListener(topic))
    }

}
