/*
 * Holds album metadata that Gson reads from JSON, with nested Cover, Author and FavInfo objects
 * alongside text fields, genre and tag lists. Because it implements Serializable, an instance can
 * be written out by Java serialization.
 */
package com.transsion.base.common.data.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class Album(
    @SerializedName("albumId")
    var albumId: String?,
    @SerializedName("albumType")
    var albumType: String?,
    @SerializedName("referId")
    var referId: String?,
    @SerializedName("status")
    var status: String?,
    @SerializedName("title")
    var title: String?,
    @SerializedName("description")
    var description: String?,
    @SerializedName("soundNum")
    var soundNum: String?,
    @SerializedName("cover")
    var cover: Cover? = null,
    @SerializedName("author")
    var author: Author? = null,
    @SerializedName("genres")
    var genres: List<String>? = null,
    @SerializedName("genre")
    var genre: String? = null,
    @SerializedName("tags")
    var tags: List<String>? = null,
    var builtIn: Boolean = false,
    val favInfo: FavInfo,
    @SerializedName("ops")
    var ops: String? = null,
    @SerializedName("playCnt")
    var playCnt: String? = "",
):Serializable
