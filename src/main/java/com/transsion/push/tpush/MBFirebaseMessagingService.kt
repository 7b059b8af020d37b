/*
 * Receives Firebase token refreshes and stores each new token in FcmPushHelper. When pushCallback
 * is set, it resets isRegistered and then calls register and syncState, the same steps the other
 * token callbacks run.
 */
package com.transsion.push.tpush

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MBFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        message.data.isEmpty()
    }

    override fun onNewToken(token: String) {
        FcmPushHelper.pushToken = token
        if (FcmPushHelper.pushCallback != null) {
            PushRegisterManager.isRegistered = false
            PushRegisterManager.register()
            PushRegisterManager.syncState()
        }
    }

    override fun onDeletedMessages() {

    }
}
