package com.transsion.fm.me.feedback.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The server's answer to a committed report or feedback: the id it filed it under. */
@Keep
data class FeedbackEntity(
    @SerializedName("id")
    var id: String? = null
)
