/*
 * Converts one config set to and from the JSON object that ConfigPrefsStore saves, with each of
 * the three fields under its own fixed key.
 */
package com.google.firebase.remoteconfig.internal

import org.json.JSONArray
import org.json.JSONObject

/** One stored set of config values ([b]) with its template version ([f]) and rollouts ([g]). */
class StoredConfigs @JvmOverloads constructor(
    @JvmField val b: JSONObject,
    @JvmField val f: Long = 0L,
    @JvmField val g: JSONArray = JSONArray()
) {
    fun toJson(): JSONObject = JSONObject()
        .put("configs_key", b)
        .put("template_version_number_key", f)
        .put("rollout_metadata_key", g)

    companion object {
        // Missing keys fall back to an empty object, version 0 and an empty array, so a partial
        // record still loads.
        @JvmStatic
        fun fromJson(json: JSONObject): StoredConfigs = StoredConfigs(
            json.optJSONObject("configs_key") ?: JSONObject(),
            json.optLong("template_version_number_key", 0L),
            json.optJSONArray("rollout_metadata_key") ?: JSONArray()
        )
    }
}
