/*
 * Gson request body that sends one album id under the key albumId.
 */
package com.transsion.fm.ugc.publish.profile.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UGCDeleteAlbumRequest(
    @SerializedName("albumId")
    val albumId: String
)
