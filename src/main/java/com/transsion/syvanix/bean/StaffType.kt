/*
 * Gson maps the JSON keys "id" and "name" onto a Serializable id-name pair.
 */
package com.transsion.syvanix.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class StaffType(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String?
) : Serializable
