package com.transsion.push.bean

import com.tencent.mmkv.MMKV
import org.json.JSONObject

/** Reads the push config the last pull stored (JSON under "push_config"). */
object PushConfigHelper {
    private const val KEY_CONFIG = "push_config"

    /**
     * Hours to wait before asking again for the notification permission, or null when the
     * stored config has none.
     */
    @JvmStatic
    fun getRemindTime(): Int? {
        val json = MMKV.defaultMMKV().decodeString(KEY_CONFIG, null) ?: return null
        return try {
            val config = JSONObject(json)
            if (config.has("remindTime")) config.getInt("remindTime") else null
        } catch (e: Exception) {
            null
        }
    }

    /** The stored push config, or null when none was stored or it is not valid JSON. */
    @JvmStatic
    fun getCachedConfig(): JSONObject? {
        val json = MMKV.defaultMMKV().decodeString(KEY_CONFIG, null) ?: return null
        return try {
            JSONObject(json)
        } catch (e: Exception) {
            null
        }
    }

    /** The config used before any pull has stored one: no settings, so every reader falls back. */
    @JvmStatic
    fun getDefaultConfig(): JSONObject = JSONObject()

    /** The stored config, else the default one. */
    @JvmStatic
    fun getConfig(): JSONObject = getCachedConfig() ?: getDefaultConfig()
}
