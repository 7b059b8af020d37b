package com.transsion.fm.login.login

import com.google.gson.JsonObject
import functional2.Mapper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

object JsonBodyMapper : Mapper<JsonObject, RequestBody> {
    override fun apply(target: JsonObject): RequestBody {
        // Sends the object's full JSON text with media type application/json.
        return target.toString().toRequestBody(
            "application/json".toMediaType()
        )
    }
}
