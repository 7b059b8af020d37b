/*
 * Holds one sound entry decoded by Gson from server JSON, where several keys differ from the
 * property names (soundId becomes subjectId, soundType becomes subjectType, imdbRatingValue
 * becomes imdbRate). It is Serializable so it can be passed whole, which works only while every
 * nested object it holds is serializable too.
 */
package com.transsion.base.common.data.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, and a
 * key missing from the JSON keeps its default (subjectType 1, seenStatus 0, playCnt empty) rather
 * than becoming null. builtIn, isChecked and isEnable carry no SerializedName, so Gson matches
 * them under those exact names. orderCode sits outside the constructor, so only assignment or
 * decoding sets it.
 */
@Keep
open class Subject(
    @SerializedName("soundId")
    var subjectId: String? = null,
    @SerializedName("soundType")
    var subjectType: Int? = 1,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("countryName")
    var countryName: String? = null,
    @SerializedName("cover")
    var cover: Cover? = null,
    @SerializedName("author")
    var author: Author? = null,
    @SerializedName("uploader")
    var uploader: Uploader? = null,
    @SerializedName("favInfo")
    var favInfo: FavInfo? = null,
    @SerializedName("belongToAlbum")
    var belongToAlbum: BelongToAlbum? = null,
    @SerializedName("resources")
    var resources: Resource? = null,
    @SerializedName("releaseDate")
    var releaseDate: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("duration")
    var duration: Long? = null,
    @SerializedName("genres")
    var genres: List<String>? = null,
    @SerializedName("genre")
    var genre: String? = null,
    @SerializedName("tags")
    var tags: List<String>? = null,
    @SerializedName("tag")
    var tag: String? = null,
    @SerializedName("imdbRatingValue")
    var imdbRate: String? = null,
    @SerializedName("language")
    var language: String? = null,
    @SerializedName("mySeeTime")
    var mySeeTime: String? = null,
    @SerializedName("seenStatus")
    var seenStatus: Int? = 0,
    @SerializedName("wantToSeeCount")
    var wantToSeeCount: Long? = 0,
    @SerializedName("hasResource")
    var hasResource: Boolean? = null,
    @SerializedName("playCnt")
    var playCnt: String? = "",
    @SerializedName("ops")
    var ops: String? = null,
    var builtIn: Boolean = false,
    var isChecked: Boolean = false,
    var isEnable: Boolean = true
) : Serializable {
    /** The sound's place in its album's order, as the server gives it (null: unordered, sorted last). */
    @SerializedName("orderCode")
    var orderCode: Int? = null
}
