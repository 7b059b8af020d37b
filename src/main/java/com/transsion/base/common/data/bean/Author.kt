/*
 * Carries an author's id and nickname, as nested inside Album.
 */
package com.transsion.base.common.data.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Implements Serializable, so it can be serialized as part of an Album.
 */
@Keep
data class Author(
    @SerializedName("authorId")
    var authorId: String?,
    @SerializedName("nickname")
    var nickname: String?,
): Serializable
