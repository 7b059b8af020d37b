/*
 * Handles the result of FirebaseMessaging token fetch from initPush. On success it stores the
 * token, using an empty string for a null result, and re-registers when pushCallback is set. A
 * failed task changes nothing.
 */
package com.transsion.push.tpush

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class TokenFetchListener: OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful) {
            val result: String? = task.result
            FcmPushHelper.pushToken = result ?: ""
            if (FcmPushHelper.pushCallback != null) {
                PushRegisterManager.isRegistered = false
                PushRegisterManager.register()
                PushRegisterManager.syncState()
            }
        }
    }

}
