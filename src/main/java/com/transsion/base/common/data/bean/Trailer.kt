/*
 * Describes a trailer clip; Gson accepts its address under either videoAddress or VideoAddress,
 * and it is Serializable for passing whole.
 */
package com.transsion.base.common.data.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Trailer(
    var subjectType: Int = 0,
    @SerializedName("videoAddress", alternate = ["VideoAddress"]) var videoAddress: PreVideoAddress? = null,
    @SerializedName("cover") var cover: Cover? = null,
    var subjectId: String? = "",
    var musicName: String? = ""
) : Serializable
