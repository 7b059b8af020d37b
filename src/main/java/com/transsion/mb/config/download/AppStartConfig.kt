package com.transsion.mb.config.download

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The start-up configuration the app asks for by key: each requested key with its value. */
@Keep
data class AppStartConfig(
    @SerializedName("configs")
    var configs: Map<String, String>? = null
)
