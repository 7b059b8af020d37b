package com.transsion.push.utils

import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.transsion.push.PushManager
import com.transsion.push.config.PushRepository

/**
 * The answer to the Firebase token request of [PushUtils.updateFirebaseToken]: a new token is kept
 * as the push engine's "push_token" and the push service provider is told the engine is active with
 * it. A failed or empty answer leaves the stored token as it was.
 */
class TokenCompleteListener : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (!task.isSuccessful) {
            Log.w("PushUtils", "updateToken fail " + task.exception)
            return
        }
        val token = task.result
        if (token.isNullOrEmpty()) return
        PushRepository.getInstance().putSpValue("push_token", token)
        val context = PushManager.getInstance().context ?: return
        PushUtils.updateProviderActive(context)
    }
}
