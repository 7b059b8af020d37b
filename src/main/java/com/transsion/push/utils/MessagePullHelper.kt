package com.transsion.push.utils

import android.content.Context
import android.util.Log
import com.transsion.fm.push.api.TriggerSource
import com.transsion.push.PushManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Pulls the local push message list and its configuration from the push server and stores them
 * for the notification helper. The server is set by the system property "fm.server.url"; when it
 * can't be reached the pull fails and what was stored before stays.
 */
object MessagePullHelper {
    private const val TAG = "MessagePullHelper"
    private const val PATH = "/wefeed-fm-bff/message/push/local/list"
    const val PREFS = "push_messages"
    const val KEY_MESSAGES = "messages"
    const val KEY_CONFIG = "config"
    const val KEY_PULL_TIME = "pull_time"
    const val KEY_PULL_SOURCE = "pull_source"

    private fun serverUrl(): String =
        System.getProperty("fm.server.url") ?: "https://fmradio.server.example"

    /** Returns true when a message list was received and stored. */
    suspend fun pullMessages(context: Context, source: TriggerSource): Boolean =
        withContext(Dispatchers.IO) { pull(context, source) }

    @JvmStatic
    fun pullMessagesBlocking(context: Context, source: TriggerSource): Boolean =
        runBlocking { pullMessages(context, source) }

    private fun pull(context: Context, source: TriggerSource): Boolean {
        PushManager.getInstance().init(context)
        val data = try {
            fetch()
        } catch (e: Exception) {
            Log.w(TAG, "pull from $source failed: $e")
            null
        } ?: return false
        // The pulled list replaces the stored one; top messages come first.
        val messages = JSONArray()
        for (key in listOf("topList", "msgList")) {
            val list = data.optJSONArray(key) ?: continue
            for (i in 0 until list.length()) {
                list.optJSONObject(i)?.let { messages.put(it) }
            }
        }
        val editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString(KEY_MESSAGES, messages.toString())
            .putLong(KEY_PULL_TIME, System.currentTimeMillis())
            .putString(KEY_PULL_SOURCE, source.name)
        // A response without configuration keeps the current one.
        data.optJSONObject("configData")?.let { editor.putString(KEY_CONFIG, it.toString()) }
        editor.commit()
        Log.i(TAG, "pulled ${messages.length()} messages, source:$source")
        return true
    }

    private fun fetch(): JSONObject? {
        val base = serverUrl().trimEnd('/')
        val host = URL(base).host
        val connection = URL("$base$PATH?host=" + URLEncoder.encode(host, "UTF-8"))
            .openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 15000
            connection.readTimeout = 15000
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, "pull answered ${connection.responseCode}")
                return null
            }
            val body = connection.inputStream.bufferedReader().use { it.readText() }
            val json = JSONObject(body)
            if (json.optString("code") != "0") {
                Log.w(TAG, "pull answered code ${json.optString("code")}")
                return null
            }
            return json.optJSONObject("data")
        } finally {
            connection.disconnect()
        }
    }
}
