package config

import org.json.JSONObject

/**
 * The tracker's settings shared by all its apps, saved with the per-app items as "global_config".
 * It holds no values of its own yet, so it saves as an empty object.
 */
class GlobalConfig {
    fun toJson(): JSONObject = JSONObject()
}
