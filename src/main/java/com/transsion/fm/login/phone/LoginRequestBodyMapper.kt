/*
 * Turns a LoginSmsCodeRequest into a JSON RequestBody for the register call, as a mail body for
 * kind 0 and a phone body for any other kind. The mapper holds no state beyond kind, so the
 * companion keeps one shared instance per kind instead of building new ones.
 */
package com.transsion.fm.login.phone

import com.google.gson.JsonObject
import com.transsion.fm.login.phone.bean.LoginSmsCodeRequest
import io.reactivex.rxjava3.functions.Function
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.MediaType.Companion.toMediaType

class LoginRequestBodyMapper(private val kind: Int) :
    Function<LoginSmsCodeRequest, RequestBody> {
    override fun apply(t: LoginSmsCodeRequest): RequestBody {
        return when (kind) {
            // mail login body
            0 -> {
                val jsonObject = JsonObject()
                with(jsonObject) {
                    addProperty("mail", t.mail)
                    addProperty("verificationCode", t.verificationCode)
                    addProperty("password", t.password)
                    addProperty("inviteCode", t.inviteCode)
                    // Only the mail body carries authType. The phone body sends no such field.
                    addProperty("authType", 1)
                }
                jsonObject.toString()
                    .toRequestBody("application/json".toMediaType())
            }
            // phone login body
            else -> {
                // Any kind other than 0 falls here, so an unexpected kind produces a phone body
                // rather than failing.
                val jsonObject = JsonObject()
                with(jsonObject) {
                    addProperty("phone", t.phone)
                    addProperty("cc", t.cc)
                    addProperty("verificationCode", t.verificationCode)
                    addProperty("password", t.password)
                    addProperty("inviteCode", t.inviteCode)
                }
                jsonObject.toString()
                    .toRequestBody("application/json".toMediaType())
            }
        }
    }

    companion object {
        @JvmField
        val mailBodyMapper = LoginRequestBodyMapper(0)

        @JvmField
        val phoneBodyMapper = LoginRequestBodyMapper(1)
    }
}
