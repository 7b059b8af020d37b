package com.transsion.ad.scene

import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser

/** Reads an ad scene's JSON config text into an object (null for empty text or text that is not a JSON object). */
object SceneJson {
    @JvmStatic
    fun parse(json: String?): JsonObject? {
        if (json.isNullOrBlank()) return null
        val element = try { JsonParser.parseString(json) } catch (e: JsonParseException) { return null }
        return if (element.isJsonObject) element.asJsonObject else null
    }
}
