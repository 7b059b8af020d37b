/*
 * Carries an uploader's id, nickname and avatar, decoded from the uploaderId, nickname and avatar
 * JSON keys and Serializable as part of Subject.
 */
package com.transsion.base.common.data.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class Uploader(
    @SerializedName("uploaderId")
    var uploaderId: String,
    @SerializedName("nickname")
    var nickName: String,
    @SerializedName("avatar")
    var avatar: String
) : Serializable
