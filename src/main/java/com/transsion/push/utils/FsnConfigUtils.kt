package com.transsion.push.utils

import com.tencent.mmkv.MMKV
import com.transsion.sunflower.FSNConfig
import org.json.JSONObject

/** Loads the keep-alive notification config stored as JSON under "fsn_config" and keeps the last one read. */
object FsnConfigUtils {
    private const val KEY_CONFIG = "fsn_config"

    /** The config last loaded, or null before any load or when none is stored. */
    @JvmStatic
    var config: FSNConfig? = null

    /** Reads the stored config; null when nothing or no valid JSON is stored. */
    @JvmStatic
    fun loadConfig(): FSNConfig? {
        val json = MMKV.defaultMMKV().decodeString(KEY_CONFIG, null)
        config = if (json.isNullOrEmpty()) null else try {
            FSNConfig(JSONObject(json).optString("deepLink").ifEmpty { null })
        } catch (e: Exception) {
            null
        }
        return config
    }
}
