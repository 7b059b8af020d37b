/*
 * Pairs a numeric id with an optional name, read from JSON by Gson.
 */
package com.transsion.syvanix_pugc.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class StaffType(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String?
) : Serializable
