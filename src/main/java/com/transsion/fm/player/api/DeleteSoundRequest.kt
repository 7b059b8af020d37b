/*
 * A Gson request body carrying one sound id under the JSON key soundId.
 */
package com.transsion.fm.player.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DeleteSoundRequest(
    @SerializedName("soundId")
    val soundId: String
)
