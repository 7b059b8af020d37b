/*
 * Staff type with an integer id and a nullable name, mapped by Gson from the annotated JSON keys.
 */
package com.transsion.base.common.data.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class StaffType(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String?
) : Serializable
