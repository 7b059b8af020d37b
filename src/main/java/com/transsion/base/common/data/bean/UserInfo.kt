package com.transsion.base.common.data.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The signed-in user as the account server returns it. Open: third-party sign-in adds its flag in
 * a subclass.
 */
@Keep
open class UserInfo(
    @SerializedName("userId")
    var userId: String? = null,
    @SerializedName("userType")
    var userType: Int = 0,
    @SerializedName("nickname")
    var nickname: String? = null,
    @SerializedName("avatar")
    var avatar: String? = null,
    @SerializedName("profile")
    var profile: String? = null
) : Serializable
