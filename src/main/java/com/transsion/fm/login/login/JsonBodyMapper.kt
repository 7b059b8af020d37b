/*
 * Turns a Gson JsonObject into an OkHttp request body of type application/json; any other input,
 * null included, fails the cast.
 */
package com.transsion.fm.login.login

import com.google.gson.JsonObject
import functional2.Mapper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

object JsonBodyMapper : Mapper {
    override fun apply(target: Any?): RequestBody {
        return (target as JsonObject).toString().toRequestBody(
            "application/json".toMediaType()
        )
    }
}
