package com.transsion.fm.login.phone.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * The body of the sign-in requests (send code, check code, log in, set password): a phone number
 * with its country code (authType 0) or an e-mail address (authType 1), with the code, password
 * and invite code the user typed.
 */
@Keep
class LoginSmsCodeRequest(
    var phone: String? = null,
    var cc: String? = null,
    var mail: String? = null,
    var verificationCode: String? = null,
    var password: String? = null,
    var inviteCode: String? = null,
    var type: Int = 0,
    var authType: Int = 0,
    var package_name: String? = null,
) : Serializable {

    /** The account the request is for: the e-mail address, or the country code and phone number. */
    fun account(): String = if (authType == 1) mail.orEmpty() else cc.orEmpty() + phone.orEmpty()

    /** The key a verified code's data key is kept under: the account and the code typed for it. */
    fun dataKey(): String = account() + "_" + verificationCode.orEmpty()
}
