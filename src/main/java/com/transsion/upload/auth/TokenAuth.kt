package com.transsion.upload.auth

import android.text.TextUtils
import app.feedback.net.FeedbackApi
import com.transsion.upload.bean.TstTokenEntity
import constants.CategoryConstants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import netservice.NetServiceGenerator

/**
 * Fetches the temporary upload credential from the server's sts-token endpoint for the callbacks
 * registered. Callbacks registered while a fetch runs wait for that fetch; each gets the credential,
 * or null when the server could not give one.
 */
object TokenAuth {
    private val waiting = ArrayList<TokenCallback>()
    private var fetching = false

    @JvmStatic
    fun register(callback: TokenCallback) {
        val startFetch = synchronized(waiting) {
            waiting += callback
            val idle = !fetching
            fetching = true
            idle
        }
        if (startFetch) {
            CoroutineScope(Dispatchers.IO).launch { deliver(fetchToken()) }
        }
    }

    private suspend fun fetchToken(): TstTokenEntity? = try {
        if (TextUtils.isEmpty(CategoryConstants.lang)) {
            CategoryConstants.lang = CategoryConstants.defaultLang.value as String
        }
        val api = NetServiceGenerator.getInstance().create(FeedbackApi::class.java)
        val response = api.getStsToken(CategoryConstants.lang)
        if (response.code == "0") response.data else null
    } catch (e: Exception) {
        null
    }

    private fun deliver(entity: TstTokenEntity?) {
        val callbacks = synchronized(waiting) {
            fetching = false
            ArrayList(waiting).also { waiting.clear() }
        }
        callbacks.forEach { it.onTokenReceived(entity) }
    }
}
