/*
 * Serializable wrapper that Gson fills from a JSON typeList array of Channel objects.
 */
package com.transsion.syvanix.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FilterItems(
    @SerializedName("typeList") val typeList: List<Channel>
) : Serializable
