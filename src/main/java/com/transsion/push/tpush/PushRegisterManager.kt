package com.transsion.push.tpush

import com.transsion.push.PushManager
import com.transsion.push.config.PushRepository
import com.transsion.push.utils.PushLogUtils
import com.transsion.push.utils.PushUtils
import org.json.JSONObject

/**
 * Registers the device's push token: the FCM token and client id that FcmPushHelper holds are kept
 * in the push engine's store, and the push service is told the token and whether notifications are
 * allowed. A new token clears isRegistered so the next register() runs again.
 */
object PushRegisterManager {
    private const val KEY_TOKEN = "push_token"
    private const val KEY_CLIENT_ID = "client_id"
    private const val KEY_LOGS_REQUEST = "client_logs_retrieve"

    @Volatile
    var isRegistered = false

    /** Keeps the current token; without a token nothing is registered. */
    @Synchronized
    fun register() {
        if (isRegistered) return
        val token = FcmPushHelper.pushToken
        if (token.isEmpty()) {
            PushLogUtils.LOG.warn("register skipped, token is empty")
            return
        }
        val repository = PushRepository.getInstance()
        repository.putSpValue(KEY_TOKEN, token)
        repository.putSpValue(KEY_CLIENT_ID, FcmPushHelper.clientId)
        isRegistered = true
    }

    /** Tells the push service the registered token and the notification state. */
    fun syncState() {
        if (!isRegistered) return
        val context = PushManager.getInstance().context ?: return
        PushUtils.updateProviderActive(context)
    }

    /**
     * A "clientLogsRetrieve" message asks for the client's logs: the request is kept for the log
     * upload. A payload that is not JSON is ignored.
     */
    fun handleTransData(transData: String) {
        val request = runCatching { JSONObject(transData) }.getOrNull() ?: return
        val body = request.optJSONObject("clientLogsRetrieve") ?: request
        PushRepository.getInstance().putSpValue(KEY_LOGS_REQUEST, body.toString())
        PushLogUtils.LOG.info("client logs requested")
    }
}
