package com.transsion.base.common.data.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A radio stream of a subject: its station id and type, the stream url, the FM frequency, the
 * programme on air, and the file path when the stream was recorded to the device.
 */
@Keep
data class Radio(
    @SerializedName("radioId")
    var radioId: String? = null,
    @SerializedName("radioType")
    var radioType: Int? = null,
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("frequency")
    var frequency: String? = null,
    @SerializedName("currentProgram")
    var currentProgram: CurrentProgram? = null,
    var localPath: String? = null
) : Serializable
