package com.transsion.fm.radio.detail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.transsion.base.common.data.bean.Subject

/**
 * The radio subject a caller passes to the radio detail page (JSON): a subject with the stream
 * url it plays when it names no radio resource.
 */
@Keep
class RadioDetailSubject : Subject() {
    @SerializedName("url")
    var url: String? = null
}
